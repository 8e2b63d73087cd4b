package com.plugin.C2DM;

import com.google.android.c2dm.C2DMessaging;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class C2DMPlugin extends Plugin
{
	// C2DM events go to the page that registered.
	private static volatile Plugin page;

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId)
	{
		// "register" [sender]: the id comes later, through sendJavascript.
		page = this;
		C2DMessaging.register(ctx.getActivity(), data.optString(0));
		return new PluginResult(PluginResult.Status.NO_RESULT);
	}

	public static void sendJavascript(JSONObject o)
	{
		if (page != null) {
			page.sendJavascript("onC2DMEvent(" + o + ")");
		}
	}
}
