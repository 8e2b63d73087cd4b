/* Stand-in for Cordova 2.x's PluginResult: a status and a JSON message. */
package org.apache.cordova.api;

import org.json.JSONObject;

public class PluginResult {
	public enum Status { NO_RESULT, OK }

	private final String json;

	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, JSONObject message) {
		json = "{\"status\":" + status.ordinal() + ",\"message\":" + message + "}";
	}

	@Override
	public String toString() {
		return json;
	}
}
