/*
 * Drives the home screen, the table picker, the dish detail and the dish search against the
 * backend that OrderTestBase starts, and checks what each one shows and what it writes. One test
 * binds the tablet to a table through the quick-order picker. It then checks that the order page
 * shows that table and refuses to change it. Another refreshes the home page until the hot-dish
 * strip appears and orders from it, and the last adds dishes from the detail view and the search.
 * Dish quantities are read back from the Dish content provider through value().
 */
package com.zaltatra.assistantHD.orderdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.assistantHD.model.TicketDish;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.run.AppTour;

/** Hot dishes, the dish detail and search, and binding this tablet to a table. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndTableTest extends OrderTestBase {

	@Test
	public void boundTableIsTheOrderPagesFixedTable() throws Exception {
		// The order list is synced before showQuickOrder starts the picker, and the picker is
		// built from the intent the shadow recorded.
		OrderSync.getInstance().syncOrderList(main);
		main.showQuickOrder();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActSelectTable picker = Robolectric.buildActivity(ActSelectTable.class, intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gv_tables);
		// Clicks the second cell (position 1) with id 2; the asserts expect this to bind table id
		// 2, named A2, and to close the picker.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 2);
		assertTrue(picker.isFinishing());
		assertEquals(2L, AppSession.getBoundTable());
		// The binding is also kept in shared preferences under tablename, not only in AppSession.
		assertEquals("A2", context.getSharedPreferences(AppSession.PREF_NAME, 0).getString("tablename", null));

		// Draining the main looper after opening the first tab lets the order page attach, so
		// ActOrderdish.instance is set.
		main.switchToFirstTab(-1L, 0L, -1, null, 0);
		ShadowLooper.idleMainLooper();
		ActOrderdish page = ActOrderdish.instance;
		assertEquals("A2", page.tableNameView.getText().toString());
		// Once a table is bound, tapping the table selector is answered with the toast checked
		// next.
		page.rootView.findViewById(R.id.ll_table_num).performClick();
		assertEquals("桌号已绑定不可更改，或进入设置页面取消绑定", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshShowsHotDishesOnTheHomePage() {
		// The strip starts hidden and appears only after the refresh from the title bar's right
		// button completes, so waitFor polls for it.
		assertEquals(View.GONE, main.findViewById(R.id.ll_hot_dish).getVisibility());
		main.findViewById(R.id.btn_title_right).performClick();
		AppTour.waitFor(() -> main.findViewById(R.id.ll_hot_dish).getVisibility() == View.VISIBLE);
		View second = main.findViewById(R.id.hot_dish02);
		assertEquals("鱼香肉丝", ((TextView) second.findViewById(R.id.tv_dish_name)).getText().toString());
		// The detail tap on the second hot dish sets dish 102's qty to 1 and leaves the order page
		// added.
		second.findViewById(R.id.tv_dish_detail).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1", value(Dish.CONTENT_URI, "qty", "_id=?", "102"));
		assertTrue(ActOrderdish.instance.isAdded());
	}

	@Test
	public void hotDishesDetailAndSearchChooseDishes() throws Exception {
		// syncDishes fills the local menu that getTickets reads; three hot dishes come back, with
		// 鱼香肉丝 at index 1.
		OrderSync.getInstance().syncDishes(main);
		ArrayList<TicketDish> hot = TicketSync.getTickets(context);
		assertEquals(3, hot.size());
		assertEquals("鱼香肉丝", hot.get(1).getDishName());

		// The detail opens on dish 103, which is sold out, so + is refused; moving the pager to
		// page 0 shows a dish that can be added.
		ActDishDetail detail = new ActDishDetail(main, 103);
		detail.rootView.findViewById(R.id.rl_dish_plus).performClick();
		assertEquals("“水煮牛肉”已售罄", ShadowToast.getTextOfLatestToast());
		detail.pager.setCurrentItem(0);
		detail.rootView.findViewById(R.id.rl_dish_plus).performClick();
		assertEquals("“宫保鸡丁”已加入菜单", ShadowToast.getTextOfLatestToast());
		// Expanding the category shows each chosen dish as name x qty.
		detail.rootView.findViewById(R.id.ll_category_extend).performClick();
		assertEquals("宫保鸡丁 x1", ((TextView) detail.panel).getText().toString());

		// The search is built with a shop_name extra; typing 黄瓜 leaves one row, and its + sets
		// dish 201's qty to 1.
		Intent intent = new Intent().putExtra("shop_name", "一号小馆");
		ActSearchDish search = Robolectric.buildActivity(ActSearchDish.class, intent).setup().get();
		((EditText) search.findViewById(R.id.et_search_key)).setText("黄瓜");
		ListView list = (ListView) search.findViewById(R.id.lv_dishes);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_dish_plus).performClick();
		assertEquals("1", value(Dish.CONTENT_URI, "qty", "_id=?", "201"));
	}
}
