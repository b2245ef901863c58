/*
 * Checks AppSession against the shared preferences file it reads, named by MainActivity.PREF_NAME;
 * the tests write raw keys there to steer it.
 */
package com.zaltatra.assistantHD.app;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.zaltatra.assistantHD.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the session store rests on. */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

	private static SharedPreferences prefs() {
		// Mode 0 is the private mode.
		return MsptApplication.getInstance().getSharedPreferences(MainActivity.PREF_NAME, 0);
	}

	@Test
	public void boundTableCountsOnlyWhileTheSwitchIsOn() {
		prefs().edit().putLong("tableid", 12L).putBoolean("settable", false).commit();
		// A stored table id counts only while the settable switch is true; otherwise getBoundTable
		// returns 0.
		assertEquals(0L, AppSession.getBoundTable());
		prefs().edit().putBoolean("settable", true).commit();
		assertEquals(12L, AppSession.getBoundTable());
	}

	@Test
	public void clearLoginForgetsTokenAndPasswordButKeepsTheAccount() {
		AppSession.setRememberPwd(1);
		AppSession.saveLoginInfo("5", "tok", "pw", "13800000005", "Wu", 1001L, "100001", "Shop", 0, "1", 1);
		// The user id is saved as the string 5 and read back as an int.
		assertEquals(5, AppSession.getUserId());
		AppSession.clearLogin();
		assertEquals("", AppSession.getToken());
		assertEquals("", AppSession.getSavedPwd());
		assertEquals(0, AppSession.getRememberPwd());
		// clearLogin empties the token and saved password and sets the remember flag to 0, but the
		// account stays.
		assertEquals("13800000005", AppSession.getAccount());
	}

	@Test
	public void backendUrlIsASettingWithTheResourceAsDefault() {
		assertEquals("http://localhost:8080", AppSession.getDataDir());
		prefs().edit().putString("dataDir", "http://127.0.0.1:9").commit();
		assertEquals("http://127.0.0.1:9", AppSession.getDataDir());
		// A dataDir value overrides the default, and getBaseDir follows it.
		assertEquals("http://127.0.0.1:9", AppSession.getBaseDir());
	}
}
