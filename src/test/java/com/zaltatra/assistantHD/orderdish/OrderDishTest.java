/*
 * Tests the order page, ActOrderdish. openOrderPage syncs dishes and the order list and opens the
 * first tab; the helpers tap a dish row's +, pick a table from the popup grid and tap submit. The
 * tests cover an empty order and a missing table, placing a new ticket, and a refused submit that
 * leaves no ticket and starts no ticket sync. They also cover adding to a table's open ticket,
 * dishes chosen in the detail or the search, and saving a draft. Results are read from
 * server.orders and from the content providers.
 */
package com.zaltatra.assistantHD.orderdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.assistantHD.model.SubmittedTicket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;

/** The order page: choose dishes and a table, then submit a new ticket or add to the table's open one. */
@RunWith(RobolectricTestRunner.class)
public class OrderDishTest extends OrderTestBase {

	/**
	 * Both syncs run before the first tab opens; idling the main looper lets the page attach and
	 * set ActOrderdish.instance.
	 */
	private ActOrderdish openOrderPage() throws Exception {
		OrderSync.getInstance().syncDishes(main);
		OrderSync.getInstance().syncOrderList(main);
		main.switchToFirstTab(-1L, 0L, -1, null, 0);
		ShadowLooper.idleMainLooper();
		return ActOrderdish.instance;
	}

	/** Taps + on the dish list's row (rows follow the menu order). */
	private static void plus(ActOrderdish page, int row) {
		View view = page.dishList.getAdapter().getView(row, null, page.dishList);
		view.findViewById(R.id.btn_dish_plus).performClick();
	}

