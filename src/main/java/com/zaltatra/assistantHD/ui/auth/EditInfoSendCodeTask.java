/*
 * Requests a verify code for the popup's phone and, on any failure, resets the popup's
 * countdownSeconds to 0 so the send button accepts another tap.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class EditInfoSendCodeTask extends ActivityAsyncTask
{
  final EditInfoPopup page;
  final String phone;

  EditInfoSendCodeTask(EditInfoPopup page, Activity activity, String phone)
  {
    super(activity, R.string.sending_v_code, R.string.sent_v_code_fail, true, true);
    this.page = page;
    this.phone = phone;
  }

  @Override
  protected final Object runInBackground()
    throws JSONException
  {
    AuthApi.getInstance();
    return AuthApi.sendVerifyCode(this.phone);
  }

  @Override
  protected final void onResult(Exception paramException, Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    // Exception or empty reply: only the countdown is cleared, with no toast from this method.
    if ((paramException != null) || (localJSONObject == null)) {
      this.page.countdownSeconds = 0;
      return;
    }
    try
    {
      // A result other than 1 shows the server's msg; a result of 1 leaves the countdown running.
      if (localJSONObject.getInt("result") != 1) {
        Toast.makeText(this.page.activity, localJSONObject.getString("msg"), 1).show();
        this.page.countdownSeconds = 0;
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      // A reply missing result or msg also clears the countdown.
      Toast.makeText(this.page.activity, this.page.activity.getString(2131296462), 1).show();
      this.page.countdownSeconds = 0;
      localJSONException.printStackTrace();
    }
  }
}
