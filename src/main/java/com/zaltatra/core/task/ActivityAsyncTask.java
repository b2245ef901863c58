/*
 * Passes the activity and display options straight to ProgressAsyncTask; the one-argument form
 * leaves the progress dialog and error toast off.
 */
package com.zaltatra.core.task;

import android.app.Activity;

public abstract class ActivityAsyncTask extends ProgressAsyncTask {

    public ActivityAsyncTask(Activity activity) {
        super(activity);
    }

    public ActivityAsyncTask(Activity activity, int loadingTextResId,
                             int errorResId, boolean showErrorToast, boolean showProgress) {
        super(activity, loadingTextResId, errorResId, showErrorToast, showProgress);
    }
}
