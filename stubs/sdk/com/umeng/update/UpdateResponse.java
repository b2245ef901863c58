package com.umeng.update;

import java.io.Serializable;

/**
 * Stand-in for the update SDK's answer (not served by any registry): the newer version that the
 * update service offers.
 */
public class UpdateResponse implements Serializable {

	public boolean hasUpdate;
	/** The version name, e.g. "1.1". */
	public String version;
	public int versionCode;
	/** What the version changes. */
	public String updateLog;
}
