/*
 * Returns the notification payload that launched the activity to the web layer: it reads the
 * bundle C2DMReceiver stored in the launch intent, copies each entry into a JSONObject and returns
 * OK with it, or NO_RESULT when none is present; action and arguments are ignored.
 */
package com.plugin.launchdata;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zenlenex.app.C2DMReceiver;

import java.util.Iterator;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchDataPlugin extends Plugin 
{
    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId)
    {
		Activity app = ctx.getActivity();
        Bundle appbundle = app.getIntent().getExtras();
        if( appbundle != null )
        {
			Bundle payload = appbundle.getBundle(C2DMReceiver.C2DM_PAYLOAD);
			if( payload != null)
			{
				// Removing the extra first means each payload is delivered once; a second call on
				// the same intent falls through to NO_RESULT.
				app.getIntent().removeExtra(C2DMReceiver.C2DM_PAYLOAD);
				JSONObject o = new JSONObject();
				for( Iterator<String> keys = payload.keySet().iterator();keys.hasNext();)
				{
					String key = keys.next();
					try{
						o.put(key,payload.get(key));
					}catch(JSONException e){
						Log.v("error",e.toString());
					}
				}
				Log.v("jsonPayload",o.toString());
	            return new PluginResult(PluginResult.Status.OK,o);
			}
        }
		return new PluginResult(PluginResult.Status.NO_RESULT);
	}
}
