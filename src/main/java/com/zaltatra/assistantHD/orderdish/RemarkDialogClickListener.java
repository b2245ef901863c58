/*
 * Opens the remark multi-choice dialog and wires the choice, confirm and clear listeners to the
 * ticket's remark items and checked flags.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.AlertDialog;
import android.view.View;

final class RemarkDialogClickListener implements android.view.View.OnClickListener {

	public final void onClick(View v) {
		AlertDialog d = (new AlertDialog.Builder(ticket)).setTitle("请选择备注")
				.setMultiChoiceItems(ticket.remarkItems,
						ticket.checkedItems, new RemarkChoiceListener(this))
				.setPositiveButton("确   定", new RemarkConfirmListener(this))
				.setNegativeButton("取消选择", new RemarkCancelListener(this))
				.create();
		// The list view is stored before the dialog is shown so the confirm and clear listeners
		// can read its checked positions.
		ticket.remarkList = d.getListView();
		d.show();
	}

	final ActDishTicket ticket;

	RemarkDialogClickListener(ActDishTicket ticket) {
		this.ticket = ticket;
	}
}
