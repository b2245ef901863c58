/*
 * Tests the member and coupon flow on the payment screen set up by PayTestBase, whose inherited
 * helpers touch, type, tap, keys and waitForToast drive the screen. memberPopup enters the
 * member's phone in the coupon field and waits for MemberDetailPopup's static instance to show its
 * coupon list. payCashWithTheLastCoupon enters the coupon number the server last texted, waits for
 * the payment to mark the coupon used, confirms a cash payment and returns the newest payment
 * record. post calls the backend directly to set up or check server state.
 */
package com.zaltatra.assistantHD.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.PayRecordSender;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MemberDetailPopup;
import com.zaltatra.core.network.JsonHttpClient;
import com.zaltatra.core.utils.PathUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.run.AppTour;

/** A member's red packets and coupons on the payment screen, and the member's profile. */
@RunWith(RobolectricTestRunner.class)
public class MemberCouponTest extends PayTestBase {

	private static final String MEMBER = "13900000001";

	private MemberDetailPopup memberPopup() {
		touch(R.id.et_coupon_money_sn);
		type(MEMBER);
		tap(R.id.bt_get_verify);
		// The popup loads in the background; the wait holds until the static instance exists, is
		// showing and its coupon list has an adapter.
		AppTour.waitFor(() -> MemberDetailPopup.instance != null && MemberDetailPopup.instance.isShowing()
				&& ((ListView) MemberDetailPopup.instance.getContentView().findViewById(R.id.listview_coupon)).getAdapter() != null);
		return MemberDetailPopup.instance;
	}

	private JSONObject post(String path, JSONObject json) throws Exception {
		// Adds the session's uid, token and shop id to the given object, which is changed in place
		// and then sent.
		json.put("uid", AppSession.getUid()).put("token", AppSession.getToken()).put("shopId", AppSession.getShopId());
		return JsonHttpClient.getInstance().postJson(PathUtils.getDataDir() + path, json, true);
	}

	/** Enters the coupon number last texted to the member, takes the amount in cash: the new record. */
	private JSONObject payCashWithTheLastCoupon() throws Exception {
		touch(R.id.et_coupon_money_sn);
		type(server.lastCouponNumber(MEMBER));
		tap(R.id.bt_get_verify);
		AppTour.waitFor(() -> payment.couponUsed);
		tap(R.id.rl_cash);
		AppTour.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitForToast("收款成功");
		// The first entry of the fetched list is taken as the record the cash payment just made.
		return PayRecordSender.getInstance().fetchPayments(-1, 1, 1).getJSONArray("list").getJSONObject(0);
	}

	@Test
	public void phoneShowsRedPacketsAndTextedCouponNumberLowersThePayment() throws Exception {
		View detail = memberPopup().getContentView();
		assertEquals("陈女士", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("145.50", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
		ListView coupons = (ListView) detail.findViewById(R.id.listview_coupon);
		assertEquals(2, coupons.getAdapter().getCount());
		// the 10-yuan red packet is texted to the member
		coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.bt_use_coupon).performClick();
		// Using a packet closes the popup and puts the member's phone, grouped 3-4-4, on the
		// payment screen.
		AppTour.waitFor(() -> !MemberDetailPopup.instance.isShowing());
		assertEquals("139 0000 0001", ((TextView) payment.findViewById(R.id.tv_user_tel)).getText().toString());
		touch(R.id.et_receivable);
		type("30");
		// A bill of 30 less the 10 yuan packet gives a total of 20.00.
		JSONObject record = payCashWithTheLastCoupon();
		assertEquals("20.00", record.getString("priceTotal"));
		assertEquals("陈女士", record.getString("userName"));
		assertEquals(1, post("/merchant/member/query", new JSONObject().put("mobile", MEMBER)).getJSONArray("list").length());
	}

	@Test
	public void memberPanelFollowsTheFingerOnEachDrag() {
		MemberDetailPopup popup = memberPopup();
		View panel = popup.getContentView().findViewById(R.id.include_vip_center);
		// Each row is down at (x0, y0), move to (x1, y1), then up. The moves add up across drags:
		// x is 50 + 10 = 60 and y is 20 + 30 = 50.
		int[][] drags = { { 100, 100, 150, 120 }, { 200, 200, 210, 230 } };
		for (int[] drag : drags) {
			panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, drag[0], drag[1], 0));
			panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, drag[2], drag[3], 0));
			panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, drag[2], drag[3], 0));
		}
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
		assertEquals(50 + 10, at.x);
		assertEquals(20 + 30, at.y);
		popup.dismiss();
	}

	@Test
	public void couponIsRefusedBelowItsMinimum() throws Exception {
		// Sends coupon 501 to the member first, so lastCouponNumber has a number for it.
		post("/merchant/coupon/sendsns", new JSONObject().put("mobile", MEMBER).put("couponId", 501));
		touch(R.id.et_coupon_money_sn);
		type(server.lastCouponNumber(MEMBER));
		// with no amount the coupon is used on its own, for an order of 0 yuan
		tap(R.id.bt_get_verify);
		waitForToast("消费满100元才能使用该券");
		touch(R.id.et_receivable);
		type("50");
		tap(R.id.bt_get_verify);
		waitForToast("消费满100元才能使用满100减20");
		assertFalse(payment.couponUsed);
		assertEquals(View.GONE, payment.findViewById(R.id.rl_coupon_info).getVisibility());

		// the minimum holds for the bill, before the discount
		touch(R.id.et_receivable);
		// Clearing and typing 110 meets the 100 minimum; 110 less 20 gives 90.00.
		keys("clear", "1", "1", "0");
		assertEquals("90.00", payCashWithTheLastCoupon().getString("priceTotal"));
	}

	@Test
	public void memberProfileIsSavedWithTheCodeSentToTheMember() throws Exception {
		memberPopup().getContentView().findViewById(R.id.tv_change_detail).performClick();
		PopupWindow edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View info = edit.getContentView();
		// The edit form loads the member's details asynchronously; the filled nickname shows that
		// loading is done.
		AppTour.waitFor(() -> "陈女士".equals(((EditText) info.findViewById(R.id.et_nick)).getText().toString()));
		info.findViewById(R.id.btn_right).performClick();
		info.findViewById(R.id.tv_verify).performClick();
		// Asks the server to text a code to the member; the wait ends once the server holds one.
		AppTour.waitFor(() -> server.lastCode(MEMBER) != null);
		info.findViewById(R.id.et_birthday).performClick();
		// The date picker is a fragment; onDateSet takes a zero-based month, so 6 is saved as
		// July, giving 1991-07-15.
		AppTour.waitFor(() -> payment.getSupportFragmentManager().findFragmentByTag("datepicker") != null);
		((DatePickerDialog) payment.getSupportFragmentManager().findFragmentByTag("datepicker")).onDateSet(null, 1991, 6, 15);
		((EditText) info.findViewById(R.id.et_address)).setText("二号路2号");
		((EditText) info.findViewById(R.id.et_verify_code)).setText(server.lastCode(MEMBER));
		info.findViewById(R.id.btn_submit_change).performClick();
		waitForToast("会员资料已保存");
		// The saved address and birthday are read back from the server, not from the form.
		JSONObject saved = post("/merchant/member/info", new JSONObject().put("mobile", MEMBER));
		assertEquals("二号路2号", saved.getString("address"));
		assertEquals("1991-07-15", saved.getString("birthday"));
	}
}
