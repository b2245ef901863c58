/*
 * Load-more callback that asks the screen for the next page. When allLoaded is set right after
 * that call, it refreshes the list mode.
 */
package com.zaltatra.assistantHD.ui.pay;

import com.zaltatra.core.widget.OnLoadMoreListener;

/**
 * 加载更多: 请求更早的一页, 已全部加载时收起列表底部
 */
final class ListScrollListener implements OnLoadMoreListener {
	final ActPayment payment;

	ListScrollListener(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onLoadMore() {
		ActPayment.loadMore(payment);
		if (payment.allLoaded) {
			payment.refreshListMode();
		}
	}
}
