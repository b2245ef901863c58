/*
 * Handles taps on MemberDetailPopup's coupon list; onItemClick receives the tapped row and
 * position but takes no action.
 */
package com.zaltatra.assistantHD.ui;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MemberDetailPopup owner;

	ListItemClickListener(MemberDetailPopup dialog) {
		owner = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
