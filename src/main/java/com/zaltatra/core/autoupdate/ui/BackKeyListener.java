/*
 * Handles the back key on the update dialog, sending the user home when the offered version is
 * newer and finishing the activity otherwise.
 */
package com.zaltatra.core.autoupdate.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.zaltatra.core.autoupdate.AppVersionHelper;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	final ActAutoUpdate updateActivity;
	
		BackKeyListener(ActAutoUpdate updateActivity){
	   	this.updateActivity = updateActivity;
	 }

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
        switch (keyCode)  
        {  
        case KeyEvent.KEYCODE_BACK:  
        	// the key's down and up both come here; it acts once, on up
        	if (event.getAction() == KeyEvent.ACTION_UP)
        	if (updateActivity.versionBean.getVersionCode() > AppVersionHelper.getVersionCode()) {
            // Home is started but the activity is not finished, so the mandatory prompt is still
            // there when the app comes back.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            updateActivity.startActivity(intent);
        	} else {
                updateActivity.finish();
        	}
        		
        	// Set for both the down and the up event of back, so the dialog never handles back
        	// itself.
        	handled = true;
            break;  
        default:  
        	// Other keys return false, so the dialog processes them normally.
        	handled = false;
            break;  
        }
        return handled; 
	}	
}
