/*
 * Background task for the settings screen that deletes cached files from the download and upload
 * directories and then shows a toast. runInBackground does the deletion off the UI thread, and
 * onResult reports when it finishes.
 */
package com.zaltatra.assistantHD.ui;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import java.io.File;

final class ClearCacheTask  extends ActivityAsyncTask {
	final ActSetting setting;

	ClearCacheTask(ActSetting setting,Activity activity) {
		super(activity, 2131296413, 2131296414, true, true);
		this.setting = setting;
	}

	/**
	 * Only plain files directly inside each directory are deleted; subdirectories and their
	 * contents stay. Any exception is printed and swallowed, so the result is always null.
	 */
	private static Void clearCacheFiles() {
		try {
			File file = new File(PathUtils.getDownloadDir());
			if (file.exists() && file.isDirectory()) {
				for (File fileChild : file.listFiles()) {
					if (fileChild.isFile())
						fileChild.delete();
				}
			}

			file = new File(PathUtils.getUploadDir());
			if (file.exists() && file.isDirectory())
				for (File fileChild : file.listFiles()) {
					if (fileChild.isFile())
						fileChild.delete();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object runInBackground() {
		return clearCacheFiles();
	}

	@Override
	protected final void onResult(Exception exception, Object result) {
		// The same toast shows whatever exception is passed in; 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.setting.activity, 2131296415, 0).show();
	}
}
