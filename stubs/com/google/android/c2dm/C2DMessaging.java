/* Stand-in for Google's C2DM client: asks the C2DM service for a registration id. */
package com.google.android.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class C2DMessaging {
	public static void register(Context context, String sender) {
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
				.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0)).putExtra("sender", sender));
	}
}
