package com.zaltatra.assistantHD.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;
import com.zaltatra.assistantHD.ui.pay.QrPayPopup;

/**
 * The main screen: the tab bar and the page of the chosen tab.
 */
public class MainActivity extends FragmentActivity {

	public static MainActivity instance;

	/** The preferences file that holds the bound table (tablename, tableid, settable). */
	public static final String PREF_NAME = AppSession.PREF_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		refresh();
	}

	/** Shows the session's shop again, after a popup changed it. */
	public void refresh() {
		((TextView) findViewById(R.id.tv_title)).setText(AppSession.getShopName());
	}

	/** The remembered password is the old one now: it is forgotten. */
	public void onPasswordChanged() {
		AppSession.clearLogin();
	}

	// Card terminal (issue 7): the settings row opens the terminal popup; its back and Bluetooth rows.

	/** The settings' card-terminal row: the popup with sign-in, settlement and balance. */
	public void showMPosSetting() {
		new com.zaltatra.assistantHD.mpos.ActMPosSetting(this).showAtLocation(getWindow().getDecorView(), 17, 0, 0);
	}

	/** The card-terminal popup was closed with back. ActSetting (issue 4) shows the settings again here. */
	public void onSettingsClosed() {
	}

	/** The card-terminal popup's Bluetooth row: the popup that pairs and connects the terminal. */
	public void onDeviceSettingRequested() {
		new com.zaltatra.assistantHD.mpos.ActBluetoothConfig(this).showAtLocation(getWindow().getDecorView(), 17, 0, 0);
	}

	// Payments: what the payment screens ask of the main screen. The tabs open ActNewPayment
	// (taking money) and ActPayTeamList (queue) as activities, and show ActPayment (records).

	/**
	 * Shows the QR code of an Alipay (1) or WeChat (2) order over the payment screen and polls
	 * until the customer has paid it; the wallet pays the order under its order id.
	 */
	public void showQrCode(int type, String qrcode) {
		ActNewPayment payment = ActNewPayment.instance;
		payment.qrDialog = new QrPayPopup(payment, qrcode, type);
		payment.qrDialog.showAtLocation(payment.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		payment.startPayQuery(String.valueOf(payment.orderDishId), type == 1 ? 6 : 9);
	}

	/** The cashier closed the QR code as done: the payment screen stops waiting for the result. */
	public void onPaymentFinished() {
		if (ActNewPayment.instance != null) {
			ActNewPayment.instance.stopPayQuery();
		}
	}

	/** Pays by member: shows the member's details, or the member search when no phone is known. */
	public void payByMember(String phone, String name) {
		ActNewPayment payment = ActNewPayment.instance;
		if (phone != null && phone.length() == 11) {
			payment.queryMember(phone);
		} else {
			new MemberDetailPopup(payment).showAtLocation(payment.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
}
