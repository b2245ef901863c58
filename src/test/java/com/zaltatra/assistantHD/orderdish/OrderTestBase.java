package com.zaltatra.assistantHD.orderdish;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The stand-in backend, the seeded waiter of shop 1001 logged in, and the main screen. */
public abstract class OrderTestBase {

	BackendServer server;
	MainActivity main;
	ActivityController<MainActivity> controller;
	Context context;

	@Before
	public void startApp() throws Exception {
		server = BackendServer.start(0);
		AppTour.useServer(server);
		// Logged in before the main screen is built, so it starts as this waiter of shop 1001.
		AppSession.saveLoginInfo("1", "token0001", "123456", "13800000001", "店长小王", 1001L, "100001", "一号小馆", 1,
				"中餐", 1);
		context = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void stopServer() {
		// Stopped after each test, since startApp starts a new server every time.
		server.stop();
	}

	/** The first column of the first row of the query, as a string, or null. */
	String value(Uri uri, String column, String selection, String... args) {
		Cursor c = context.getContentResolver().query(uri, new String[] {column}, selection, args, null);
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return v;
	}
}
