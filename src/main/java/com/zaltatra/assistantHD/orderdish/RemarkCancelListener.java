/*
 * Handles the remark picker's clear-selection button. It empties the remark input and clears each
 * choice in both the backing array and the shown list. It then asks the input method to show the
 * keyboard for the remark field.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class RemarkCancelListener implements android.content.DialogInterface.OnClickListener {
	
	public final void onClick(DialogInterface dialog, int which) {
		parent.ticket.remarkInput.setText("");
		// Unchecks rows one by one, and the choices the picker reopens with.
		for (int j = 0; j < parent.ticket.remarkItems.length; j++) {
			parent.ticket.checkedItems[j] = false;
			// setItemChecked is called only for rows the list currently reports as checked.
			if (parent.ticket.remarkList.getCheckedItemPositions().get(j)) {
				parent.ticket.remarkList.setItemChecked(j, false);
			}
		}
		InputMethodManager imm = (InputMethodManager) parent.ticket.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(parent.ticket.remarkField, 0);
	}
	
	final RemarkDialogClickListener parent;
	
	RemarkCancelListener(RemarkDialogClickListener dialogListener) {
		this.parent = dialogListener;
	}
}
