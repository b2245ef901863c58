package com.zaltatra.assistantHD.orderdish;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

/**
 * Asks whether to confirm an order; cancelling resets the ordering screen.
 */
final class ConfirmDishDialog extends MyDialogUtil {
	ConfirmDishDialog(ActOrderdish activitydish, Context context, long l,
			int i) {
		super(context);
		activity = activitydish;
		orderId = l;
		type = i;
	}

	@Override
	public final void onConfirm() {
		ActOrderdish.confirmOrder(orderId,
				type);
	}

	@Override
	public final void onCancel() {
		activity.reset();
	}

	final ActOrderdish activity;
	final long orderId;
	final int type;
}
