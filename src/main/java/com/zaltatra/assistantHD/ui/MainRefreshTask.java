/*
 * Ties the dish sync to the current screen: runInBackground returns OrderSync's sync result, but
 * onResult looks only at the exception. On success it refreshes hot dishes only when the fragment
 * in realtabcontent is a MainActivityFrag.
 */
package com.zaltatra.assistantHD.ui;

import android.app.Activity;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.orderdish.ActLoadMenuErr;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

/**
 * Syncs the dish data in the background. A failure shows the menu load error.
 */
final class MainRefreshTask extends ActivityAsyncTask {

	final MainActivity owner;

	MainRefreshTask(MainActivity mainactivity, Activity activity) {
		super(activity);
		owner = mainactivity;
	}

	@Override
	protected Object runInBackground() throws ResultCodeException, JSONException {
		return OrderSync.getInstance().syncDishes(owner);
	}

	@Override
	protected void onResult(Exception exception, Object result) {
		// 菜单加载失败时提示: 可打开网络设置
		if (exception != null) {
			// The error screen gets the exception's message, which may be null; the sync result is
			// not read on either path.
			new ActLoadMenuErr(owner, exception.getMessage()).show();
		} else if (owner.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof MainActivityFrag) {
			// 菜单已同步: 显示中的首页重新读取热门菜品
			((MainActivityFrag) owner.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)).showHotDishes();
		}
	}
}
