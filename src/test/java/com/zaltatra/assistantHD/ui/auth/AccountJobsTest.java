/*
 * Runs the account screens against a backend started for each test and checks both the screens and
 * the server's state. Helpers type into fields, wait for a given toast, fill in and submit the
 * login form, and wait for an activity start while asserting its class. Outcomes are read from
 * toasts, started intents, AppSession and the local database, and from direct AuthApi calls to the
 * server. Teardown stops the server at once, without first waiting for background tasks.
 */
package com.zaltatra.assistantHD.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.api.AuthApi;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.assistantHD.model.MsptProvider;
import com.zaltatra.assistantHD.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The account jobs against the stand-in backend: log in, register, forgot password, bind shop, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0);
		// Runs before any screen is built, so every request goes to this server.
		AppTour.useServer(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static void toast(String expected) {
		// Toasts that follow server replies come asynchronously, so the helper polls until the
		// expected text is the latest.
		AppTour.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Returns without waiting; callers then wait on a toast or a started activity.
	 */
	private ActLogin login(String phone, String pwd) {
		ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
		View root = login.getWindow().getDecorView();
		type(root, R.id.et_username, phone);
		type(root, R.id.et_passwd, pwd);
		login.findViewById(R.id.bt_login).performClick();
		return login;
	}

	private static Activity started(Activity from, Class<?> expected) {
		// peek waits without consuming the intent; get then takes it, so a later call sees the
		// next start.
		AppTour.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		return from;
	}

	@Test
	public void logInChecksInputThenOpensMainAndWipesAnotherAccountsTables() {
		// An empty account is refused before any request, so the toast can be read at once.
		login("", "x");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		login("13800000001", "bad");
		toast("手机号或密码错误");

		// A row is put straight into the dishes table; logging in as account 13800000002 must
		// leave that table empty.
		SQLiteDatabase db = new MsptProvider.DatabaseHelper(MsptApplication.getInstance()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("_id", 7);
		db.insert("dishes", null, row);
		started(login("13800000002", "123456"), MainActivity.class);
		assertEquals(1001L, AppSession.getShopId());
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "dishes"));
	}

	@Test
	public void waiterWithoutShopBindsOneThenLogsInAgain() {
		ActLogin login = login("13800000003", "123456");
		// This account has no shop, so login shows the bind popup instead of opening the main
		// screen.
		AppTour.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View root = popup.getContentView();
		type(root, R.id.et_shop_id, "999999");
		root.findViewById(R.id.bt_bind).performClick();
		// An unknown shop number is refused; a known one is accepted, the app asks for a new
		// login, ActLogin starts again and the popup closes.
		toast("店铺编号不存在");
		type(root, R.id.et_shop_id, "100002");
		root.findViewById(R.id.bt_bind).performClick();
		toast("请重新登陆");
		started(login, ActLogin.class);
		assertTrue(!popup.isShowing());
	}

	@Test
	public void registerSendsCodeOnceAndTheNewWaiterLogsIn() throws Exception {
		ActReg reg = Robolectric.buildActivity(ActReg.class).setup().get();
		View root = reg.getWindow().getDecorView();
		type(root, R.id.et_username, "1390000");
		reg.findViewById(R.id.tv_verify).performClick();
		// A number that is too short is refused locally; once a valid number's code request
		// returns, the screen stores it in lastMobile, and asking again for the same number is
		// refused.
		assertEquals(reg.getString(R.string.tel_digit_error), ShadowToast.getTextOfLatestToast());
		type(root, R.id.et_username, "13900000009");
		reg.findViewById(R.id.tv_verify).performClick();
		AppTour.waitFor(() -> "13900000009".equals(reg.lastMobile));
		reg.findViewById(R.id.tv_verify).performClick();
		assertEquals(reg.getString(R.string.prompts_same_tel), ShadowToast.getTextOfLatestToast());

		// lastCode returns the code the server made for this number, so the form gets a code the
		// server will accept.
		type(root, R.id.et_v_code, server.lastCode("13900000009"));
		type(root, R.id.et_passwd, "654321");
		type(root, R.id.et_shop_id, "100001");
		type(root, R.id.et_nick_name, "小赵");
		reg.findViewById(R.id.bt_reg).performClick();
		AppTour.waitFor(reg::isFinishing);
		// A result of 1 from a new login shows that the account exists with the chosen password.
		assertEquals(1, AuthApi.login("13900000009", "654321").getInt("result"));
	}

	@Test
	public void forgotPasswordResetsWithTheCode() throws Exception {
		ActForgotPwd page = Robolectric.buildActivity(ActForgotPwd.class).setup().get();
		View root = page.getWindow().getDecorView();
		type(root, R.id.et_username, "13800000001");
		page.findViewById(R.id.tv_verify).performClick();
		AppTour.waitFor(() -> "13800000001".equals(page.lastPhone));
		type(root, R.id.et_v_code, server.lastCode("13800000001"));
		type(root, R.id.et_passwd, "111111");
		type(root, R.id.et_reinput_passwd, "222222");
		page.findViewById(R.id.bt_reset).performClick();
		// Mismatched passwords are refused with a toast before any request.
		assertEquals(page.getString(R.string.confirm_new_password), ShadowToast.getTextOfLatestToast());
		type(root, R.id.et_reinput_passwd, "111111");
		page.findViewById(R.id.bt_reset).performClick();
		AppTour.waitFor(page::isFinishing);
		assertEquals(1, AuthApi.login("13800000001", "111111").getInt("result"));
	}

	@Test
	public void changePasswordLogsInAgainThenAStaleTokenSendsBackToLogin() throws Exception {
		started(login("13800000001", "123456"), MainActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The change password popup is built straight on a main activity rather than opened from
		// settings.
		ActChangePwd popup = new ActChangePwd(main);
		View root = popup.getContentView();
		type(root, R.id.et_old_pwd, "123456");
		type(root, R.id.et_new_pwd, "abcdef");
		type(root, R.id.et_new_repwd, "abcdef");
		root.findViewById(R.id.bt_confirm).performClick();
		toast("密码修改成功");
		// A successful change logs out: login starts again and the token is empty.
		started(main, ActLogin.class);
		assertEquals("", AppSession.getToken());
		started(login("13800000001", "abcdef"), MainActivity.class);
		// Another login issues a new token: the session's one has expired.
		assertEquals(1, AuthApi.login("13800000001", "abcdef").getInt("result"));
		// The session's token is stale after the newer login, so the call returns -3 and the app
		// starts ActLogin from the application context.
		assertEquals(-3, AuthApi.changePassword(AppSession.getUid(), AppSession.getToken(), "abcdef", "x").getInt("result"));
		assertEquals(ActLogin.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverDownShowsNetworkUnavailable() {
		server.stop();
		login("13800000001", "123456");
		// The network message is looked for among all toasts shown, not only the latest.
		AppTour.waitFor(() -> ShadowToast.shownToastCount() >= 2);
		assertTrue(ShadowToast.showedToast("网络断线了，请检查网络连接"));
	}
}
