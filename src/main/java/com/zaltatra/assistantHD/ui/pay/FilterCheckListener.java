/*
 * Maps the checked radio button to a filter number kept on the payment screen. It then restarts
 * loader 1 with that number in a bundle under "filter", so the list is queried again. An unknown
 * id returns early and leaves filterType and the loader unchanged.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.zaltatra.assistantHD.R;

/**
 * 支付记录按支付方式筛选: 全部0, 支付宝1, 微信2, 刷卡3; 重新加载列表
 */
final class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ActPayment payment;

	FilterCheckListener(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.allOrderRadio:
			payment.filterType = 0;
			break;
		case R.id.aliPayRadio:
			payment.filterType = 1;
			break;
		case R.id.weChatRadio:
			payment.filterType = 2;
			break;
		case R.id.payCardRadio:
			payment.filterType = 3;
			break;
		default:
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("filter", payment.filterType);
		// restartLoader drops the old loader's data and builds a new loader through
		// onCreateLoader, which reads "filter".
		payment.activity.getSupportLoaderManager().restartLoader(1, bundle, payment.loaderCallbacks);
	}
}
