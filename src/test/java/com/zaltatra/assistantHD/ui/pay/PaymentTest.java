/*
 * Takes payments on ActNewPayment, opened with the cashier logged in by PayTestBase: the amount is
 * typed on the keypad, a pay route is tapped, and the result is checked on newestRecord, the first
 * entry of a one-record page fetched from the server. The routes are cash, QR codes polled until
 * the customer's wallet pays, a card terminal over Bluetooth with a bank host, a scanned payment
 * code, an IC card, and a UnionPay result signed by an external payment app. The screen's own
 * fields, such as qrDialog, queryTimer, queryCount, transId and orderDishId, are read or set
 * directly to observe or steer the polling and the order.
 */
package com.zaltatra.assistantHD.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderInfo;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.orderdish.ActCaptureTicket;
import com.zaltatra.assistantHD.api.PayRecordSender;
import com.zaltatra.assistantHD.mpos.ActMPosSetting;
import com.zaltatra.assistantHD.mpos.BluetoothSession;
import com.zaltatra.assistantHD.mpos.ElectricSignatureActivity;
import com.zaltatra.assistantHD.ui.MainActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.bank.BankHost;
import stub.payapp.PaymentApp;
import stub.run.AppTour;
import stub.terminal.CardTerminal;

/** Taking a payment on ActNewPayment: the amount, then each way to pay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends PayTestBase {

	private JSONObject newestRecord() throws Exception {
		return PayRecordSender.getInstance().fetchPayments(-1, 1, 1).getJSONArray("list").getJSONObject(0);
	}

	private String qrTitle() {
		return ((TextView) payment.qrDialog.getContentView().findViewById(R.id.payQrcodetitle)).getText().toString();
	}

	@Test
	public void keypadKeepsAmountInYuanWithTwoDecimals() {
		// Leading zeros are dropped: "0", "0", "7" gives "7".
		keys("0", "0", "7");
		assertEquals("7", text(R.id.et_receivable));
		// A point on an empty amount gets a leading zero, and the third digit after the point is
		// ignored: ".", "5", "0", "0" gives "0.50".
		keys("clear", ".", "5", "0", "0");
		assertEquals("0.50", text(R.id.et_receivable));
		// After clear, "1", "2", ".", "3", "00" gives "12.30": with only one decimal place left,
		// "00" adds a single zero.
		keys("back", ".", "clear", "1", "2", ".", "3", "00");
		assertEquals("12.30", text(R.id.et_receivable));
		// The amount in cents is the yuan value times 100: 12.30 gives 1230.
		assertEquals(1230, payment.getAmountCents());
	}

	@Test
	public void cashIsTakenOnlyOnceReceived() throws Exception {
		// With no amount typed, tapping cash does not start the payment, so no progress dialog
		// shows.
		tap(R.id.rl_cash);
		assertFalse("a zero amount is refused", payment.progressDialog.isShowing());
		type("58");
		tap(R.id.rl_cash);
		waitForToast("打印订单成功");
		// Cancelling the receipt question closes the progress dialog and keeps the typed amount
		// for a retry.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		AppTour.waitFor(() -> !payment.progressDialog.isShowing());
		assertEquals("58", text(R.id.et_receivable));
		// Tapping cash again asks again; the wait covers the dialog appearing after the print
		// request.
		tap(R.id.rl_cash);
		AppTour.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitForToast("收款成功");
		assertEquals("", text(R.id.et_receivable));
		JSONObject record = newestRecord();
		// Cash goes out as payType 4, and the total is sent with two decimals.
		assertEquals(4, record.getInt("payType"));
		assertEquals("58.00", record.getString("priceTotal"));
	}

	@Test
	public void payTypesGoOutUnderTheirNumbers() {
		type("20");
		tap(R.id.rl_pos);
		// type 5: the card terminal gets the order's transid
		AppTour.waitFor(() -> payment.transId != null);
		// The card terminal's transId is the order id written as a string.
		assertEquals(String.valueOf(payment.orderDishId), payment.transId);
		// with no terminal paired the card payment ends in its alert, before the next dialogs
		AppTour.waitFor(() -> !payment.queryThread.isAlive());
		tap(R.id.rl_ali);
		AppTour.waitFor(() -> payment.qrDialog != null);
		assertEquals("支付宝扫码支付", qrTitle());
		payment.qrDialog.dismiss();
		GridView types = (GridView) payment.findViewById(R.id.grid_pay_path);
		// the earlier pay types' print orders showed the same toast
		ShadowToast.reset();
		// Item 9 of the pay-type grid prints the order, then asks the cashier to confirm that the
		// right amount was received.
		types.performItemClick(null, 9, 9);
		waitForToast("打印订单成功");
		assertEquals("请确定是否收到正确数额款项",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		tap(R.id.rl_ali_qr);
		// Each started intent is popped right after its tap, so the Alipay and the grid item 6
		// capture requests are read apart: both start a capture with CHECK_CODE 1, and
		// CHECK_CODE_FROM tells them apart, 0 versus 1.
		Intent alipay = shadowOf(payment).getNextStartedActivity();
		types.performItemClick(null, 6, 6);
		Intent weixin = shadowOf(payment).getNextStartedActivity();
		assertEquals(ActCaptureTicket.class.getName(), alipay.getComponent().getClassName());
		assertEquals(1, alipay.getIntExtra("CHECK_CODE", 0));
		assertEquals(0, alipay.getIntExtra("CHECK_CODE_FROM", -1));
		assertEquals(1, weixin.getIntExtra("CHECK_CODE_FROM", -1));
	}

	@Test
	public void qrCodeIsPaidByTheCustomersWallet() throws Exception {
		type("52");
		tap(R.id.rl_weixin);
		AppTour.waitFor(() -> payment.qrDialog != null && payment.qrDialog.isShowing());
		assertEquals("微信扫码支付", qrTitle());
		// The QR bitmap is decoded with ZXing: its ARGB pixels are read row by row,
		// RGBLuminanceSource turns them to luminance, and PURE_BARCODE tells the reader the image
		// holds only the code.
		Bitmap qr = ((BitmapDrawable) ((ImageView) payment.qrDialog.getContentView().findViewById(R.id.iv_alipay))
				.getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true))
				.getText();
		// The decoded text is paid on the server as a customer's wallet would; the screen's
		// polling then sees the payment, closes the dialog and records payType 9.
		assertTrue(server.payQrCode(scanned));
		waitForToast("用户支付成功");
		assertFalse(payment.qrDialog != null && payment.qrDialog.isShowing());
		assertEquals(9, newestRecord().getInt("payType"));
	}

	@Test
	public void cardPaymentIsSignedThenConfirmedWithItsTransId() throws Exception {
		// The terminal is registered at a Bluetooth address, a bank host is started on a free port
		// and used for this screen, and the address is marked as connected, so the card route
		// finds a paired device.
		CardTerminal terminal = CardTerminal.install("POS-01", "00:11:22:33:44:55");
		BankHost bank = BankHost.start(0);
		bank.useFor(payment);
		BluetoothSession.connectedAddress = terminal.address;
		try {
			MainActivity.instance.showBindDevice();
			// Signing in on the mPOS settings screen must reach the terminal before a sale; the
			// wait ends once its command log holds the expected sign-in string.
			ActMPosSetting.instance.getContentView().findViewById(R.id.rl_mpos_signIn).performClick();
			AppTour.waitFor(() -> terminal.commands().contains("0083130"));
			type("25");
			tap(R.id.rl_pos);
			AppTour.waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
			// transId is read once the signature activity is queued, so it is the value that the
			// confirmation must carry.
			String transId = payment.transId;
			Activity sign = AppTour.next(payment);
			assertTrue(sign instanceof ElectricSignatureActivity);
			ViewGroup pad = sign.findViewById(R.id.linearLayout);
			// A down and then a move on the pad's drawing view make a stroke, so the signature is
			// not empty when OK is pressed.
			pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
			pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
			sign.findViewById(R.id.button_OK).performClick();
			waitForToast("收款成功");
			// the backend refuses a confirmation whose transId is not the order's
			JSONObject record = newestRecord();
			assertEquals(5, record.getInt("payType"));
			assertEquals(transId, record.getString("outTradeNo"));
			assertEquals("25.00", record.getString("priceTotal"));
			// The card balance is counted in cents: 25.00 yuan is 2500, leaving 100000 - 2500 =
			// 97500.
			assertEquals(100000 - 2500, bank.balance("6222020000000001"));
			// The terminal's operator is "1", the first value saved at login.
			assertEquals("1", terminal.operator());

			// With the terminal off, sending fails with the Bluetooth error alert, and the newest
			// record keeps its id, so no payment was recorded.
			terminal.setPowered(false);
			type("9");
			tap(R.id.rl_pos);
			AppTour.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "发送蓝牙设备数据出错!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			assertEquals(record.getLong("id"), newestRecord().getLong("id"));
		} finally {
			// BluetoothSession's fields are static, so they are reset here even when an assertion
			// fails, and later tests start unpaired.
			bank.stop();
			BluetoothSession.connectedAddress = "";
			BluetoothSession.bluetoothApi.disconnect();
		}
	}

	@Test
	public void aNewQrCodeStopsTheEarlierOnesPolling() throws Exception {
		type("18");
		tap(R.id.rl_ali);
		AppTour.waitFor(() -> payment.qrDialog != null && payment.qrDialog.isShowing());
		// The Alipay poll timer is kept so that it can be checked after a new QR code replaces it.
		Timer first = payment.queryTimer;
		payment.qrDialog.getContentView().findViewById(R.id.cancelButton).performClick();
		keys("clear", "2", "7");
		tap(R.id.rl_weixin);
		AppTour.waitFor(() -> payment.queryTimer != first);
		// a cancelled timer takes no more tasks
		assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1));
		// Paying the current order's code and then finding a total of 27.00 shows that the WeChat
		// code belongs to the new amount, not the cancelled 18.
		assertTrue(server.payQrCode(server.getBaseUrl() + "/wallet/pay?outTradeNo=" + payment.orderDishId));
		waitForToast("用户支付成功");
		assertEquals("27.00", newestRecord().getString("priceTotal"));
	}

	@Test
	public void pollingStopsAfterTenQueriesEvenWhenTheyFail() {
		// Polling starts for order "1" as type 6; with the count already at 10 and the server
		// stopped, the next failed query still ends the polling with a timeout toast and a closed
		// dialog.
		payment.startPayQuery("1", 6);
		payment.queryCount = 10;
		server.stop();
		waitForToast("支付超时");
		assertFalse(payment.qrDialog.isShowing());
	}

	@Test
	public void scannedBarcodeIsPaidAtOnce() throws Exception {
		type("45");
		// what the scanner hands back for a WeChat payment code
		payment.dynamicId = "131234567890123456";
		// Setting dynamicId directly stands for the scanner's result, and the payment starts at
		// once as type 12.
		payment.startPayment(12, false);
		waitForToast("用户支付成功");
		assertEquals(12, newestRecord().getInt("payType"));
	}

	@Test
	public void icCardPaysFromItsBalance() {
		type("75");
		tap(R.id.rl_icpay);
		Dialog dialog = payment.popupDialog;
		((EditText) dialog.findViewById(R.id.pos_sign)).setText("8800000001\n");
		dialog.findViewById(R.id.ok).requestFocus();
		waitForToast("收款成功");
		// The message shows the 75.0 paid and a balance of 425.00, so the card held 500.00 before:
		// 425 + 75.
		assertEquals("本次支付75.0元，卡内余额425.00元",
				((TextView) payment.popupDialog.findViewById(R.id.dialog_message)).getText().toString());
	}

	private ShadowActivity.IntentForResult unionPay() {
		// 310 yuan is sent to the payment app, which is started for a result with request code 2.
		type("310");
		tap(R.id.rl_unionpay_mpos);
		AppTour.waitFor(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult request = shadowOf(payment).getNextStartedActivityForResult();
		assertEquals(2, request.requestCode);
		return request;
	}

	@Test
	public void unionPayIsConfirmedWhenThePaymentAppSignedIt() throws Exception {
		ShadowActivity.IntentForResult request = unionPay();
		// The app stub, built on the server's UnionPay side, answers the request with a signed
		// result, which is returned to the screen as RESULT_OK.
		Intent answer = new PaymentApp(server.unionPay()).answer(request.intent);
		shadowOf(payment).receiveResult(request.intent, Activity.RESULT_OK, answer);
		waitForToast("收款成功");
		assertEquals(11, newestRecord().getInt("payType"));
	}

	@Test
	public void unionPayResultWithAChangedAmountFailsTheSignatureCheck() throws Exception {
		ShadowActivity.IntentForResult request = unionPay();
		Intent answer = new PaymentApp(server.unionPay()).answer(request.intent);
		((OrderInfo) ((NLResult) answer.getParcelableExtra("result")).getData()).amount = "1";
		shadowOf(payment).receiveResult(request.intent, Activity.RESULT_OK, answer);
		AppTour.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("银联支付结果验签失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNotEquals("收款成功", ShadowToast.getTextOfLatestToast());
	}
}
