package com.zaltatra.assistantHD.ui.pay;

import android.view.MotionEvent;
import android.widget.EditText;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The cashier of shop 1001 (a manager) on the payment screen, against the stand-in backend. */
public abstract class PayTestBase {

	protected BackendServer server;
	protected ActNewPayment payment;

	@Before
	public void startPayment() throws Exception {
		// Each test gets a fresh server here and stops it in stopServer, so records one test
		// changes never reach the next.
		server = BackendServer.start(0);
		AppTour.useServer(server);
		// The phone number and password saved here are the ones the refund test types into its
		// dialog.
		AppSession.saveLoginInfo("1", "token0001", "123456", "13800000001", "店长小王", 1001L, "100001", "一号小馆", 1,
				"中餐", 1);
		Robolectric.buildActivity(MainActivity.class).setup();
		payment = Robolectric.buildActivity(ActNewPayment.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Taps the keypad: digits, "00", ".", "clear" or "back". */
	protected void keys(String... keys) {
		for (String key : keys) {
			// Any other key is read as one digit: its first character minus '0' indexes the table,
			// so "7" taps tv_num_7. A non-digit throws ArrayIndexOutOfBoundsException.
			int id = key.equals("clear") ? R.id.tv_clear : key.equals("back") ? R.id.tv_back
					: key.equals("00") ? R.id.tv_num_001 : key.equals(".") ? R.id.tv_num_point
					: new int[] { R.id.tv_num_0, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4,
							R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9 }[key.charAt(0) - '0'];
			payment.findViewById(id).performClick();
		}
	}

	/** Types the digits of the text on the keypad. */
	protected void type(String text) {
		for (char c : text.toCharArray()) {
			keys(String.valueOf(c));
		}
	}

	/** Touches an input of the payment screen, so the keypad types into it. */
	protected void touch(int id) {
		// Only an ACTION_DOWN at (1, 1) is sent; no ACTION_UP follows.
		payment.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	protected String text(int id) {
		return ((EditText) payment.findViewById(id)).getText().toString();
	}

	protected void tap(int id) {
		payment.findViewById(id).performClick();
	}

	/** Waits until the latest toast says the text. */
	protected static void waitForToast(String text) {
		// Only the latest toast is checked, so an earlier toast with the same text matches at once
		// until another toast replaces it.
		AppTour.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
