/*
 * Runs computeValue with no progress dialog or toast, and its integer result is boxed and ignored.
 * onSuccess runs only when no exception was captured. onFinished runs in every case, so cleanup
 * belongs there.
 */
package com.zaltatra.core.task;

import android.app.Activity;

import com.zaltatra.core.exception.GenericNetworkException;
import com.zaltatra.core.exception.ResultCodeException;

import org.json.JSONException;

public abstract class SingleResultTask extends ActivityAsyncTask {

    public SingleResultTask(Activity activity) {
        super(activity);
    }

    @Override
    protected final Object runInBackground() throws ResultCodeException, JSONException {
        return computeValue();
    }

    @Override
    protected final void onResult(Exception exception, Object result) {
        if (exception != null) {
            if (exception instanceof GenericNetworkException) {
            }

        } else {
            onSuccess();         // no exception, data is available.
        }

        onFinished();
    }

    protected abstract void onSuccess();

    protected abstract int computeValue() throws ResultCodeException, JSONException;

    protected abstract void onFinished();
}
