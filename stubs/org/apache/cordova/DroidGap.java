/* Stand-in for Cordova 2.x's DroidGap: a WebView whose page calls the plugins of res/xml/config.xml. */
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

import org.apache.cordova.api.Plugin;
import org.json.JSONArray;

public class DroidGap extends Activity {
	public WebView appView;
	private final HashMap<String, Plugin> plugins = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appView = new WebView(this);
		appView.getSettings().setJavaScriptEnabled(true);
		appView.addJavascriptInterface(this, "cordova");
		setContentView(appView);
		try {
			XmlResourceParser xml = getResources().getXml(getResources().getIdentifier("config", "xml", getPackageName()));
			for (int e = xml.next(); e != XmlResourceParser.END_DOCUMENT; e = xml.next()) {
				if (e == XmlResourceParser.START_TAG && xml.getName().equals("plugin")) {
					Plugin plugin = (Plugin) Class.forName(xml.getAttributeValue(null, "value")).newInstance();
					plugin.ctx = this;
					plugins.put(xml.getAttributeValue(null, "name"), plugin);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Here the statement runs by loading a javascript: URL on the UI thread; Cordova 2.x's
	 * DroidGap instead queues it for its JavaScript bridge.
	 */
	public void sendJavascript(String statement) {
		runOnUiThread(() -> appView.loadUrl("javascript:" + statement));
	}

	@JavascriptInterface
	public String exec(String service, String action, String args, String callbackId) throws Exception {
		return plugins.get(service).execute(action, new JSONArray(args), callbackId).toString();
	}
}
