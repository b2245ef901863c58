// The app's start under Robolectric, which stands in for the Android device that hosts the app:
// it starts the stand-in backend, starts the app from its launcher activity and prints what each
// screen shows. Not part of the app; run it with the README's start command.
package stub.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.cache.PaymentSync;
import com.zaltatra.assistantHD.model.MsptProvider;
import com.zaltatra.assistantHD.ui.ActStartPage;
import com.zaltatra.core.db2.AreaRepository;
import com.zaltatra.core.db2.CityRepository;
import com.zaltatra.core.db2.DatabaseAccess;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppTour {

	/** Points the app's backend setting at the stand-in server. */
	public static void useServer(BackendServer server) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(AppSession.PREF_NAME, 0).edit().putString("dataDir", server.getBaseUrl()).commit();
		// The update SDK stand-in asks the same server's update service.
		System.setProperty("umeng.server", server.getBaseUrl());
		// The repositories are process-wide singletons holding the database of the application they
		// were made with; a test's application is a new one, with its own database.
		try {
			java.lang.reflect.Field helper = DatabaseAccess.class.getDeclaredField("databaseHelper");
			helper.setAccessible(true);
			for (DatabaseAccess repository : new DatabaseAccess[] { AreaRepository.getInstance(),
					CityRepository.getInstance(), OrderSync.getInstance(), PaymentSync.getInstance() }) {
				helper.set(repository, new MsptProvider.DatabaseHelper(context));
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The screen's activity and the texts it shows, one view a line. */
	public static String describe(Activity activity) {
		return describe(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
	}

	/** A screen or popup and the texts it shows, one view a line. */
	public static String describe(String title, View root) {
		StringBuilder out = new StringBuilder("== " + title + "\n");
		describe(root, out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null && view instanceof EditText ? "(" + text.getHint() + ")" : "";
			if (!shown.isEmpty())
				out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), out);
	}

	/** Opens the activity that the screen started last. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			return null;
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The main screen: choose a city, refresh its home page, open the settings popup. */
	private static void tourMainScreen(Activity main) {
		main.findViewById(R.id.rl_sel_city).performClick();
		Activity cities = next(main);
		ListView list = cities.findViewById(R.id.lv_valid_city);
		waitFor(() -> list.getAdapter().getCount() > 6 && list.getChildCount() > 0);
		System.out.print(describe(cities));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("南京市".equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
				list.performItemClick(null, i, 0);
			}
		}
		main.findViewById(R.id.btn_title_right).performClick();
		ViewPager pager = main.findViewById(R.id.pager_hrzt);
		waitFor(() -> pager.getAdapter().getCount() > 0);
		System.out.print("== MainActivity, home page\n  ViewPager: " + pager.getAdapter().getCount()
				+ " recommendations of " + AppSession.getCityName() + "\n");
		main.findViewById(R.id.shop_thumb).performClick();
		System.out.print(describe("ActSetting", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		// the refresh has synced the menu and the tables: the ordering and tickets tabs, then checkout
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		for (int tab : new int[] { 1, 4 }) {
			main.findViewById(tab).performClick();
			waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
			System.out.print(describe("MainActivity, tab " + tab, main.findViewById(R.id.realtabcontent)));
		}
		main.findViewById(2).performClick();
		System.out.print(describe(next(main)));
	}

	@Test
	public void tour() throws Exception {
		BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
		try {
			useServer(server);
			Activity splash = Robolectric.buildActivity(ActStartPage.class).setup().get();
			System.out.print(describe(splash));
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			Activity login = next(splash);
			System.out.print(describe(login));
			((EditText) login.findViewById(R.id.et_username)).setText(System.getProperty("tour.phone", "13800000001"));
			((EditText) login.findViewById(R.id.et_passwd)).setText(System.getProperty("tour.pwd", "123456"));
			login.findViewById(R.id.bt_login).performClick();
			waitFor(() -> login.isFinishing() || shadowOf(login).getNextStartedActivity() != null
					|| org.robolectric.shadows.ShadowToast.getLatestToast() != null);
			Activity main = next(login);
			System.out.print(main != null ? describe(main)
					: "  Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\n");
			if (main != null && main.findViewById(R.id.rl_sel_city) != null) {
				tourMainScreen(main);
			}
		} finally {
			server.stop();
		}
	}
}
