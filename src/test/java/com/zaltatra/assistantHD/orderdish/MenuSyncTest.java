/*
 * Exercises main.reloadData(), which loads the menu and the tables from the backend into content
 * providers and keeps a paging cursor in VersionTable. The first test checks the first load. It
 * then checks that a menu that fails to parse shows ActLoadMenuErr and leaves the dishes_1001
 * cursor alone, and that a valid retry resumes from that cursor. The second test points dataDir at
 * an address with no listener and checks the error dialog's buttons and that no dishes were
 * stored.
 */
package com.zaltatra.assistantHD.orderdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.assistantHD.model.TableNo;
import com.zaltatra.core.model.VersionTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.run.AppTour;

/** Refresh loads the menu, paged through version_table, and the tables; a failed load says so. */
@RunWith(RobolectricTestRunner.class)
public class MenuSyncTest extends OrderTestBase {

	@Test
	public void refreshLoadsMenuAndTablesAndPagesByVersion() throws Exception {
		// reloadData returns before the load ends, so waitFor polls until there are 7 dishes and 5
		// tables.
		main.reloadData();
		AppTour.waitFor(() -> "7".equals(value(Dish.CONTENT_URI, "count(1)", null))
				&& "5".equals(value(TableNo.CONTENT_URI, "count(1)", null)));
		// The first menu request asked from 1, and the cursor for shop 1001's dishes moved to 5.
		assertEquals(1, server.orders.lastMenuAfter);
		assertEquals("5", value(VersionTable.CONTENT_URI, "after", "_id=?", "dishes_1001"));
		assertEquals("热菜", value(Dish.CONTENT_URI, "typeName", "_id=?", "101"));

		// a menu that fails to parse keeps the cursor, so the next load asks from it again
		server.orders.updateDish(1001, 101, "三十");
		main.reloadData();
		AppTour.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActLoadMenuErr);
		assertEquals("5", value(VersionTable.CONTENT_URI, "after", "_id=?", "dishes_1001"));
		// With a numeric price again, the reload asks from the kept cursor 5, stores price 3000
		// and moves the cursor to 7.
		server.orders.updateDish(1001, 101, 3000);
		main.reloadData();
		AppTour.waitFor(() -> "3000".equals(value(Dish.CONTENT_URI, "price", "_id=?", "101")));
		assertEquals(5, server.orders.lastMenuAfter);
		assertEquals("7", value(VersionTable.CONTENT_URI, "after", "_id=?", "dishes_1001"));
	}

	@Test
	public void failedLoadShowsMenuErrorAndKeepsOldMenu() {
		// nothing listens on port 1 of this machine
		context.getSharedPreferences(AppSession.PREF_NAME, 0).edit().putString("dataDir", "http://127.0.0.1:1").commit();
		main.reloadData();
		AppTour.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActLoadMenuErr);
		Dialog err = ShadowDialog.getLatestDialog();
		// The check-network button starts the system settings screen, and cancel dismisses the
		// dialog.
		err.findViewById(R.id.btn_check_net).performClick();
		assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
		err.findViewById(R.id.bt_cancle).performClick();
		assertTrue(!err.isShowing());
		// No menu was loaded before, so after the failed load the dish table stays empty.
		assertEquals("0", value(Dish.CONTENT_URI, "count(1)", null));
	}
}
