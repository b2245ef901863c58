/*
 * Base for background jobs tied to an activity. onPreExecute may show a CustomProgressDialog, and
 * doInBackground runs runInBackground, recording any exception instead of throwing it.
 * onPostExecute then dismisses the dialog, may play a sound or show an error toast, and passes the
 * error and result to onResult. Subclasses implement only runInBackground and onResult, and a
 * cancelled task never reaches onResult.
 */
package com.zaltatra.core.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.utils.CustomProgressDialog;
import com.zaltatra.core.utils.LogUtil;
import com.zaltatra.core.utils.SoundPlayer;
import com.zaltatra.core.utils.StringUtils;

import org.json.JSONException;

public abstract class ProgressAsyncTask extends AsyncTask<Object, Object, Object> {

    private final static String logTag = ProgressAsyncTask.class.getSimpleName();

    /**
     * Created only in onPreExecute when showProgress is set and null otherwise, which is why every
     * dismiss checks the same flag.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Written on the worker thread and read in onPostExecute; null means success.
     */
    protected Exception error;

    protected Activity activity;

    protected int loadingMessageResId;

    protected int errorFormatResId;

    protected boolean showErrorToast = false;

    protected boolean showProgress = true;

    /**
     * Both constructors set this to false, but it is protected, so subclasses may enable it, in
     * which case a sound plays rather than a toast.
     */
    protected boolean showSuccessToast = false;

    public ProgressAsyncTask(Activity activity) {
        this.activity = activity;
        // With these flags off, loadingMessageResId and errorFormatResId stay 0 and are never
        // read.
        this.showErrorToast = false;
        this.showProgress = false;
        this.showSuccessToast = false;
    }

    public ProgressAsyncTask(Activity activity, int loadingMessageResId,
                             int errorFormatResId, boolean showErrorToast, boolean showProgress) {
        this.activity = activity;
        this.loadingMessageResId = loadingMessageResId;
        this.errorFormatResId = errorFormatResId;
        this.showErrorToast = showErrorToast;
        this.showProgress = showProgress;
        this.showSuccessToast = false;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object ret = null;
        try {
            ret = runInBackground();
        } catch (Exception e) {
            // Every exception, including runtime ones, is captured, so the result stays null and
            // onResult receives the error.
            error = e;
            e.printStackTrace();
            LogUtil.logError(logTag, e.getMessage());
            String errorMsg = e.getMessage();
            // Only an exact message match triggers the network toast, which is posted through a
            // Handler on the main looper because toasts are shown from the main thread.
            if ("\u8fde\u63a5\u670d\u52a1\u5668\u9519\u8bef! \u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e!".equals(errorMsg)) {
                Looper mainLooper = Looper.getMainLooper();
                mainHandler = new Handler(mainLooper);
                mainHandler.post(new NetworkErrorToast(this));
            }
        }

        return ret;
    }

    private Handler mainHandler;

    protected void onCancelled() {
        super.onCancelled();
        if (showProgress) {
            try {
                // A failure while dismissing is printed and ignored.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (showProgress) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (showSuccessToast) {
            SoundPlayer.playSound(activity, R.raw.phone_ring);
        }
        if (showErrorToast && error != null) {
            // A null or empty message is formatted as an empty string.
            String errMsg = StringUtils.isEmpty(error.getMessage()) ? "" : error.getMessage();
            String msg = activity.getString(errorFormatResId, errMsg);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
        // Called last on the main thread, after the dialog is gone and any toast has been shown.
        onResult(error, result);
    }

    protected abstract Object runInBackground() throws ResultCodeException, JSONException;

    protected abstract void onResult(Exception exception, Object result);

    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = new CustomProgressDialog(activity, activity.getString(loadingMessageResId));
            progressDialog.show();
        }
    }
}
