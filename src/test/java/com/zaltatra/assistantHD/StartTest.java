/*
 * Drives the app's start in Robolectric. startToLogin checks that the splash starts nothing at
 * once but, after five seconds of idle main looper, starts ActLogin and finishes itself. It then
 * builds that login activity from the splash's intent. The two tests save the same login and
 * differ only in the remember-password flag.
 */
package com.zaltatra.assistantHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.ActStartPage;
import com.zaltatra.assistantHD.ui.auth.ActLogin;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: the splash hands over to the login form, which the session prefills. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ActLogin startToLogin() {
		ActStartPage splash = Robolectric.buildActivity(ActStartPage.class).setup().get();
		// Nothing is started before the looper runs, so the hand-over comes from a delayed
		// message.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(ActLogin.class, next).setup().get();
	}

	private static String text(ActLogin login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void rememberedPasswordIsPrefilled() {
		AppSession.setRememberPwd(1);
		// The third argument is the password and the fourth the account that appears in the
		// username field.
		AppSession.saveLoginInfo("1", "t", "secret", "13800000001", "Li", 1001L, "100001", "Shop", 1, "1", 1);
		ActLogin login = startToLogin();
		assertEquals("13800000001", text(login, R.id.et_username));
		assertEquals("secret", text(login, R.id.et_passwd));
		assertTrue(((CheckBox) login.findViewById(R.id.remenber_password)).isChecked());
	}

	@Test
	public void forgottenPasswordIsNotPrefilled() {
		AppSession.setRememberPwd(0);
		AppSession.saveLoginInfo("1", "t", "secret", "13800000001", "Li", 1001L, "100001", "Shop", 1, "1", 1);
		ActLogin login = startToLogin();
		assertEquals("13800000001", text(login, R.id.et_username));
		// With the flag at 0 the account is still filled in, but the password field stays empty.
		assertEquals("", text(login, R.id.et_passwd));
	}
}
