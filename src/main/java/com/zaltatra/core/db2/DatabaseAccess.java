/*
 * Base for repositories: each subclass instance builds its own database helper on
 * MsptApplication.getInstance() when constructed and hands it out through getDatabaseHelper.
 */
package com.zaltatra.core.db2;

import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.assistantHD.model.MsptProvider;

public class DatabaseAccess {
	private MsptProvider.DatabaseHelper databaseHelper;

	protected DatabaseAccess() {
		databaseHelper = new MsptProvider.DatabaseHelper(
				MsptApplication.getInstance());
	}

	protected final synchronized MsptProvider.DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}
}
