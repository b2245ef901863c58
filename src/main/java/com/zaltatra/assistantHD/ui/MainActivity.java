package com.zaltatra.assistantHD.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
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
import com.zaltatra.assistantHD.ui.auth.ActBindShop;
import com.zaltatra.assistantHD.ui.auth.ActChangePwd;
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
		notificationManager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name),
				NotificationManager.IMPORTANCE_DEFAULT));
		topRecmndAdapter = new AdapterTopRecmnd(this);
		refresh();

		LoadableImageView shopThumb = (LoadableImageView) findViewById(R.id.shop_thumb);
		shopThumb.loadImage(PathUtils.getFilePath(getIntent().getStringExtra("shopThumb")));
		for (int id : new int[] { R.id.shop_thumb, R.id.et_search, R.id.btn_title_right, R.id.rl_sel_city, R.id.rl_management }) {
			findViewById(id).setOnClickListener(menuClickListener);
		}

		tabs = (RadioGroup) findViewById(R.id.main_radio);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (i > 0) {
				tabs.getChildAt(i).setId(i);
			}
			tabs.getChildAt(i).setOnClickListener(radioClickListener);
		}
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.ck_radio_button0);

		JPushInterface.init(getApplicationContext());
		JPushInterface.setAliasAndTags(getApplicationContext(), AppSession.getUid(),
				Collections.singleton(String.valueOf(AppSession.getShopId())), new TagAliasResultCallback(this));
		pushReceiver = new PushMessageReceiver(this);
		registerReceiver(pushReceiver, new IntentFilter("com.zaltatra.assistantHD.pushcoming"), RECEIVER_NOT_EXPORTED);
	}

	/** Shows the chosen city and, when it changed, syncs its recommendations. */
	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.rl_sel_city)).setText(AppSession.getCityName());
		if (syncedCityId != AppSession.getCityId()) {
			syncHomePage();
		}
	}

	/** Syncs the chosen city's recommendations; the previous city's loader no longer feeds the pager. */
	private void syncHomePage() {
		if (syncedCityId != AppSession.getCityId()) {
			getSupportLoaderManager().destroyLoader(syncedCityId);
		}
		syncedCityId = AppSession.getCityId();
		new LoaderRestartTask(this, this, syncedCityId).execute();
	}

	@Override
	protected void onDestroy() {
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

	/** The remembered password is the old one now: it is forgotten. */
	public void onPasswordChanged() {
		AppSession.clearLogin();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The home page is tab 0; the other tabs' pages come with the parts they belong to.
		Fragment page = checkedId == R.id.ck_radio_button0 ? new MainActivityFrag() : new Fragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, page).commit();
	}

	/** The ordering tab (1); what it opens on comes with the ordering part. */
	public void switchToFirstTab(long dishId, long ticketId, int orderStatus, Object ticket, int mode) {
		tabs.check(1);
	}

	/** The tickets tab (4); which ticket it opens on comes with the ordering part. */
	public void switchToFourthTab(long ticketId, int type) {
		tabs.check(4);
	}

	/** A dish of the home page: it opens on the ordering tab, which shows it (ordering part). */
	public void showDish(long dishId, boolean orderMode) {
		switchToFirstTab(dishId, 0L, -1, null, orderMode ? 1 : 0);
	}

	/** Reloads the data the screen shows: the home page here, the orders with the ordering part. */
	public void reloadData() {
		syncHomePage();
	}

	/** A push told of news of the type (4 orders, 5 takeaway orders, 6 payments). */
	public void onPushMessage(int type) {
		String text = type == 5 ? "您有新的外卖订单" : type == 6 ? "您有新的支付记录" : "您有新的订单";
		Notification notification = new Notification.Builder(this, "push").setSmallIcon(R.drawable.img_app)
				.setContentTitle(getString(R.string.app_name)).setContentText(text).setAutoCancel(true).build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/** Push no longer reaches this screen. */
	public void onLogout() {
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
			pushReceiver = null;
		}
	}

	private void showPopup(PopupWindow popup) {
		popup.setAnimationStyle(R.style.PopupWindow);
		popup.showAtLocation((View) findViewById(R.id.realtabcontent), Gravity.CENTER, 0, 0);
	}

	void showSetting() {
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

	/** The card terminal's settings popup; it comes with the card-terminal part. */
	public void showBindDevice() {
	}

	/** The table picker that binds this tablet to a table; it comes with the ordering part. */
	public void showQuickOrder() {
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
	public void openPageOne() {
		showPopup(new ActShopContactUs(this));
	}

	/** The service agreement, from about. */
	public void openPageTwo() {
		showPopup(new ActSvcContract(this));
	}

	/** Asks to log out; mode 1 then shows the login page, other modes leave the app. */
	public void showPage(int mode) {
		new LogoutDialog(this, this, mode).showDialog(getString(R.string.login_out), getString(R.string.prompts_quit),
				getString(R.string.confirm), getString(R.string.cancel));
	}
}
