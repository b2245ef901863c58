/*
 * Builds the remark text from the picker's checked rows and puts it in the remark input before
 * closing the dialog.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.DialogInterface;

final class RemarkConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		parent.ticket.remarkText = "";
		for (int j = 0; j < parent.ticket.remarkItems.length; j++) {
			if (parent.ticket.remarkList.getCheckedItemPositions().get(j)) {
				// Each checked item is followed by a comma, so checking A and C gives "A,C,".
				parent.ticket.remarkText += parent.ticket.remarkList.getAdapter()
						.getItem(j).toString()
						+ ",";
			}
		}
		parent.ticket.remarkInput.setText(parent.ticket.remarkText);
		dialog.dismiss();
	}

	final RemarkDialogClickListener parent;

	RemarkConfirmListener(RemarkDialogClickListener dialogListener) {
		this.parent = dialogListener;
	}
}
