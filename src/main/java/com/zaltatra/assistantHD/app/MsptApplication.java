package com.zaltatra.assistantHD.app;

import android.app.Application;

/**
 * The application object. Core classes reach the application context through getInstance().
 */
public class MsptApplication extends Application {

	private static MsptApplication instance;

	public static MsptApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
