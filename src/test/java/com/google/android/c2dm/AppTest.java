/*
 * Robolectric tests that drive the app as its page and C2DM would. start builds the activity, exec
 * calls a plugin through the WebView's "cordova" interface, and c2dm delivers a broadcast and runs
 * the C2DMReceiver service it starts. Plugin answers come back as exec's string, pushed events as
 * the javascript: URL the WebView loaded last, and notifications from the shadowed
 * NotificationManager.
 */
package com.google.android.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zenlenex.app.C2DMReceiver;
import com.zenlenex.app.androidapp.WebFlexAndroidAppActivity;
import com.zenlenex.app.androidapp.YourApp;

import org.acra.ErrorReporter;
import org.apache.cordova.DroidGap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private DroidGap start(Intent intent) {
		return Robolectric.buildActivity(WebFlexAndroidAppActivity.class, intent).setup().get();
	}

	private String exec(DroidGap page, String service, String args) throws Exception {
		// The action is always "register" and the callback id always "1", whatever service is
		// called.
		return ((DroidGap) shadowOf(page.appView).getJavascriptInterface("cordova")).exec(service, "register", args, "1");
	}

	// C2DM's broadcast, through the manifest's receiver to the service.
	private void c2dm(String action, String... extras) {
		Intent intent = new Intent("com.google.android.c2dm.intent." + action).addCategory("com.zenlenex.app");
		app.sendBroadcast(extras.length == 0 ? intent : intent.putExtras(bundle(extras)));
		// Delivers the pending broadcast so the receiver has started its service before that
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent forwarded = shadowOf(app).getNextStartedService();
		// Builds the service and calls onHandleIntent directly, so the intent is handled on the
		// test thread before any assertion runs.
		Robolectric.buildService(C2DMReceiver.class, forwarded).create().get().onHandleIntent(forwarded);
	}

	private Bundle bundle(String... pairs) {
		Bundle b = new Bundle();
		// Takes key/value pairs two at a time, so pairs needs an even length.
		for (int i = 0; i < pairs.length; i += 2) {
			b.putString(pairs[i], pairs[i + 1]);
		}
		return b;
	}

	private String registered(String... answer) throws Exception {
		DroidGap page = start(null);
		exec(page, "C2DM", "[\"sender@example.com\"]");
		// Reading this started service also consumes it, so the later c2dm call picks up the
		// forwarded registration intent instead.
		assertEquals("sender@example.com", shadowOf(app).getNextStartedService().getStringExtra("sender"));
		c2dm("REGISTRATION", answer);
		return shadowOf(page.appView).getLastLoadedUrl();
	}

	@Test
	public void start() {
		DroidGap page = start(null);
		assertTrue(app instanceof YourApp);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		assertEquals("file:///android_asset/www/index.html", shadowOf(page.appView).getLastLoadedUrl());
	}

	@Test
	public void launchData() throws Exception {
		Intent opened = new Intent().putExtra(C2DMReceiver.C2DM_PAYLOAD, bundle("a", "1", "b", "x"));
		// Status 1 is OK's ordinal, with the extras as message; without a payload the answer is
		// NO_RESULT, ordinal 0, with a null message.
		assertEquals("{\"status\":1,\"message\":{\"a\":\"1\",\"b\":\"x\"}}", exec(start(opened), "LaunchData", "[]"));
		assertEquals("{\"status\":0,\"message\":null}", exec(start(null), "LaunchData", "[]"));
	}

	@Test
	public void registration() throws Exception {
		assertEquals("javascript:onC2DMEvent({\"event\":\"registered\",\"regid\":\"R-1\"})", registered("registration_id", "R-1"));
	}

	@Test
	public void error() throws Exception {
		assertEquals("javascript:onC2DMEvent({\"event\":\"error\",\"msg\":\"E\"})", registered("error", "E"));
	}

	@Test
	public void message() throws Exception {
		// The first message carries six extras; its time of 1700000000 seconds is expected as the
		// notification's when in milliseconds, 1700000000000.
		c2dm("RECEIVE", "title", "Hi", "message", "Body", "ticker", "t", "collapse_key", "k", "id", "5", "time", "1700000000");
		c2dm("RECEIVE", "title", "Second", "collapse_key", "q", "id", "x");
		c2dm("RECEIVE");
		var tray = shadowOf(app.getSystemService(NotificationManager.class));
		assertEquals(2, tray.size());
		// Notifications are expected under the hashCode of their collapse_key.
		Notification n = tray.getNotification("k".hashCode());
		assertEquals("Hi", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Body", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(1700000000000L, n.when);
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		// Opening the notification's content intent should start the activity with all six extras
		// of the first message as launch data.
		JSONObject payload = new JSONObject(exec(start(shadowOf(n.contentIntent).getSavedIntent()), "LaunchData", "[]")).getJSONObject("message");
		assertEquals(6, payload.length());
	}
}
