package com.zaltatra.core.autoupdate.bean;

import java.io.Serializable;

/**
 * A version of the app that the update service offers: ActAutoUpdate shows it and downloads it.
 */
public class VersionBean implements Serializable {
	private final int versionCode;
	private final String versionName;
	private final String description;

	/**
	 * Immutable: the offered version is fixed at construction and has no setters.
	 */
	public VersionBean(int versionCode, String versionName, String description) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.description = description;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}
}
