package com.zaltatra.core.ui;

import android.view.View;

/**
 * The agreement popup's back button closes it.
 */
final class SvcContractBackListener implements View.OnClickListener {
	final ActSvcContract contract;

	SvcContractBackListener(ActSvcContract parent) {
		contract = parent;
	}

	@Override
	public final void onClick(View view) {
		// Dismisses for any view it is attached to, without checking the id.
		contract.dismiss();
	}
}
