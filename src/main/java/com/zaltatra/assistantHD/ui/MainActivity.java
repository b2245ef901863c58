package com.zaltatra.assistantHD.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.update.UmengUpdateAgent;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.ui.auth.ActBindShop;
import com.zaltatra.assistantHD.ui.auth.ActChangePwd;
import com.zaltatra.assistantHD.ui.auth.ActLogin;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;
import com.zaltatra.assistantHD.ui.pay.ActPayTeamList;
import com.zaltatra.assistantHD.ui.pay.ActPayment;
import com.zaltatra.assistantHD.ui.pay.QrPayPopup;
import com.zaltatra.core.ui.ActAboutUs;
import com.zaltatra.core.ui.ActShopContactUs;
import com.zaltatra.core.ui.ActSvcContract;
import com.zaltatra.core.ui.AdapterTopRecmnd;
import com.zaltatra.core.utils.PathUtils;
import com.zaltatra.core.widget.LoadableImageView;

import java.util.Collections;

/**
 * The main screen: the title bar with its menu (search, refresh, city, back office), the tab bar and
 * the page of the chosen tab. Tab 0 is the home page; the other tab buttons take their index as id.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Set in onCreate. onDestroy clears it only while it still points to that activity, so a newer
	 * instance keeps its reference.
	 */
	public static MainActivity instance;

	/** The preferences file that holds the bound table (tablename, tableid, settable). */
	public static final String PREF_NAME = AppSession.PREF_NAME;

	/** The notification that tells of pushed news; log out takes it away. */
	final int NOTIFICATION_ID = 1;
	NotificationManager notificationManager;

	/** The waiter's role, the login type: roles 0-2 may refresh; the settings popup's mode. */
	int userRole;

	/** The home page's recommendations of the chosen city. */
	AdapterTopRecmnd topRecmndAdapter;
	final CityLoaderCallbacks cityLoaderCallbacks = new CityLoaderCallbacks(this);

	private final View.OnClickListener menuClickListener = new MainMenuClickListener(this);
	private final View.OnClickListener radioClickListener = new MainRadioClickListener(this);
	private PushMessageReceiver pushReceiver;
	private RadioGroup tabs;
	/** The city whose recommendations were last synced, or -1. */
	private int syncedCityId = -1;
	ActSetting setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		userRole = AppSession.getLoginType();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The channel id "push" must match the one in onCardsLoaded. Creating an existing channel
		// again changes nothing.
		notificationManager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name),
				NotificationManager.IMPORTANCE_DEFAULT));
		topRecmndAdapter = new AdapterTopRecmnd(this);
		// refresh writes into the title view, so it has to run after setContentView.
		refresh();

		LoadableImageView shopThumb = (LoadableImageView) findViewById(R.id.shop_thumb);
		shopThumb.loadImage(PathUtils.getFilePath(getIntent().getStringExtra("shopThumb")));
		for (int id : new int[] { R.id.shop_thumb, R.id.et_search, R.id.btn_title_right, R.id.rl_sel_city, R.id.rl_management }) {
			findViewById(id).setOnClickListener(menuClickListener);
		}

		tabs = (RadioGroup) findViewById(R.id.main_radio);
		// Every tab but the first gets its child index as its id. onCheckedChanged,
		// switchToFirstTab (check(1)) and switchToFourthTab (check(4)) rely on these ids. The
		// first tab keeps its layout id ck_radio_button0.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (i > 0) {
				tabs.getChildAt(i).setId(i);
			}
			tabs.getChildAt(i).setOnClickListener(radioClickListener);
		}
		tabs.setOnCheckedChangeListener(this);
		// Checking the first tab fires onCheckedChanged, which shows the home page.
		tabs.check(R.id.ck_radio_button0);

		JPushInterface.init(getApplicationContext());
		// The push service knows this device by the user id as alias and the shop id as its only
		// tag.
		JPushInterface.setAliasAndTags(getApplicationContext(), AppSession.getUid(),
				Collections.singleton(String.valueOf(AppSession.getShopId())), new TagAliasResultCallback(this));
		pushReceiver = new PushMessageReceiver(this);
		// The receiver is not exported, so only this app's broadcasts reach it. onLogout
		// unregisters it.
		registerReceiver(pushReceiver, new IntentFilter("com.zaltatra.assistantHD.pushcoming"), RECEIVER_NOT_EXPORTED);
	}

	/** Shows the chosen city and, when it changed, syncs its recommendations. */
	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.rl_sel_city)).setText(AppSession.getCityName());
		// syncedCityId starts at -1, so the first resume always syncs.
		if (syncedCityId != AppSession.getCityId()) {
			syncHomePage();
		}
	}

	/** Syncs the chosen city's recommendations; the previous city's loader no longer feeds the pager. */
	private void syncHomePage() {
		// Loaders are keyed by city id. reloadData also calls this when the city has not changed,
		// and then the loader is only restarted, not destroyed.
		if (syncedCityId != AppSession.getCityId()) {
			getSupportLoaderManager().destroyLoader(syncedCityId);
		}
		syncedCityId = AppSession.getCityId();
		new LoaderRestartTask(this, this, syncedCityId).execute();
	}

	@Override
	protected void onDestroy() {
		// onLogout nulls the receiver once it is unregistered, so an earlier logout does not cause
		// a second unregisterReceiver, which would throw.
		onLogout();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/** Shows the session's shop again, after a popup changed it. */
	public void refresh() {
		((TextView) findViewById(R.id.tv_title)).setText(AppSession.getShopName());
	}

	/** The session is the old password's: it is forgotten and the waiter logs in again. */
	public void onPasswordChanged() {
		AppSession.clearLogin();
		// CLEAR_TASK with NEW_TASK removes every activity, this one included, so back cannot
		// return to the logged-out screens.
		startActivity(new Intent(this, ActLogin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Shows the chosen tab's page: 0 home, 1 ordering, 2 checkout (the payment records; taking a
	 * payment opens over them), 3 queue, 4 dine-in tickets, 5 take-away tickets.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tabs 1 and 4 show their pages through switchToFirstTab and switchToFourthTab.
		if (checkedId == 1 || checkedId == 4) {
			return;
		}
		// Tab 3 and unknown ids get an empty page. Tab 5's ticket list is filled by selectTab(5)
		// below.
		Fragment page = checkedId == R.id.ck_radio_button0 ? new MainActivityFrag()
				: checkedId == 2 ? new ActPayment()
				: checkedId == 5 ? com.zaltatra.assistantHD.orderdish.ActSubmittedTicket.newInstance(2) : new Fragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, page).commit();
		if (checkedId == 2) {
			// The records page sits under the payment activity, so closing the payment returns to
			// the records.
			startActivity(new Intent(this, ActNewPayment.class));
		} else if (checkedId == 3) {
			startActivity(new Intent(this, ActPayTeamList.class));
		} else if (checkedId == 5) {
			selectTab(5);
		}
	}

	/** A push told of news of the type (4 orders, 5 takeaway orders, 6 payments): that is synced. */
	public void onPushMessage(int type) {
		new MainLoadTask(this, this, type).execute();
	}

	/** The news of the type are synced: a notification tells of them. */
	public void onCardsLoaded(int type) {
		// Types 5 and 6 have their own texts. Every other type, 4 included, gets the plain order
		// text.
		String text = type == 5 ? "您有新的外卖订单" : type == 6 ? "您有新的支付记录" : "您有新的订单";
		Notification notification = new Notification.Builder(this, "push").setSmallIcon(R.drawable.img_app)
				.setContentTitle(getString(R.string.app_name)).setContentText(text).setAutoCancel(true).build();
		// The id is fixed, so a new notice replaces the previous one instead of stacking.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/** Push no longer reaches this screen. */
	public void onLogout() {
		// After the first call pushReceiver is null, so logout and onDestroy may both run this.
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
			pushReceiver = null;
		}
	}

	private void showPopup(PopupWindow popup) {
		popup.setAnimationStyle(R.style.PopupWindow);
		// Every popup is centred over the tab content area.
		popup.showAtLocation((View) findViewById(R.id.realtabcontent), Gravity.CENTER, 0, 0);
	}

	void showSetting() {
		// setting always refers to the latest settings popup, which showAbout dismisses.
		setting = new ActSetting(this, userRole);
		showPopup(setting);
	}

	public void showChangePwd() {
		showPopup(new ActChangePwd(this));
	}

	public void showBindShop() {
		showPopup(new ActBindShop(this));
	}

	/** Asks the update service for a newer version; the settings popup's listener gets the answer. */
	public void checkVersion() {
		UmengUpdateAgent.update(this);
	}

	/** The card terminal's settings popup: sign-in, settlement and balance. */
	public void showBindDevice() {
		showPopup(new com.zaltatra.assistantHD.mpos.ActMPosSetting(this));
	}

	/** The card-terminal popup was closed with back: the settings come back. */
	public void onSettingsClosed() {
		// A new popup is built each time, so it reads the switch and table name afresh.
		showSetting();
	}

	/** The card-terminal popup's Bluetooth row: the popup that pairs and connects the terminal. */
	public void onDeviceSettingRequested() {
		showPopup(new com.zaltatra.assistantHD.mpos.ActBluetoothConfig(this));
	}

	/** Binds this tablet to a table: the table list, whose choice TableSelectListener saves. */
	public void showQuickOrder() {
		startActivity(new Intent(this, com.zaltatra.assistantHD.orderdish.ActSelectTable.class));
	}

	public android.widget.AdapterView.OnItemClickListener tableBindListener(
			com.zaltatra.assistantHD.orderdish.ActSelectTable table) {
		return new TableSelectListener(this, table);
	}

	/** About takes the place of the settings popup, which comes back when about closes. */
	public void showAbout() {
		if (setting != null) {
			setting.dismiss();
		}
		showPopup(new ActAboutUs(this));
	}

	public void onAboutDismissed() {
		showSetting();
	}

	/** The shop's contacts, from about. */
	public void showShopContacts() {
		showPopup(new ActShopContactUs(this));
	}

	/** The service agreement, from about. */
	public void showServiceContract() {
		showPopup(new ActSvcContract(this));
	}

	/** Asks to log out; mode 1 then shows the login page, other modes leave the app. */
	public void confirmLogout(int mode) {
		new LogoutDialog(this, this, mode).showDialog(getString(R.string.login_out), getString(R.string.prompts_quit),
				getString(R.string.confirm), getString(R.string.cancel));
	}

	// Payments: what the payment screens ask of the main screen. The tabs open ActNewPayment
	// (taking money) and ActPayTeamList (queue) as activities, and show ActPayment (records).

	/**
	 * Shows the QR code of an Alipay (1) or WeChat (2) order over the payment screen and polls
	 * until the customer has paid it; the wallet pays the order under its order id.
	 */
	public void showQrCode(int type, String qrcode) {
		// Precondition: the payment screen is open. Its instance is set in onCreate and cleared in
		// onDestroy.
		ActNewPayment payment = ActNewPayment.instance;
		payment.qrDialog = new QrPayPopup(payment, qrcode, type);
		payment.qrDialog.showAtLocation(payment.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// The order is polled under orderDishId: type 1 as 6, any other type as 9. startPayQuery
		// stops an earlier poll, and since qrDialog is already showing it opens no second popup.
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
		// Only an 11-digit phone is queried. Anything else, null included, opens the member
		// search.
		if (phone != null && phone.length() == 11) {
			payment.queryMember(phone);
		} else {
			new MemberDetailPopup(payment).showAtLocation(payment.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
	// Ordering: dishes, the order page, tickets and the menu sync.

	/** Opens a dish: orderMode adds it to the order and shows the order page, otherwise its detail. */
	public void showDish(long dishId, boolean orderMode) {
		if (orderMode) {
			// One of the dish is added, then a new order (-1) opens for the bound table (0), with
			// peopleNum -1 and orderMode 0.
			com.zaltatra.assistantHD.db.TicketSync.addDish(this, dishId, 1);
			switchToFirstTab(-1L, 0L, -1, null, 0);
		} else {
			new com.zaltatra.assistantHD.orderdish.ActDishDetail(this, dishId)
					.showAtLocation(getWindow().getDecorView(), 17, 0, 0);
		}
	}

	/** The order page: a new order (orderId -1) or more dishes for orderId; tableId 0 = the bound table. */
	public void switchToFirstTab(long orderId, long tableId, int peopleNum, String tableName, int orderMode) {
		// check(1) fires onCheckedChanged, which returns for tab 1 and leaves the page to the
		// replace below. commitAllowingStateLoss also works after the state was saved, but then
		// the change is not restored.
		tabs.check(1);
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,
				com.zaltatra.assistantHD.orderdish.ActOrderdish.newInstance(orderId, tableId, peopleNum, tableName, orderMode))
				.commitAllowingStateLoss();
	}

	/** The dine-in tickets; with an orderId that ticket is opened too. */
	public void switchToFourthTab(long orderId, int orderStatus) {
		tabs.check(4);
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,
				com.zaltatra.assistantHD.orderdish.ActSubmittedTicket.newInstance(1)).commit();
		selectTab(4);
		// -1 means there is no ticket to open.
		if (orderId != -1L) {
			loadTicket(1, orderStatus, orderId);
		}
	}

	/**
	 * The ticket list of tab 4 (dine-in) or 5 (take-away) is synced again from the server: the newest
	 * page, then the older ones until the day's tickets are all synced.
	 */
	public void selectTab(final int tab) {
		new com.zaltatra.core.task.ActivityAsyncTask(this) {
			@Override
			protected Object runInBackground() throws com.zaltatra.core.exception.ResultCodeException,
					org.json.JSONException {
				// Tab 5 syncs channel 2 (take-away); any other tab syncs channel 1 (dine-in).
				int channel = tab == 5 ? 2 : 1;
				OrderSync sync = OrderSync.getInstance();
				int count = sync.syncOrdersFull(MainActivity.this, channel, 1);
				// The incremental rounds go on until the day's tickets are marked subscribed, each
				// adding its count.
				while (!OrderSync.isTicketSubscribed(MainActivity.this, channel, 1)) {
					count += sync.syncOrdersIncremental(MainActivity.this, channel, 1);
				}
				return count;
			}

			@Override
			protected void onResult(Exception exception, Object result) {
				// By the time the sync ends the user may have switched tabs, so only a ticket list
				// still on screen is told.
				Fragment page = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
				if (page instanceof com.zaltatra.assistantHD.orderdish.ActSubmittedTicket) {
					((com.zaltatra.assistantHD.orderdish.ActSubmittedTicket) page).onSynced();
				}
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

	/**
	 * Loads the home page, the menu, the tables and the day's dine-in tickets again; a menu that fails
	 * to load shows ActLoadMenuErr.
	 */
	public void reloadData() {
		// The home page syncs again even when the city is unchanged.
		syncHomePage();
		new MainRefreshTask(this, this).execute();
		new MainFetchTask(this, this).execute();
		// Only the dine-in tickets are synced here.
		selectTab(4);
	}
}
