/*
 * Pull-down refresh callback of the payment list; each retry restarts the payment sync.
 */
package com.zaltatra.assistantHD.ui.pay;

import com.zaltatra.core.widget.OnRefreshListener;

/**
 * 下拉刷新: 重新同步支付记录
 */
final class ListModeListener implements OnRefreshListener {
	final ActPayment payment;

	ListModeListener(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onRetry() {
		ActPayment.restartSyncTask(payment);
	}
}
