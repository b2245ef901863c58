/*
 * Wraps computeValue for callers that only need completion callbacks. Loading text is set, but no
 * dialog or toast is shown, and the integer result is boxed and then ignored. onSuccess runs only
 * when there is no exception, and onFinished runs in both cases, after onSuccess when both run.
 */
package com.zaltatra.core.task;

import android.app.Activity;

import org.json.JSONException;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.exception.ResultCodeException;

public abstract class CallbackTask extends ActivityAsyncTask {

    public CallbackTask(Activity activity) {
        super(activity, R.string.loading, R.string.mspt_error_formatter, false, false);
    }

    @Override
    protected final Object runInBackground() throws ResultCodeException, JSONException {
        return computeValue();
    }

    @Override
    protected final void onResult(Exception exception, Object result) {
        if (exception == null) {
            onSuccess();         // no exception, data is available.
            onFinished();
            return;
        }

        onFinished();
    }

    public abstract void onSuccess();

    public abstract void onFinished();


    public abstract int computeValue() throws ResultCodeException, JSONException;
}
