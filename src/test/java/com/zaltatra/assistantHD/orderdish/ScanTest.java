/*
 * Runs ActCaptureTicket on codes fed through CameraStandIn and reads the dialog that each result
 * raises. From the tickets tab, the scan checks order 5001 with the server and shows its user,
 * phone and status, and ok opens ActDishTicket for it. A code from outside the shop, an order the
 * server does not know and a known order with no local ticket sync are each refused with a
 * message. With CHECK_CODE extras and an amount typed on the payment screen, a scanned code is
 * paid and the scanner closes.
 */
package com.zaltatra.assistantHD.orderdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.device.CameraStandIn;
import stub.run.AppTour;
import stub.server.Orders;

/** Scanning a customer's order QR code: the server checks it, its status shows, confirming opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends OrderTestBase {

	private ActCaptureTicket capture(Intent intent) {
		return Robolectric.buildActivity(ActCaptureTicket.class, intent).setup().get();
	}

	/** Waits for the scanner's dialog and returns its message. */
	private static String dialogText(Dialog before) {
		// The dialog must differ from the one passed in, so a dialog from the previous scan is not
		// read again, and it must carry a message view.
		AppTour.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void ticketsTabScansAnOrderCodeThenOpensTheTicket() throws Exception {
		// Clicking the view with id 4 opens the tab whose ticket sync is awaited next.
		main.findViewById(4).performClick();
		AppTour.waitFor(() -> OrderSync.isTicketSubscribed(main, 1, 1));
		main.findViewById(R.id.btn_qr).performClick();
		ActCaptureTicket scanner = capture(shadowOf(main).getNextStartedActivity());
		CameraStandIn.showOrder(scanner.camera, server, 5001);
		assertEquals("用户：张先生\n手机号码：13900000001\n订单状态：订单已提交", dialogText(null));
		// Checking the code also writes feedback A1 onto ticket 5001 on the server.
		assertEquals("A1", server.orders.ticket(5001).getString("feedback"));
		// Confirming closes the scanner and starts ActDishTicket with orderId 5001.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(scanner.isFinishing());
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ActDishTicket.class.getName(), opened.getComponent().getClassName());
		assertEquals(5001L, opened.getLongExtra("orderId", 0));
	}

	@Test
	public void foreignUnknownAndUnsyncedCodesAreRefused() throws Exception {
		ActCaptureTicket scanner = capture(new Intent());
		CameraStandIn.show(scanner.camera, "hello");
		assertEquals("不是本店的订单二维码", dialogText(null));
		Dialog shown = ShadowDialog.getLatestDialog();
		shown.findViewById(R.id.ok).performClick();
		// Wrapped in the shop's prefix and suffix, the code passes the first check, but order 9999
		// is refused by the server.
		CameraStandIn.show(scanner.camera, Orders.QR_PREFIX + "{\"orderDishId\":9999,\"status\":1}" + Orders.QR_SUFFIX);
		assertEquals("二维码验证失败订单号：9999", dialogText(shown));
		shown = ShadowDialog.getLatestDialog();
		shown.findViewById(R.id.ok).performClick();
		// Ticket 5001 exists on the server, but no ticket sync ran in this test; the progress
		// dialog is hidden by the end.
		CameraStandIn.showOrder(scanner.camera, server, 5001);
		assertTrue(dialogText(shown).startsWith("无该订单状态"));
		assertFalse(scanner.progressDialog.isShowing());
	}

	@Test
	public void paymentCodeIsPaidOnThePaymentScreen() throws Exception {
		ActNewPayment payment = Robolectric.buildActivity(ActNewPayment.class).setup().get();
		// Typing 4 and then 5 enters the amount before the scanner opens with both CHECK_CODE
		// extras set to 1.
		payment.findViewById(R.id.tv_num_4).performClick();
		payment.findViewById(R.id.tv_num_5).performClick();
		ActCaptureTicket scanner = capture(new Intent().putExtra("CHECK_CODE", 1).putExtra("CHECK_CODE_FROM", 1));
		// With these extras the scanner finishes at once, and the payment result arrives later as
		// a toast.
		CameraStandIn.show(scanner.camera, "131234567890123456");
		assertTrue(scanner.isFinishing());
		AppTour.waitFor(() -> "用户支付成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
