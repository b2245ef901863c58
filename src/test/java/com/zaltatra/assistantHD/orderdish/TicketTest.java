/*
 * Tests ticket list sync through OrderSync and the ticket screens. syncOrdersFull and
 * syncOrdersIncremental return counts and keep cursors in VersionTable under
 * subed_ticket_1_1_1001, and a ticket that fails to parse throws JSONException and moves no
 * cursor. The dine-in tab lists the day's tickets newest first and opens one in ActDishTicket, and
 * a retry picks up more new tickets than one page holds. On ActDishTicket, open and confirm drive
 * actions that change a ticket's table and status on the server, and a finished ticket refuses
 * them.
 */
package com.zaltatra.assistantHD.orderdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.assistantHD.net.OrderSender;
import com.zaltatra.core.model.VersionTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;

/** The ticket lists sync page by page; a ticket's detail shows its dishes and notes and changes its status. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends OrderTestBase {

	/**
	 * loadTicket starts ActDishTicket; the started intent is built into the activity, which is
	 * awaited until its detail adapter is set.
	 */
	private ActDishTicket open(long orderId) {
		main.loadTicket(1, 0, orderId);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActDishTicket ticket = Robolectric.buildActivity(ActDishTicket.class, intent).setup().get();
		AppTour.waitFor(() -> ticket.detailAdapter != null);
		return ticket;
	}

	/**
	 * Taps an action button, accepts its alert and waits for a toast; any earlier toast also
	 * satisfies the wait, which is why callers reset toasts before reusing it.
	 */
	private static void confirm(ActDishTicket ticket, int button) {
		ticket.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTour.waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void listSyncPagesNewestFirstWithinTheDays() throws Exception {
		// Key of this list's cursor row in VersionTable.
		String key = "subed_ticket_1_1_1001";
		// The first full sync stores 3 tickets, not 5001, and leaves full at 0. The incremental
		// sync returns 1 and stores 5001, and a further full sync returns 0 and sets full to 1,
		// after which the list counts as subscribed.
		assertEquals(3, OrderSync.getInstance().syncOrdersFull(main, 1, 1));
		assertEquals(null, value(SubmittedTicket.CONTENT_URI, "_id", "_id=?", "5001"));
		assertEquals("0", value(VersionTable.CONTENT_URI, "full", "_id=?", key));
		assertEquals(1, OrderSync.getInstance().syncOrdersIncremental(main, 1, 1));
		assertEquals("张先生", value(SubmittedTicket.CONTENT_URI, "userName", "_id=?", "5001"));
		assertEquals(0, OrderSync.getInstance().syncOrdersFull(main, 1, 1));
		assertEquals("1", value(VersionTable.CONTENT_URI, "full", "_id=?", key));
		assertTrue(OrderSync.isTicketSubscribed(main, 1, 1));
		// Arguments 2, 1 sync another list, which holds ticket 5005 with its address.
		assertEquals(1, OrderSync.getInstance().syncOrdersFull(main, 2, 1));
		assertEquals("幸福路8号", value(SubmittedTicket.CONTENT_URI, "talbeName", "_id=?", "5005"));
		// a ticket older than the days asked for is never listed
		assertEquals(null, value(SubmittedTicket.CONTENT_URI, "_id", "_id=?", "5006"));
	}

	@Test
	public void aTicketThatFailsToParseFailsTheSyncAndMovesNoCursor() throws Exception {
		String key = "subed_ticket_1_1_1001";
		// A text payTime on 5002 makes the full sync throw before after is written; restoring 0
		// lets the sync store 3 tickets.
		server.orders.changeTicket(5002, "payTime", "未付");
		assertThrows(JSONException.class, () -> OrderSync.getInstance().syncOrdersFull(main, 1, 1));
		assertEquals(null, value(VersionTable.CONTENT_URI, "after", "_id=?", key));
		server.orders.changeTicket(5002, "payTime", 0);
		assertEquals(3, OrderSync.getInstance().syncOrdersFull(main, 1, 1));
		// The incremental sync that fails on 5001 leaves before unchanged and full at 0.
		String before = value(VersionTable.CONTENT_URI, "before", "_id=?", key);
		server.orders.changeTicket(5001, "payTime", "未付");
		assertThrows(JSONException.class, () -> OrderSync.getInstance().syncOrdersIncremental(main, 1, 1));
		assertEquals(before, value(VersionTable.CONTENT_URI, "before", "_id=?", key));
		assertEquals("0", value(VersionTable.CONTENT_URI, "full", "_id=?", key));
	}

	@Test
	public void dineInTabListsAllTheDaysTicketsNewestFirstAndOpensOne() {
		// Once the tab's adapter holds 4 tickets, position 4 is the oldest, A1, and position 1 the
		// newest, A4, which is finished.
		main.findViewById(4).performClick();
		AppTour.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ActSubmittedTicket
				&& ((ActSubmittedTicket) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)).adapter.getCount() == 4);
		ListView list = ((ActSubmittedTicket) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)).listView;
		assertEquals("A1", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.tv_table)).getText().toString());
		// row 0 is the pull-to-refresh header
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("A4", ((TextView) row.findViewById(R.id.tv_table)).getText().toString());
		assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
		// Clicking row 1 starts ActDishTicket with orderId 5004 and orderStatus 4.
		list.performItemClick(row, 1, list.getAdapter().getItemId(1));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActDishTicket.class.getName(), intent.getComponent().getClassName());
		assertEquals(5004L, intent.getLongExtra("orderId", 0));
		assertEquals(4, intent.getIntExtra("orderStatus", 0));
	}

	@Test
	public void refreshAfterTheDayIsSyncedListsMoreNewTicketsThanOnePage() throws Exception {
		main.findViewById(4).performClick();
		AppTour.waitFor(() -> OrderSync.isTicketSubscribed(main, 1, 1));
		ActSubmittedTicket tab = (ActSubmittedTicket) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		// four tickets from another tablet, one more than a page
		for (int table = 1; table <= 4; table++) {
			// One ticket is added for each of tables 1 to 4 through OrderSender, outside this
			// screen; onRetry then lists all 8, and the list stays subscribed.
			OrderSender.getInstance().addDishes("1001", -1, table, 2, "", "", 1,
					new JSONArray().put(new JSONObject().put("dishId", 101).put("qty", 1)));
		}
		tab.onRetry();
		AppTour.waitFor(() -> tab.adapter.getCount() == 8);
		assertTrue(OrderSync.isTicketSubscribed(main, 1, 1));
	}

	@Test
	public void detailAcceptsThenFinishes() throws Exception {
		OrderSync.getInstance().syncOrdersFull(main, 1, 1);
		ActDishTicket ticket = open(5002);
		// Ticket 5002 opens with two dishes, its waiter note and table A2.
		assertEquals(2, ticket.detailAdapter.getCount());
		assertEquals("靠窗", ((EditText) ticket.findViewById(R.id.et_waiter_note)).getText().toString());
		assertEquals("A2", ((TextView) ticket.findViewById(R.id.tv_sel_table)).getText().toString());

		// change the table: the table list answers request 21
		ticket.findViewById(R.id.tv_sel_table).performClick();
		Intent pick = shadowOf(ticket).getNextStartedActivityForResult().intent;
		assertEquals(ActSelectTable.class.getName(), pick.getComponent().getClassName());
		// The picker's result is fed straight back with table id 5, named 包间1.
		shadowOf(ticket).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("tableId", 5L).putExtra("tableName", "包间1"));
		// Confirming print sets 5002 to status 2 on table 5, updates the local talbeName and
		// closes the screen.
		confirm(ticket, R.id.btn_print_ticke);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ticket.isFinishing());
		assertEquals(2, server.orders.ticket(5002).getInt("status"));
		assertEquals(5, server.orders.ticket(5002).getInt("tablenoId"));
		assertEquals("包间1", value(SubmittedTicket.CONTENT_URI, "talbeName", "_id=?", "5002"));

		// Reset so that the next confirm waits for a new toast and not the one left from 5002.
		ShadowToast.reset();
		ticket = open(5003);
		confirm(ticket, R.id.btn_print_ticke);
		// The same button moves 5003 to status 4, and a later full sync returns 2 and stores that
		// status locally.
		assertEquals(4, server.orders.ticket(5003).getInt("status"));
		assertEquals(2, OrderSync.getInstance().syncOrdersFull(main, 1, 1));
		assertEquals("4", value(SubmittedTicket.CONTENT_URI, "status", "_id=?", "5003"));
	}

	@Test
	public void preBillKeepsTicketOpenAndFinishedTicketRefusesChanges() throws Exception {
		OrderSync.getInstance().syncOrdersFull(main, 1, 1);
		ActDishTicket ticket = open(5002);
		// Pre-bill sets status 3, keeps the screen open and shows 用餐中.
		confirm(ticket, R.id.btn_print_pre_bill);
		assertFalse(ticket.isFinishing());
		assertEquals(3, server.orders.ticket(5002).getInt("status"));
		assertEquals("用餐中", ((TextView) ticket.findViewById(R.id.tv_status)).getText().toString());

		ShadowToast.reset();
		ticket = open(5004);
		// Ticket 5004 is at status 4 and its detail is not editable; its print action is refused
		// with the toast below, and the ticket and the screen stay as they were.
		assertFalse(ticket.detailAdapter.editable);
		confirm(ticket, R.id.tv_printorder);
		assertEquals("未知错误：3", ShadowToast.getTextOfLatestToast());
		assertFalse(ticket.isFinishing());
		assertEquals(4, server.orders.ticket(5004).getInt("status"));
	}
}
