/*
 * Closes the update activity when Cancel is pressed; ActAutoUpdate attaches it only when the
 * offered version is not newer than the installed one.
 */
package com.zaltatra.core.autoupdate.ui;

import android.content.DialogInterface;

final class CancelUpdateListener implements android.content.DialogInterface.OnClickListener {

	final ActAutoUpdate updateActivity;
	
	CancelUpdateListener(ActAutoUpdate updateActivity){
	   	this.updateActivity = updateActivity;
	 }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
			updateActivity.finish();
	}	
}
