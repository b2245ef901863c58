/*
 * Syncs one card type's data for MainActivity and, when the sync returns a value without an
 * exception, tells the activity through onCardsLoaded which card type finished.
 */
package com.zaltatra.assistantHD.ui;

import android.app.Activity;

import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

final class MainLoadTask extends ActivityAsyncTask {
	final MainActivity owner;
	final int cardType;

	MainLoadTask(MainActivity mainactivity, Activity activity, int cardType) {
		super(activity);
		owner = mainactivity;
		this.cardType = cardType;
	}

	@Override
	protected Object runInBackground() throws ResultCodeException,
			JSONException {
		Integer resultCode;
		// Card type 5 syncs orders with arguments 2 and 1, type 6 syncs payments, and every other
		// value falls through to an order sync with 1 and 1.
		switch (cardType) {
		case 5:
			resultCode = OrderSync.getInstance().syncOrdersFull(
					owner, 2, 1);
			break;
		case 6:
			resultCode = PaymentSync.getInstance().syncPaymentsFull(owner, 1);
			break;
		default:
			resultCode = OrderSync.getInstance().syncOrdersFull(
					owner, 1, 1);
			break;
		}

		return resultCode;
	}

	@Override
	protected void onResult(Exception exception, Object result) {
		Integer resultcode = (Integer) result;
		if (resultcode != null && exception == null) {
			owner.onCardsLoaded(cardType);
		}
	}
}
