package com.zaltatra.assistantHD.orderdish;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects a category and scrolls the dish list to its first dish.
 */
final class DishItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		activity.categoryAdapter.setSelectedPosition(i);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.selectedPosition = i;
		activity.lastSelected = i;
		Integer integer = (Integer) activity.positionMap.get(i);
		// Categories missing from positionMap only change the highlight, not the scroll.
		if (integer != null) {
			activity.categoryList.setSelection(integer);
		}
	}

	final ActOrderdish activity;

	DishItemClickListener(ActOrderdish activitydish) {
		activity = activitydish;
	}
}
