/*
 * Receives C2DM events: registration and error results are forwarded to the web layer through
 * C2DMPlugin as small JSON objects with an event field, while incoming messages become system
 * notifications. Tapping a notification starts WebFlexAndroidAppActivity with the full message
 * extras stored under C2DM_PAYLOAD, which LaunchDataPlugin later reads and clears.
 */
package com.zenlenex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenlenex.app.androidapp.WebFlexAndroidAppActivity;
import com.google.android.c2dm.C2DMBaseReceiver;
import com.plugin.C2DM.C2DMPlugin;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class C2DMReceiver extends C2DMBaseReceiver {
	

    public static final String ME = "C2DMReceiver";    
    /**
     * Resolves to "com.zenlenex.app.c2dm_payload"; LaunchDataPlugin reads the launch payload under
     * this same key.
     */
    public static final String C2DM_PAYLOAD = C2DMReceiver.class.getPackage().getName() + ".c2dm_payload";
    
	public C2DMReceiver() {
		super("man");
		Log.v(ME, "Constructor");
	}

	@Override
	public void onRegistered(Context context, String registrationId) throws IOException {
		Log.v(ME + ":onRegistered", "Registration ID arrived!");
		Log.v(ME + ":onRegistered", registrationId);
		try{			
			// The page receives JSON of the form {"event":"registered","regid":<id>}.
			JSONObject o = new JSONObject().put("event", "registered");			
			o.put("regid",registrationId);
			Log.v(ME + ":onRegisterd", o.toString());			
			C2DMPlugin.sendJavascript(o);
		}catch (JSONException e) {
			Log.e( ME + ":onRegisterd","JSON exception");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		Log.v(ME + ":onMessage", "Message: Fantastic!!!");		
		Bundle extras = intent.getExtras();
		// The notification is built only inside this check, so a message without extras is logged
		// and dropped.
		if (extras != null) {
			Log.v(ME + ":onMessage extras ", extras.toString());
			Log.v(ME + ":parcel", Arrays.toString(extras.keySet().toArray()));

			// Copy the payload into a JSON object for logging
			try {
				JSONObject jo = new JSONObject();
				for (String key : extras.keySet()) {
					// A JSONException here ends the copy silently; only the logged JSON is
					// affected, and the notification below is still built.
					jo.put(key, extras.get(key));
				}
				Log.v(ME + ":json",jo.toString());
			} catch( JSONException e) {
			}

		////////////////////////  notification UI making section /////////////////////////
		NotificationManager mNotificationManager;
		Intent notificationIntent;
		PendingIntent contentIntent;

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.appicon;
		String notificationMessage = extras.getString("message");
		String notificationTitle = extras.getString("title");
		String notificationTicker = extras.getString("ticker");
		String notificationCollapseKey = extras.getString("collapse_key");
		// A missing or non-numeric id leaves 0, and a missing or non-numeric time leaves the
		// current time, since Integer.parseInt throws NumberFormatException for null as well as
		// for bad text.
		int  notificationId = 0;
		// Time is kept in whole seconds and multiplied back to milliseconds for the notification's
		// when value; for example, a time of 60 gives 60000 ms.
		int  notificationTime = (int) (System.currentTimeMillis() / 1000);
		try {
			notificationId = Integer.parseInt(extras.getString("id"));
		} catch (NumberFormatException e) {
		}
		try {
			notificationTime = Integer.parseInt(extras.getString("time"));
		} catch (NumberFormatException e) {
		}

		// the message id is used as the PendingIntent request code, so each
		// notification keeps its own payload instead of replacing an earlier one

		long notiWhen = notificationTime * 1000L;        
		Notification notification = new Notification(icon, notificationTicker,notiWhen);

		// Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL adds the default
		// sound, vibration and lights.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_ALL;

		notificationIntent = new Intent(this, WebFlexAndroidAppActivity.class);

		// the whole extras bundle is handed to the activity as the launch payload
		notificationIntent.putExtra(C2DM_PAYLOAD,extras);

		contentIntent = PendingIntent.getActivity(this, notificationId,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);

		notification.setLatestEventInfo(getApplicationContext(), notificationTitle,notificationMessage, contentIntent );

		// The notification id is the collapse key's hash, so messages sharing a collapse key
		// replace one another in the status bar while different keys stack.
		mNotificationManager.notify( notificationCollapseKey.hashCode(), notification);
		////////////////////////  end notification UI making section /////////////////////////
		}
	}


	@Override
	public void onError(Context context, String errorId) 
	{
		try {
			JSONObject o = new JSONObject().put("event", "error");        
			o.put("msg",errorId);
			Log.e( ME + ":onError ", o.toString());
			// Errors reach the page as {"event":"error","msg":<errorId>}.
			C2DMPlugin.sendJavascript(o);
		}catch( JSONException e) {
			Log.e(ME + ":onMessage", "JSON exception");
		}
	}
}
