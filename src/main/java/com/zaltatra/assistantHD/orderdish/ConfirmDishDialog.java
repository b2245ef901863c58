/*
 * Confirmation dialog for an order. Confirming passes the stored order id and type to the static
 * ActOrderdish.confirmOrder, and cancelling resets the ordering activity.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

final class ConfirmDishDialog extends MyDialogUtil {
	ConfirmDishDialog(ActOrderdish orderdish, Context context, long orderId,
			int type) {
		super(context);
		activity = orderdish;
		this.orderId = orderId;
		this.type = type;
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
