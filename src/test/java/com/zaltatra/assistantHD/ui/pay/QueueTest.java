/*
 * Opens the queue screen with the shop's login saved and a server holding four queued numbers. The
 * WeChat radio narrows the list to one number, B2; cancelling it takes effect only after the
 * confirm dialog's ok, which empties the filtered list, and the all filter then shows the three
 * numbers left. Every step waits for the adapter, since the list reloads asynchronously.
 */
package com.zaltatra.assistantHD.ui.pay;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.run.AppTour;
import stub.server.BackendServer;

/** The queue (ActPayTeamList): numbers by party size, and taking one off after confirming. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

	private BackendServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void numberIsTakenOffAfterConfirming() throws Exception {
		// The server is started inside the test, and stopServer stops it after each test.
		server = BackendServer.start(0);
		AppTour.useServer(server);
		AppSession.saveLoginInfo("1", "token0001", "123456", "13800000001", "店长小王", 1001L, "100001", "一号小馆", 1,
				"中餐", 1);
		ActPayTeamList queue = Robolectric.buildActivity(ActPayTeamList.class).setup().get();
		ListView list = (ListView) queue.findViewById(R.id.llv_teamlist);
		AppTour.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		queue.findViewById(R.id.weChatRadio).performClick();
		AppTour.waitFor(() -> list.getAdapter().getCount() == 1);
		TextView number = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.team_num);
		assertEquals("号码：B2", number.getText().toString());
		// A fresh row view is built for the cancel button; its click only opens the confirm
		// dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.bt_cancle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppTour.waitFor(() -> list.getAdapter().getCount() == 0);
		queue.findViewById(R.id.allOrderRadio).performClick();
		// The full list drops from four to three numbers, so the removal also holds outside the
		// WeChat filter.
		AppTour.waitFor(() -> list.getAdapter().getCount() == 3);
	}
}
