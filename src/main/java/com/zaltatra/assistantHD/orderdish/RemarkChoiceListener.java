/*
 * Multi-choice listener whose click handler is empty; the confirm listener later reads the checked
 * rows back from the dialog's list view.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.DialogInterface;

final class RemarkChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {

	public final void onClick(DialogInterface dialog, int which,
			boolean isChecked) {
	}
	
	final RemarkDialogClickListener parent;

	RemarkChoiceListener(RemarkDialogClickListener dialogListener) {
		this.parent = dialogListener;
	}
}
