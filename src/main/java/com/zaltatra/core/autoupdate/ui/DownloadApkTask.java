/*
 * Downloads the new package in the background and, if a file results, hands it to the system
 * installer. The spinner opened by StartUpdateListener is cancelled whatever the outcome.
 */
package com.zaltatra.core.autoupdate.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.image.CacheFileManager;
import com.zaltatra.core.task.ActivityAsyncTask;

import java.io.File;

final class DownloadApkTask extends ActivityAsyncTask {
	
	final ActAutoUpdate updateActivity;
    
    DownloadApkTask(ActAutoUpdate updateActivity, Activity activity){
        // Error toast and progress are both on, so the base task also shows its own loading dialog
        // and a failure toast formatted with the error message.
        super(activity, R.string.loading_new_apk, R.string.fail_get_apk_file, true, true);
        this.updateActivity = updateActivity;
    }
    
	@Override
	protected final Object runInBackground() {
		File downloadedFile = CacheFileManager.getInstance().downloadToCache();
		return downloadedFile;
	}
	
	@Override
    protected final void onResult(Exception error, Object result) {
    	File apkFile = (File)result;
    	// Success needs all three conditions: no exception, a returned file, and that file still
    	// on disk.
    	boolean success = (error == null && apkFile != null && apkFile.exists() ) ? true : false ;
        // a failed download closes it too; the task's toast tells why
        updateActivity.progressDialog.cancel();  //关闭进度条窗口
		if ( success )
		{
		  	// open the downloaded package with the system installer
		  	Intent i = new Intent(Intent.ACTION_VIEW);  
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");  
	        updateActivity.startActivity(i);
		}
    }
}
