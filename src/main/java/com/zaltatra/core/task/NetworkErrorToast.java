/*
 * Shows a long, centred toast with a fixed message, using the application context.
 * ProgressAsyncTask posts it to the main looper from its background thread.
 */
package com.zaltatra.core.task;

import android.view.Gravity;
import android.widget.Toast;

import com.zaltatra.assistantHD.app.MsptApplication;

final class NetworkErrorToast implements Runnable {
    final ProgressAsyncTask task;

    NetworkErrorToast(ProgressAsyncTask task) {
        this.task = task;
    }

    public final void run() {
        Toast toast = Toast.makeText(MsptApplication.getInstance(), "\u7F51\u7EDC\u65AD\u7EBF\u4E86\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
