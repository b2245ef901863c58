/*
 * On Confirm, opens a spinner dialog titled with the update string and starts DownloadApkTask.
 */
package com.zaltatra.core.autoupdate.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zaltatra.assistantHD.R;

final class StartUpdateListener implements android.content.DialogInterface.OnClickListener {

	final ActAutoUpdate updateActivity;
	
	StartUpdateListener(ActAutoUpdate updateActivity){
	   	this.updateActivity = updateActivity;
	 }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Stored on the activity rather than locally because DownloadApkTask.onResult cancels it,
		// so this assignment must come before execute.
		updateActivity.progressDialog = new ProgressDialog(updateActivity);
        updateActivity.progressDialog.setTitle(updateActivity.getString(R.string.update));
        updateActivity.progressDialog.setMessage(updateActivity.getString(R.string.loading));
        updateActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        updateActivity.progressDialog.show();
        // The activity is passed twice: once as the owner whose spinner is cancelled, and once as
        // the Activity the base task uses for its own dialog and toast.
        new DownloadApkTask(updateActivity, updateActivity).execute();
	}	
}
