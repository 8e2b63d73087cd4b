package com.zenlenex.app.androidapp;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class YourApp extends Application {
    /**
     * Runs once per process, before any activity or receiver is created.
     */
    @Override
    public void onCreate() {
		//The following line triggers the initialization of ACRA
		ACRA.init(this);
        super.onCreate();
    }
}
