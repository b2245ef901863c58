/*
 * Handles a tap on a category row: it highlights the row, records it as the selected and last
 * selected position, and scrolls the dish list to that category's first row.
 */
package com.zaltatra.assistantHD.orderdish;

import android.view.View;
import android.widget.AdapterView;

final class DishItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.categoryAdapter.setSelectedPosition(position);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.selectedPosition = position;
		activity.lastSelected = position;
		Integer firstRow = activity.positionMap.get(position);
		// When positionMap has no entry for the position, the list is not scrolled.
		if (firstRow != null) {
			activity.dishList.setSelection(firstRow);
		}
	}

	final ActOrderdish activity;

	DishItemClickListener(ActOrderdish orderdish) {
		activity = orderdish;
	}
}
