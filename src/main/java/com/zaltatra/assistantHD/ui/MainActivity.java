package com.zaltatra.assistantHD.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;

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
