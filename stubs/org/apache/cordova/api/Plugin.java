/* Stand-in for Cordova 2.x's Plugin: a native service that the page calls by name. */
package org.apache.cordova.api;

import org.apache.cordova.DroidGap;
import org.json.JSONArray;

public abstract class Plugin {
	public DroidGap ctx;

	public abstract PluginResult execute(String action, JSONArray args, String callbackId);

	public void sendJavascript(String statement) {
		ctx.sendJavascript(statement);
	}
}
