/* Stand-in for Google's C2DM client: the service that takes C2DM's answers. */
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public abstract class C2DMBaseReceiver extends IntentService {
	public C2DMBaseReceiver(String name) {
		super(name);
	}

	public abstract void onRegistered(Context context, String registrationId) throws IOException;

	protected abstract void onMessage(Context context, Intent intent);

	public abstract void onError(Context context, String errorId);

	@Override
	protected void onHandleIntent(Intent intent) {
		// Unlike Google's C2DM client, this stub does not save the registration id or retry failed
		// registrations.
		String error = intent.getStringExtra("error");
		if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			onMessage(this, intent);
		} else if (error != null) {
			onError(this, error);
		} else {
			try {
				onRegistered(this, intent.getStringExtra("registration_id"));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
