/*
 * Opens MainActivity's settings popup for a saved login and clicks its rows, checking the popup,
 * dialog, toast or started activity each one produces. open saves the session, builds the activity
 * and shows the popup, keeping the activity in a field because checks read its setting popup
 * later. latestPopup returns the newest popup's content only while it is shown. Update tests go
 * through openUpdate, which waits for the version check to start the update screen and then builds
 * that screen from the same intent. The table test fills MainActivity's preferences before the
 * activity reads them.
 */
package com.zaltatra.assistantHD.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.fb.ConversationActivity;
import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.orderdish.ActSelectTable;
import com.zaltatra.core.autoupdate.bean.VersionBean;
import com.zaltatra.core.autoupdate.ui.ActAutoUpdate;
import com.zaltatra.core.utils.PathUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The settings popup: each row does what it names. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private BackendServer server;
	private MainActivity main;

	@Before
	public void begin() throws Exception {
		server = BackendServer.start(0);
		TestSession.begin(server);
	}

	@After
	public void stop() {
		TestSession.end(server);
	}

	private View open(int loginType) {
		AppSession.saveLoginInfo("2", "token0002", "123456", "13800000002", "Li", 1001L, "100001", "一号小馆", loginType, "中餐", 1);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showSetting();
		return main.setting.getContentView();
	}

	private static View latestPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A dismissed popup yields null, so a check on it throws instead of passing on views that
		// are no longer shown.
		return popup.isShowing() ? popup.getContentView() : null;
	}

	@Test
	public void clearCacheDeletesTheCachedFiles() throws Exception {
		// The file is placed in the download directory before clearing and must be gone after the
		// confirmation.
		File cached = new File(PathUtils.getDownloadDir(), "picture");
		cached.createNewFile();
		open(1).findViewById(R.id.rl_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Clearing ends off the main thread; the toast marks its end, so the file is checked only
		// after it.
		AppTour.waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}

	@Test
	public void accountRowsOpenTheirPopups() {
		View setting = open(1);
		setting.findViewById(R.id.rl_change_pwd).performClick();
		assertTrue(latestPopup().findViewById(R.id.et_old_pwd) != null);
		setting.findViewById(R.id.rl_bind_shop).performClick();
		assertTrue(latestPopup().findViewById(R.id.et_shop_id) != null);
		// The mpos row closes the settings popup rather than opening a popup over it.
		setting.findViewById(R.id.rl_mpos).performClick();
		assertFalse(main.setting.isShowing());
	}

	@Test
	public void aboutShowsTheVersionContactAgreementAndFeedback() {
		open(1).findViewById(R.id.rl_about).performClick();
		// About takes the settings popup's place, and its back button brings settings back.
		assertFalse(main.setting.isShowing());
		View about = latestPopup();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_app_ver)).getText().toString());

		about.findViewById(R.id.rl_shop_contact).performClick();
		latestPopup().findViewById(R.id.rl_tel).performClick();
		// The phone row starts an activity whose data is a tel: URI.
		assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
		about.findViewById(R.id.rl_service_contract).performClick();
		assertEquals("file:///android_asset/svc_contract.html",
				shadowOf((android.webkit.WebView) latestPopup().findViewById(R.id.web)).getLastLoadedUrl());
		about.findViewById(R.id.rl_feedback).performClick();
		assertEquals(ConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		about.findViewById(R.id.btn_back).performClick();
		assertTrue(main.setting.isShowing());
	}

	private ActAutoUpdate openUpdate() {
		open(1).findViewById(R.id.rl_check_update).performClick();
		// The check is a network call; the started intent carries the server's VersionBean for
		// 1.1, newer than the app's 1.0.
		AppTour.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("1.1", ((VersionBean) intent.getSerializableExtra("version_bean")).getVersionName());
		// The update screen is built from that same intent so it receives the version bean.
		return Robolectric.buildActivity(ActAutoUpdate.class, intent).setup().get();
	}

	@Test
	public void aNewerVersionIsShownAndDownloaded() {
		ActAutoUpdate update = openUpdate();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		// Only the positive button of this dialog is visible.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTour.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded package file, which must not be empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void aFailedDownloadClosesItsProgress() {
		ActAutoUpdate update = openUpdate();
		// Overwriting dataDir in the app's preferences sends the download to port 1 of the local
		// host, where the test expects it to fail.
		RuntimeEnvironment.getApplication().getSharedPreferences(AppSession.PREF_NAME, 0).edit()
				.putString("dataDir", "http://127.0.0.1:1").commit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTour.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载新版本失败"));
		assertFalse(update.progressDialog.isShowing());
	}

	@Test
	public void noNewerVersionIsTold() throws Exception {
		// Publishing release 1.0, equal to the app's version, makes the check end in a toast
		// instead of the update screen.
		server.publishRelease(1, "1.0", "");
		open(1).findViewById(R.id.rl_check_update).performClick();
		AppTour.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本，版本号：1.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tableBindingAsksTheWaitersPasswordInModeTwoThoughNotRemembered() {
		// Table A1 with id 7 is saved as bound before the activity starts, so the table switch
		// starts checked.
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREF_NAME, 0).edit()
				.putString("tablename", "A1").putLong("tableid", 7L).putBoolean("settable", true).commit();
		View setting = open(2);
		CompoundButton bound = setting.findViewById(R.id.Check_table);
		setting.findViewById(R.id.rl_table).performClick();
		// The password is left empty, so the binding must stay: the switch remains checked and the
		// bound table stays 7.
		main.setting.passwordInput.setText("");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog click before the assertions read its result.
		ShadowLooper.idleMainLooper();
		assertEquals("密码输入错误,请联系工作人员", ShadowToast.getTextOfLatestToast());
		assertTrue(bound.isChecked());
		assertEquals(7L, AppSession.getBoundTable());

		setting.findViewById(R.id.rl_table).performClick();
		// With the waiter's password the table is unbound: the switch clears and the bound table
		// becomes 0.
		main.setting.passwordInput.setText("123456");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(bound.isChecked());
		assertEquals(0L, AppSession.getBoundTable());

		// With no table bound, the same steps open the table selection screen instead.
		setting.findViewById(R.id.rl_table).performClick();
		main.setting.passwordInput.setText("123456");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(ActSelectTable.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
