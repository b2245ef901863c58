package com.zaltatra.assistantHD.app;

import android.app.Application;

import com.zaltatra.core.utils.PathUtils;

import java.io.File;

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
		// getInstance() returns null until this line runs, so it stays first.
		instance = this;
		// The picture cache; the image loaders write their downloads into it.
		new File(PathUtils.getDownloadDir()).mkdirs();
	}
}
