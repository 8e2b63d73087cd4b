/*
 * Starts Cordova's DroidGap activity, then loads the bundled www/index.html page into the WebView
 * that super.onCreate created.
 */
package com.zenlenex.app.androidapp;

import android.os.Bundle;

import org.apache.cordova.DroidGap;

public class WebFlexAndroidAppActivity extends DroidGap {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appView.loadUrl("file:///android_asset/www/index.html");
	}
}
