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
	// ---- Ordering, dishes, tables and tickets (menu sync, order page, ticket detail, table binding) ----

	/** Opens a dish: orderMode adds it to the order and shows the order page, otherwise its detail. */
	public void showDish(long dishId, boolean orderMode) {
		if (orderMode) {
			com.zaltatra.assistantHD.db.TicketSync.addDish(this, dishId, 1);
			switchToFirstTab(-1L, 0L, -1, null, 0);
		} else {
			new com.zaltatra.assistantHD.orderdish.ActDishDetail(this, dishId)
					.showAtLocation(getWindow().getDecorView(), 17, 0, 0);
		}
	}

	/** The order page: a new order (orderId -1) or more dishes for orderId; tableId 0 = the bound table. */
	public void switchToFirstTab(long orderId, long tableId, int peopleNum, String tableName, int orderMode) {
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,
				com.zaltatra.assistantHD.orderdish.ActOrderdish.newInstance(orderId, tableId, peopleNum, tableName, orderMode))
				.commitAllowingStateLoss();
	}

	/** The dine-in tickets; with an orderId that ticket is opened too. */
	public void switchToFourthTab(long orderId, int orderStatus) {
		selectTab(4);
		if (orderId != -1L) {
			loadTicket(1, orderStatus, orderId);
		}
	}

	/** The ticket list of tab 4 (dine-in) or 5 (take-away) is synced again from the server. */
	public void selectTab(final int tab) {
		new com.zaltatra.core.task.ActivityAsyncTask(this) {
			@Override
			protected Object runInBackground() throws com.zaltatra.core.exception.ResultCodeException,
					org.json.JSONException {
				return com.zaltatra.assistantHD.cache.OrderSync.getInstance().syncOrdersFull(MainActivity.this,
						tab == 5 ? 2 : 1, 1);
			}

			@Override
			protected void onResult(Exception exception, Object result) {
			}
		}.execute();
	}

	/** Opens a ticket's detail. */
	public void loadTicket(int orderType, int orderStatus, long orderId) {
		startActivity(new android.content.Intent(this, com.zaltatra.assistantHD.orderdish.ActDishTicket.class)
				.putExtra("orderType", orderType).putExtra("orderStatus", orderStatus).putExtra("orderId", orderId));
	}

	/** Opens a scanned order: the customer's data come from its QR code. */
	public void showTicket(String userName, String phone, int orderStatus, long orderId, int dishCount, int peopleNum,
			String remark, String tableNo, String tableArea, int discount, int payAmount, int paymentMethod,
			String extraInfo) {
		startActivity(new android.content.Intent(this, com.zaltatra.assistantHD.orderdish.ActDishTicket.class)
				.putExtra("orderType", 1).putExtra("orderStatus", orderStatus).putExtra("orderId", orderId)
				.putExtra("userName", userName).putExtra("phone", phone).putExtra("peopleNum", peopleNum)
				.putExtra("tableName", tableNo));
	}

	/** Loads the menu and the tables again; a menu that fails to load shows ActLoadMenuErr. */
	public void reloadData() {
		new MainRefreshTask(this, this).execute();
		new MainFetchTask(this, this).execute();
	}

	/** Binds this tablet to a table (settings): the table list, whose choice TableSelectListener saves. */
	public void showBindTable() {
		startActivity(new android.content.Intent(this, com.zaltatra.assistantHD.orderdish.ActSelectTable.class));
	}

	public android.widget.AdapterView.OnItemClickListener tableBindListener(
			com.zaltatra.assistantHD.orderdish.ActSelectTable table) {
		return new TableSelectListener(this, table);
	}
}
