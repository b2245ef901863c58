/*
 * Sends the shop code to AuthApi.bindShop on a background thread, using progress and failure
 * strings. On a result of 1 it restarts at the login screen with a re-login toast and dismisses
 * the popup. Any other result shows the server's msg field.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class BindShopTask extends ActivityAsyncTask
{
	final
	ActBindShop shop;
	final
	String shopCode;

	BindShopTask(ActBindShop shop, Activity activity, String shopCode)
	{
		super(activity, R.string.sending_bind_req, R.string.send_bind_req_failed, true, true);
		this.shop = shop;
		this.shopCode = shopCode;
	}

	@Override
	protected final Object runInBackground()
			throws JSONException
	{
		// The returned instance is discarded; bindShop is called statically.
		AuthApi.getInstance();
		return AuthApi.bindShop(this.shopCode);
	}

	@Override
	protected final void onResult(Exception paramException, Object paramObject)
	{
		JSONObject localJSONObject = (JSONObject)paramObject;
		try
		{
			// An exception or a null body falls through with nothing shown, leaving the popup
			// open. A missing result or msg key throws JSONException, which is only printed.
			if ((paramException == null) && (localJSONObject != null))
			{
				if (localJSONObject.getInt("result") == 1)
				{
					Intent localIntent = new Intent();
					localIntent.setClass(this.shop.activity, ActLogin.class);
					// Both branches add 268435456; the other flag depends on whether the API level
					// is at least 11.
					if (Build.VERSION.SDK_INT >= 11)
					{
						localIntent.addFlags(32768);
						localIntent.addFlags(268435456);
					}
					else
					{
						localIntent.addFlags(67108864);
						localIntent.addFlags(268435456);
					}
					Toast.makeText(this.shop.activity, "请重新登陆", 1).show();
					this.shop.activity.startActivity(localIntent);
					this.shop.dismiss();
				}
				else
				{
					Toast.makeText(this.shop.activity, localJSONObject.getString("msg"), 1).show();
				}
			}

		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
	}
}
