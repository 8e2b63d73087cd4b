/* Stand-in for Google's C2DM client: hands C2DM's broadcasts to the app's C2DMReceiver. */
package com.google.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(intent.setClassName(context, context.getPackageName() + ".C2DMReceiver"));
	}
}
