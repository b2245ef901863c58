/*
 * Routes taps on MainActivity's header and menu views by view id. The search field, the refresh
 * button, city selection, the shop thumbnail and the management entry each open a screen or call
 * back into the activity; unmatched ids are ignored.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.orderdish.ActSearchDish;
import com.zaltatra.core.ui.ActCitySel;
import com.zaltatra.core.ui.ActWebView;

final class MainMenuClickListener implements View.OnClickListener {

	final MainActivity owner;
	/**
	 * Created once and reused for each city-selection tap; setClass is called again on every use.
	 */
	Intent intent;

	MainMenuClickListener(MainActivity mainactivity) {
		owner = mainactivity;
		intent = new Intent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search:
			// Resets to the first tab before dish search opens on top of it.
			owner.switchToFirstTab(-1L, 0L, -1, null, 0);

			Intent i = new Intent();
			i.setClass(owner, ActSearchDish.class);

			i.putExtra("shop_name", AppSession.getShopName());
			owner.startActivity(i);
			owner.overridePendingTransition(2130968576, 2130968577);
			break;

		case R.id.btn_title_right:
			// Only roles 0, 1 and 2 may reload; any other role gets a no-permission toast.
			if (owner.userRole == 0 || owner.userRole == 1
					|| owner.userRole == 2) {
				owner.reloadData();
			} else {
				Toast.makeText(owner.getBaseContext(), "当前用户无设置权限",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_sel_city:
			intent.setClass(owner, ActCitySel.class);
			owner.startActivity(intent);
			owner.overridePendingTransition(2130968586, 2130968591);
			break;
		case R.id.shop_thumb:
			owner.showSetting();
			break;
		case R.id.rl_management:
			Intent webIntent = new Intent();
			webIntent.setClass(this.owner, ActWebView.class);
			webIntent.putExtra("linkTitle", "后台管理");
			webIntent.putExtra("link", "http://backend.example");
			owner.startActivity(webIntent);
			owner.overridePendingTransition(2130968576, 2130968577);
			break;
		}
	}
}
