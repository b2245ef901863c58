/*
 * Exercises MainActivity after a login saved straight into AppSession, with city 385 chosen in
 * setup. start saves the session and keeps the ActivityController, so a test can replay lifecycle
 * steps on the same activity. pagerOf waits for the recommendation pager to reach a given page
 * count, which is how tests tell that the home page loaded for a city. Tests cover the banner,
 * reloads after a city change or refresh, menu actions gated by the login type, and push delivery
 * and logging out.
 */
package com.zaltatra.assistantHD.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.mpos.BtNotificationBroadcastReceiver;
import com.zaltatra.assistantHD.orderdish.ActSearchDish;
import com.zaltatra.assistantHD.ui.auth.ActLogin;
import com.zaltatra.core.db.TopRecommendDao;
import com.zaltatra.core.ui.ActCitySel;
import com.zaltatra.core.ui.ActWebView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The main screen: home page, menu and tabs, push and log out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private BackendServer server;
	private ActivityController<MainActivity> controller;

	@Before
	public void logIn() throws Exception {
		server = BackendServer.start(0);
		TestSession.begin(server);
		// Set before start so the first home page load is for this city, which gives 3
		// recommendation pages.
		AppSession.setCityId(385);
	}

	@After
	public void stop() {
		TestSession.end(server);
	}

	private MainActivity start(int loginType) {
		// The login type is the ninth argument; tests vary only it to check what each type may do,
		// and the saved uid "1" is the waiter that pushes must target.
		AppSession.saveLoginInfo("1", "token0001", "123456", "13800000001", "Wang", 1001L, "100001", "一号小馆", loginType, "中餐", 1);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static ViewPager pagerOf(MainActivity main, int pages) {
		ViewPager pager = main.findViewById(R.id.pager_hrzt);
		// Both conditions are needed: the page count can be right before the pager has laid out
		// any child, and callers read getChildAt(0) straight after.
		AppTour.waitFor(() -> pager.getAdapter().getCount() == pages && pager.getChildCount() > 0);
		return pager;
	}

	@Test
	public void recommendationsShowAndOpenTheirLink() {
		MainActivity main = start(1);
		ViewPager pager = pagerOf(main, 3);
		// The image's tag holds the id of the cached recommendation row, so it can be looked up in
		// TopRecommendDao.
		ImageView picture = pager.getChildAt(0).findViewById(R.id.liv_pager_img);
		AppTour.waitFor(() -> picture.getDrawable() != null);
		assertEquals(1001L, TopRecommendDao.queryById(main, (Long) picture.getTag()).getShopId());
		picture.performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ActWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("一号小馆新店开业", web.getStringExtra("linkTitle"));
		assertEquals(server.getBaseUrl() + "/pages/1.html", web.getStringExtra("link"));
		// Running the main looper 5 seconds ahead lets the pager move on by itself from page 0 to
		// page 1.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void anotherCityReloadsTheHomePage() {
		MainActivity main = start(1);
		pagerOf(main, 3);
		AppSession.setCityId(300);
		AppSession.setCityName("北京市");
		// Changing the city in AppSession alone does not reload; pause then resume does, and city
		// 300 yields a single page.
		controller.pause().resume();
		pagerOf(main, 1);
		assertEquals("北京市", ((TextView) main.findViewById(R.id.rl_sel_city)).getText().toString());
	}

	@Test
	public void menuOpensItsScreensAndRefreshIsForRolesUpToTwo() {
		// Login type 3 has no settings right, so the title's right button only shows a toast.
		MainActivity main = start(3);
		main.findViewById(R.id.btn_title_right).performClick();
		assertEquals("当前用户无设置权限", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.et_search).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(ActSearchDish.class.getName(), search.getComponent().getClassName());
		assertEquals("一号小馆", search.getStringExtra("shop_name"));
		// The tab with view id 1 is checked at start; clicking tab 0 must bring MainActivityFrag
		// into the content area.
		assertTrue(((RadioButton) main.findViewById(1)).isChecked());
		main.findViewById(R.id.ck_radio_button0).performClick();
		// Fragment commits run later, so pending transactions are flushed before findFragmentById
		// is asked.
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof MainActivityFrag);

		main.findViewById(R.id.rl_sel_city).performClick();
		assertEquals(ActCitySel.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.rl_management).performClick();
		assertEquals("后台管理", shadowOf(main).getNextStartedActivity().getStringExtra("linkTitle"));
	}

	@Test
	public void refreshReloadsTheChosenCity() {
		// Type 2 may refresh: the title's right button reloads for city 300, set after the first
		// load, and the pager drops from 3 pages to 1.
		MainActivity main = start(2);
		pagerOf(main, 3);
		AppSession.setCityId(300);
		main.findViewById(R.id.btn_title_right).performClick();
		pagerOf(main, 1);
	}

	@Test
	public void pushForThisWaiterIsNotifiedUntilLogOut() {
		MainActivity main = start(0);
		// deliver reports whether the push was accepted; one addressed to "2" is refused because
		// the session's uid is "1".
		assertFalse(JPushInterface.deliver(main, "2", 5));
		assertTrue(JPushInterface.deliver(main, "1", 5));
		// The notification is posted asynchronously under the activity's fixed NOTIFICATION_ID, so
		// the test waits for it.
		AppTour.waitFor(() -> shadowOf(main.notificationManager).getNotification(main.NOTIFICATION_ID) != null);
		Notification notification = shadowOf(main.notificationManager).getNotification(main.NOTIFICATION_ID);
		assertEquals("您有新的外卖订单", shadowOf(notification).getContentText());

		// Logging out goes from the settings popup to its logout row and then to the confirm
		// dialog; afterwards the token is empty, pushes are refused and the
		// BtNotificationBroadcastReceiver component is disabled.
		main.showSetting();
		main.setting.getContentView().findViewById(R.id.tv_login_out).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(ActLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", AppSession.getToken());
		assertFalse(JPushInterface.deliver(main, "1", 5));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, main.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(main, BtNotificationBroadcastReceiver.class)));
	}
}
