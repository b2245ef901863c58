/*
 * Handles taps on the ordering screen and chooses the action by the tapped view's id: dialing the
 * shop, showing it on a map, reloading dishes, binding a table, and the save and submit buttons.
 * Each branch reads or drives state held by the ActOrderdish it was built with (selectedId,
 * actionType, shopName), and uses AppSession and TicketSync for shop, table and order data.
 * Unknown ids are ignored.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.ui.MainActivity;

final class OrderdishClickListener implements View.OnClickListener {
	final ActOrderdish activity;

	OrderdishClickListener(ActOrderdish orderdish) {
		this.activity = orderdish;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = null;
		Intent intent = null;
		switch (view.getId()) {
		case R.id.rl_shop_tel:
			// 打电话
			uri = Uri.parse("tel:" + AppSession.getPhone());
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			intent = new Intent(Intent.ACTION_DIAL, uri);
			this.activity.startActivity(intent);
			return;
		case R.id.rl_shop_addr:

			try {
				// 地图定位：geo:lat,lng ?q=lat,lng(label)
				StringBuilder loc = new StringBuilder();
				loc.append("geo:");
				loc.append(AppSession.getLatitude());
				loc.append(",");
				loc.append(AppSession.getLongitude());

				// The ?q= part repeats the same coordinates and adds the shop name in parentheses
				// as the map label.
				loc.append("?q=");
				loc.append(AppSession.getLatitude());
				loc.append(",");
				loc.append(AppSession.getLongitude());
				loc.append("(");
				loc.append(activity.shopName);
				loc.append(")");

				// With latitude 31.2, longitude 121.5 and shop name Foo, the string is
				// geo:31.2,121.5?q=31.2,121.5(Foo).
				Uri geo = Uri.parse(loc.toString());
				Intent it = new Intent(Intent.ACTION_VIEW, geo);
				this.activity.startActivity(it);
			} catch (Exception e) {
				// startActivity throws when no installed app handles the geo URI; the toast then
				// tells the user no map app is installed, instead of the screen crashing.
				Toast.makeText(this.activity.context, "您没有安装任何地图APP哦！", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return;
		case R.id.tv_to_showSelect:
			this.activity.loadDishes(0, "");
			return;
		case R.id.ll_table_num:
			long table = AppSession.getBoundTable();
			// A bound table of 0 means none is bound yet, so only then may a table be chosen;
			// otherwise the toast says the binding can be released only from the settings page.
			if (table == 0) {
				this.activity.bindTable();
			} else {
				Toast.makeText(this.activity.context, "桌号已绑定不可更改，或进入设置页面取消绑定", Toast.LENGTH_LONG).show();
			}
			return;
		case R.id.tv_savetemp:
			// A selectedId of -1 means no existing ticket is selected; any other id loads that
			// ticket through MainActivity instead of opening the order view.
			if (this.activity.selectedId != -1) {
				MainActivity.instance.loadTicket(1, 1, this.activity.selectedId);
			} else {
				TicketSync.init();
				if (TicketSync.hasOrderedDishes(this.activity.context)) {
					this.activity.showOrder(2);
				} else {
					Toast.makeText(this.activity.context, "您还没有点菜", Toast.LENGTH_SHORT).show();
				}
			}
			return;
		case R.id.tv_submit:
			TicketSync.init();

			if (TicketSync.hasOrderedDishes(this.activity.context)) {
				// With no selected ticket the order view opens in mode 3; with one it reuses the
				// activity's current actionType. Both paths need at least one ordered dish, or a
				// short toast says nothing has been ordered.
				if (this.activity.selectedId == -1) {
					this.activity.showOrder(3);
				} else {
					this.activity.showOrder(this.activity.actionType);
				}
			} else {
				Toast.makeText(this.activity.context, "您还没有点菜", Toast.LENGTH_SHORT).show();
			}

			return;
		case R.id.rl_people_num:
			this.activity.choosePeopleNum();
			return;
		default:
			return;
		}
	}
}
