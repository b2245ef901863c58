/*
 * Routes clicks on the dish detail screen. Back dismisses it. The plus control adds the current
 * dish only when its sale state is 1, and otherwise toasts that the dish is sold out. The category
 * toggle flips the panel's visibility.
 */
package com.zaltatra.assistantHD.orderdish;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

final class DishDetailClickListener implements android.view.View.OnClickListener {

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			detail.dismiss();
			break;
		case R.id.rl_dish_plus:
			if (detail.saleState == 1) {
				detail.addToMenu(detail.dishId);
				Toast.makeText(detail.context, "“" + detail.dishName + "”已加入菜单",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(detail.context, "“" + detail.dishName + "”已售罄", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_category_extend:
			if (detail.panel.isShown()) {
				// The shadow view is only hidden here, never shown.
				detail.panel.setVisibility(View.GONE);
				detail.shadowView.setVisibility(View.GONE);
			} else {
				detail.panel.setVisibility(View.VISIBLE);
			}
			// Runs after either branch so the layout matches the panel's new visibility.
			detail.updateLayout();
			break;
		}
	}

	final ActDishDetail detail;

	DishDetailClickListener(ActDishDetail activity) {
		this.detail = activity;
	}
}
