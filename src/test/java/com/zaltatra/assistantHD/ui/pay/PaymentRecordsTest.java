/*
 * Drives the payment records fragment and the payment sync against the BackendServer that
 * PayTestBase starts, with the cashier logged in and ActNewPayment open. openRecords hosts
 * ActPayment in a bare FragmentActivity and waits for its first page, and rowOfType and rows read
 * the fragment's cursor adapter. The tests cover paging and the pay-type filter, a sync that
 * throws JSONException when a record's payType is a string, a refund confirmed with the login
 * credentials, and a cash confirmation that fails while the server is down, is kept locally, and
 * is sent again by PaidFailedService once a server is back.
 */
package com.zaltatra.assistantHD.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.PayRecordSender;
import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.data.PaymentLoader;
import com.zaltatra.assistantHD.model.PayRecord;


import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The payment records (ActPayment) and the payments whose confirmation is sent again. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest extends PayTestBase {

	private ActPayment records;

	/**
	 * ActPayment loads its rows asynchronously, so nothing may read the adapter before the wait
	 * sees a full first page of ten; records is set before the wait because the lambda reads the
	 * field.
	 */
	private void openRecords() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		records = new ActPayment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commit();
		AppTour.waitFor(() -> records.adapter != null && records.adapter.getCount() == 10);
	}

	/**
	 * Returns the first adapter position whose cursor row has the payType; the loop has no bound,
	 * so callers pass only types that are on the loaded pages.
	 */
	private int rowOfType(int payType) {
		for (int i = 0;; i++) {
			Cursor row = (Cursor) records.adapter.getItem(i);
			if (row.getInt(row.getColumnIndex("payType")) == payType)
				return i;
		}
	}

	private int rows() {
		return records.adapter.getCount();
	}

	@Test
	public void recordsArePagedAndFilteredByPayType() {
		openRecords();
		ListView list = records.listView;
		// the footer: load the next, older page
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// The shop holds records 1 to 12, so the footer's second page adds only the remaining two:
		// 10 + 2 = 12.
		AppTour.waitFor(() -> rows() == 12);
		// a row of a type with no label, 10, drawn in a recycled WeChat row shows no type
		View row = records.adapter.getView(rowOfType(9), null, list);
		// Passing row as the convert view rebinds the view already filled for type 9, so the
		// checks below prove that type 10 clears the label and hides the icon rather than keeping
		// the WeChat values.
		records.adapter.getView(rowOfType(10), row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.tv_paypath)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.tv_paypath_img).getVisibility());
		((View) records.rootView.findViewById(R.id.weChatRadio)).performClick();
		AppTour.waitFor(() -> rows() == 3);
		// Each of the three rows the WeChat filter keeps must be type 9 or 12.
		for (int i = 0; i < rows(); i++) {
			int type = ((Cursor) records.adapter.getItem(i)).getInt(((Cursor) records.adapter.getItem(i)).getColumnIndex("payType"));
			assertTrue(type == 9 || type == 12);
		}
	}

	@Test
	public void aRecordThatFailsToParseFailsTheSync() throws Exception {
		// records 1 to 12 are the shop's, 12 the newest; a page holds 10
		server.changeRecord(12, "payType", "现金");
		// A string payType on the newest record makes the full sync throw; once it is set back,
		// the full sync returns 10, one page. Breaking record 1, the oldest, the same way then
		// makes the incremental sync throw as well.
		assertThrows(JSONException.class, () -> PaymentSync.getInstance().syncPaymentsFull(payment, PaymentLoader.DAYS));
		server.changeRecord(12, "payType", 9);
		assertEquals(10, PaymentSync.getInstance().syncPaymentsFull(payment, PaymentLoader.DAYS));
		server.changeRecord(1, "payType", "现金");
		assertThrows(JSONException.class, () -> PaymentSync.getInstance().syncPaymentsIncremental(payment, PaymentLoader.DAYS));
	}

	@Test
	public void paidRecordIsRefundedWithThePassword() throws Exception {
		openRecords();
		// the newest record: 52 yuan by WeChat QR
		records.listView.performItemClick(null, 1, 1);
		AppTour.waitFor(() -> records.rootView.findViewById(R.id.rl_payment_detail).getVisibility() == View.VISIBLE);
		assertEquals("￥52.00", records.amountView.getText().toString());
		// The first dialog is confirmed, then a second dialog asks for the phone number and
		// password; they must equal the values PayTestBase saved at login.
		records.refundButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		View refund = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) refund.findViewById(R.id.pos_sign)).setText("13800000001");
		((EditText) refund.findViewById(R.id.pos_password)).setText("123456");
		refund.findViewById(R.id.ok).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait skips it and the assertion reads
		// the result alert, not the one shown while the refund request runs.
		AppTour.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("退款成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppTour.waitFor(() -> records.refundButton.getVisibility() == View.GONE);
		// The server now reports the refunded record with status 2.
		assertEquals(2, PayRecordSender.getInstance().fetchPayments(-1, 1, 1).getJSONArray("list").getJSONObject(0)
				.getInt("status"));
	}

	@Test
	public void confirmationTheServerMissedIsSentAgain() throws Exception {
		type("33");
		tap(R.id.rl_cash);
		waitForToast("打印订单成功");
		// Stopping the server after the print toast but before ok is pressed makes the cash
		// confirmation request fail.
		server.stop();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppTour.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// The failed confirmation starts PaidFailedService instead of leaving the sale open.
		assertEquals(PaidFailedService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// the money was taken: the sale is closed, the next one gets an order of its own
		assertEquals(0L, payment.orderDishId);
		assertEquals("", text(R.id.et_receivable));
		// The new server listens on a new free port, so it has to be registered again through
		// AppTour.useServer.
		server = BackendServer.start(0);
		AppTour.useServer(server);
		// startCommand loads the locally kept failed confirmations; exactly one, the 33 yuan sale,
		// is expected.
		PaidFailedService service = Robolectric.buildService(PaidFailedService.class).create().startCommand(0, 1).get();
		assertEquals(1, service.failedRecords.size());
		// The task runs on the test thread; after it the local PayRecord table is empty and the
		// server's newest record is the 33.00 sale.
		new RetryPaidTask(service).run();
		Cursor left = service.getContentResolver().query(PayRecord.CONTENT_URI, null, null, null, null);
		assertEquals(0, left.getCount());
		left.close();
		assertEquals("33.00", PayRecordSender.getInstance().fetchPayments(-1, 1, 1).getJSONArray("list")
				.getJSONObject(0).getString("priceTotal"));
		// A second run with nothing left to send stops the service.
		new RetryPaidTask(service).run();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