	/**
	 * Tapping the table selector opens the popup, then the grid cell at position is clicked with
	 * id 0.
	 */
	private static void chooseTable(ActOrderdish page, int position) {
		page.rootView.findViewById(R.id.ll_table_num).performClick();
		GridView grid = (GridView) page.tablePopup.getContentView().findViewById(R.id.gv_tables);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	private static void submit(ActOrderdish page) {
		page.rootView.findViewById(R.id.tv_submit).performClick();
	}

	@Test
	public void submitsNewTicketAfterEmptyOrderAndMissingTable() throws Exception {
		ActOrderdish page = openOrderPage();
		submit(page);
		assertEquals("您还没有点菜", ShadowToast.getTextOfLatestToast());
		// Two of row 0 and one of row 3 make 3 portions; the detail test's 56.00 for two of row 0
		// gives 28.00 each, so row 3 is 12.00 and 28 + 28 + 12 = 68.00.
		plus(page, 0);
		plus(page, 0);
		plus(page, 3);
		assertEquals("已点3份 ￥68.00", page.totalView.getText().toString());
		submit(page);
		assertEquals("请先选择桌号", ShadowToast.getTextOfLatestToast());
		// Position 4 of the popup grid is 包间1, which the server records as tablenoId 5.
		chooseTable(page, 4);
		assertEquals("包间1", page.tableNameView.getText().toString());
		submit(page);
		// Submit asks for confirmation first; the send finishes later, so the success toast is
		// awaited.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppTour.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// The placed ticket, 5007, has status 3, two of dish 101 and then dish 201; afterwards no
		// dishes stay chosen locally and orderId is back to -1.
		JSONObject ticket = server.orders.ticket(5007);
		assertEquals(5, ticket.getLong("tablenoId"));
		assertEquals(3, ticket.getInt("status"));
		JSONArray dishes = ticket.getJSONArray("dishes");
		assertEquals(101, dishes.getJSONObject(0).getLong("dishId"));
		assertEquals(2, dishes.getJSONObject(0).getInt("qty"));
		assertEquals(201, dishes.getJSONObject(1).getLong("dishId"));
		assertFalse(TicketSync.hasOrderedDishes(context));
		assertEquals(-1L, page.orderId);
	}

	@Test
	public void aRefusedSubmitIsNotTakenAsPlaced() throws Exception {
		ActOrderdish page = openOrderPage();
		chooseTable(page, 4);
		// a dish that the server's menu does not have: the server refuses the order
		ContentValues gone = new ContentValues();
		gone.put("_id", 999);
		gone.put("dishName", "旧菜");
		gone.put("price", 100);
		gone.put("qty", 1);
		for (String type : new String[] { "typeName", "typeId", "typeOrder" }) {
			gone.put(type, value(Dish.CONTENT_URI, type, "_id=?", "101"));
		}
		context.getContentResolver().insert(Dish.CONTENT_URI, gone);
		submit(page);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppTour.waitFor(() -> ShadowToast.getLatestToast() != null);
		// what the submit started has run once a task queued after it runs
		CountDownLatch queued = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
		queued.await();
		// Idling the main looper runs any callbacks those tasks posted before the asserts read
		// state.
		ShadowLooper.idleMainLooper();
		assertEquals(null, server.orders.ticket(5007));
		// no ticket sync follows, as after a placed order
		assertEquals("0", value(SubmittedTicket.CONTENT_URI, "count(1)", null));
	}

	@Test
	public void addsDishesToTheTablesOpenTicketThatTheRefreshSynced() throws Exception {
		// 5001 is older than the newest page of tickets
		main.reloadData();
		// Once tickets 1, 1 count as subscribed, the refresh's ticket sync has finished and the
		// table's open ticket is stored locally.
		AppTour.waitFor(() -> OrderSync.isTicketSubscribed(main, 1, 1));
		ActOrderdish page = openOrderPage();
		chooseTable(page, 0);
		// Table position 0 picks up its open ticket 5001 with 2 people, so the submit adds to that
		// ticket.
		assertEquals(5001L, page.selectedId);
		assertEquals(2, page.peopleNum);
		plus(page, 6);
		submit(page);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppTour.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// Ticket 5001 now holds three dishes, with 302 from row 6 last, and no ticket 5007 was
		// created.
		JSONArray dishes = server.orders.ticket(5001).getJSONArray("dishes");
		assertEquals(3, dishes.length());
		assertEquals(302, dishes.getJSONObject(2).getLong("dishId"));
		assertEquals(null, server.orders.ticket(5007));
	}

	@Test
	public void dishesChosenInTheDetailOrTheSearchShowWhenThePageIsBack() throws Exception {
		ActOrderdish page = openOrderPage();
		// Tapping a dish name opens the detail as a popup window; two + taps and back leave 2
		// portions at 56.00.
		page.dishList.getAdapter().getView(0, null, page.dishList).findViewById(R.id.tv_dish_name).performClick();
		View detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		detail.findViewById(R.id.rl_dish_plus).performClick();
		detail.findViewById(R.id.rl_dish_plus).performClick();
		detail.findViewById(R.id.btn_back).performClick();
		assertEquals("已点2份 ￥56.00", page.totalView.getText().toString());

		// The main activity is paused while the search runs and resumed after it closes; the total
		// after resume includes row 3's dish from the search.
		controller.pause();
		ActSearchDish search = Robolectric.buildActivity(ActSearchDish.class).setup().get();
		ListView list = search.findViewById(R.id.lv_dishes);
		list.getAdapter().getView(3, null, list).findViewById(R.id.btn_dish_plus).performClick();
		search.findViewById(R.id.btn_back).performClick();
		controller.resume();
		assertEquals("已点3份 ￥68.00", page.totalView.getText().toString());
	}

	@Test
	public void draftSavesNewTicketWhileTableWithOpenTicketShowsIt() throws Exception {
		// A full sync of list 1, 1 stores the open tickets first, so table position 2 later finds
		// ticket 5003.
		OrderSync.getInstance().syncOrdersFull(main, 1, 1);
		ActOrderdish page = openOrderPage();
		page.rootView.findViewById(R.id.tv_savetemp).performClick();
		assertEquals("您还没有点菜", ShadowToast.getTextOfLatestToast());
		chooseTable(page, 3);
		plus(page, 5);
		// The draft for table position 3 creates ticket 5007 with status 2 on table 4, where a
		// submit uses status 3.
		page.rootView.findViewById(R.id.tv_savetemp).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppTour.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.orders.ticket(5007).getInt("status"));
		assertEquals(4, server.orders.ticket(5007).getLong("tablenoId"));
		// Table position 2 has open ticket 5003, so draft starts that ticket's screen with orderId
		// 5003 instead of saving.
		chooseTable(page, 2);
		page.rootView.findViewById(R.id.tv_savetemp).performClick();
		assertEquals(5003L, shadowOf(main).getNextStartedActivity().getLongExtra("orderId", 0));
	}
}
