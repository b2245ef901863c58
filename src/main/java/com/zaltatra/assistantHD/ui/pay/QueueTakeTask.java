/*
 * Asks the server to take a queue number for the current shop and, on a result of 1, tells the
 * team list which queue it belonged to. The base ActivityAsyncTask gets the loading and failure
 * string resources and two flags whose effect is defined in that class. A result other than 1
 * shows a retry toast and a parse error shows a network toast; this class shows nothing for a
 * failed or empty request.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.task.ActivityAsyncTask;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QueueTakeTask extends ActivityAsyncTask {
    final ActPayTeamList teamList;

    final String number;

    /**
     * Not sent to the server; it is only passed to onNumberTaken after success.
     */
    final String queueName;

    QueueTakeTask(final ActPayTeamList teamList, final Activity activity,
            final String number, final String queueName) {
        super(activity, R.string.loading, R.string.fail_clear_teamnum,
                true, true);
        this.teamList = teamList;
        this.number = number;
        this.queueName = queueName;
    }

    @Override
    protected final Object runInBackground() throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("uid", AppSession.getUid());
        data.put("shopId", AppSession.getShopId());
        data.put("token", AppSession.getToken());
        // The number is sent as given, with no format check here.
        data.put("number", number);
        return JsonHttpClient.getInstance().postJson(
                PathUtils.getDataDir() + "/merchant/queue/take", data, true);
    }

    @Override
    protected final void onResult(final Exception exception, final Object result) {
        final JSONObject data = (JSONObject) result;
        if (data != null && exception == null) {
            try {
                if (data.getInt("result") == 1) {
                    this.teamList.onNumberTaken(queueName);
                } else {
                    Toast.makeText(this.teamList.context, "销号失败，请重试",
                            Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Toast.makeText(this.teamList.context, "销号失败，请检查网络",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
