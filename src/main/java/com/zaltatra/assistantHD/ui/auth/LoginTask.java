/*
 * Signs a waiter in with phone and password and, on success, stores the session and opens the next
 * screen. onResult reads waiterInfo from the JSON reply and saves it through AppSession. It then
 * re-enables the card terminal receiver and wipes six local tables when the account or shop
 * differs from the last login. A shopId of 0 shows the ActBindShop popup over the login page; any
 * other shop starts MainActivity and finishes the login page.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.mpos.BtNotificationBroadcastReceiver;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.assistantHD.model.MsptProvider;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends ActivityAsyncTask
{
  final ActLogin page;
  final String phone;
  final String password;

  LoginTask(ActLogin page, Activity activity, String phone, String password) {
    super(activity, R.string.logining, R.string.login_failed, true, true);
    this.page = page;
    this.phone = phone;
    this.password = password;
  }

  @Override
  protected final Object runInBackground() throws JSONException {
    AuthApi.getInstance();
    return AuthApi.login(this.phone, this.password);
  }

  @Override
  protected final void onResult(Exception paramException, Object paramObject) {
    JSONObject localJSONObject = (JSONObject)paramObject;
    try {
      if ((paramException == null) && (localJSONObject != null)) {
        // Any result but 1 shows the server's msg and stays on the login page.
        if (localJSONObject.getInt("result") != 1) {
          Toast.makeText(this.page, localJSONObject.getString("msg"), 1).show();
        } else {
          // org.json getters throw when a key is missing, so such a reply jumps to the catch; all
          // keys are read before saveLoginInfo runs, so no login info is saved in that case.
          JSONObject waiterInfo = localJSONObject.getJSONObject("waiterInfo");
          String shopThumb = waiterInfo.getString("shopThumb");
          String shopComment = waiterInfo.getString("shopComment");
          // An empty comment keeps whatever comment AppSession already holds.
          if ((shopComment != null) && (!shopComment.equals(""))) {
            AppSession.setShopComment(shopComment);
          }
          // The previous account and shop id are taken before saveLoginInfo overwrites them, for
          // the comparison below.
          String oldAccount = AppSession.getAccount();
          int loginType = waiterInfo.getInt("type");
          long oldShopId = AppSession.getShopId();

          // The remember flag is 1 when the checkbox is ticked, else 0.
          if (!this.page.rememberCheck.isChecked())
            AppSession.setRememberPwd(0);
          else {
            AppSession.setRememberPwd(1);
          }
          AppSession.saveLoginInfo(waiterInfo.getString("uid"),
            waiterInfo.getString("token"),
            this.password,
            this.phone,
            waiterInfo.getString("nickname"),
            waiterInfo.getLong("shopId"),
            waiterInfo.getString("shopCode"),
            waiterInfo.getString("shopName"),
            loginType,
            waiterInfo.getString("shopType"),
            waiterInfo.getInt("shopCategory"));
          // Log out turned the card terminal's reconnect receiver off.
          BtNotificationBroadcastReceiver.enable(this.page);

          // Account or shop changed: clear the locally cached data
          if ((!oldAccount.equals(AppSession.getAccount())) || (oldShopId != AppSession.getShopId())) {
            // Example: the same account with shop 12 before and 15 now still clears all six
            // tables, so the old shop's data is not kept.
            SQLiteDatabase db = new MsptProvider.DatabaseHelper(MsptApplication.getInstance())
				.getWritableDatabase();
            db.delete("dishes", null, null);
            db.delete("shop_table", null, null);
            db.delete("submittedticket", null, null);
            db.delete("ticketdetail", null, null);
            db.delete("version_table", null, null);
            db.delete("payment", null, null);
            db.close();
          }
          Intent localIntent = new Intent();
          // No bound shop yet: the bind-shop popup is shown over the login page, which stays open.
          if (waiterInfo.getLong("shopId") == 0L) {
            com.zaltatra.assistantHD.ui.auth.ActBindShop localActBindShop = new com.zaltatra.assistantHD.ui.auth.ActBindShop(this.page);
            localActBindShop.setAnimationStyle(2131427338);
            localActBindShop.showAtLocation(this.page.accountInput, 17, 0, 0);
          } else {
            localIntent.setClass(this.page, MainActivity.class);
            localIntent.putExtra("shopThumb", shopThumb);
            this.page.startActivity(localIntent);
            this.page.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            // Finishing removes the login page from the back stack.
            this.page.finish();
          }
        }

      }

    }
    catch (JSONException localJSONException)
    {
      // The parse error's message is passed as a format argument to the login_failed string.
      Toast.makeText(this.page, this.page.getString(R.string.login_failed, localJSONException.getMessage()), 1).show();
      localJSONException.printStackTrace();
    }
  }
}
