/*
 * Drives the pull-to-refresh lists with touch events sent straight to onTouchEvent and reads the
 * header and footer texts to follow their states. A tap does nothing, a short pull shows the pull
 * text, a long pull shows the release text, and releasing starts one refresh that lasts until
 * refreshComplete; clicking the footer loads more until loadMoreComplete. The sticky list also
 * pins the section letter that SectionAdapter gives for the first visible row, updated on layout.
 */
package com.zaltatra.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pull-to-refresh lists: one refresh a pull, back to idle when done; loading more from the footer. */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();

	/**
	 * Each event is recycled right after use since MotionEvent.obtain takes it from a shared pool.
	 */
	private static void touch(ListView list, int action, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
		list.onTouchEvent(event);
		event.recycle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Measuring and laying out at 300x400 places the rows for the current selection, and the
	 * sticky view is updated from them.
	 */
	private static void layout(ListView list) {
		list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		list.layout(0, 0, 300, 400);
	}

	/** The list's footer view (the last row of its wrapping adapter). */
	private static View footer(ListView list) {
		// The list wraps the adapter with header and footer, so its last position is the footer.
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	@Test
	public void pullRefreshesOnceAndCompletes() {
		LoadableListView list = new LoadableListView(context);
		list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		list.setOnRefreshListener(() -> calls.add("refresh"));
		// Position 0 of the wrapping adapter is the pull-to-refresh header.
		View header = list.getAdapter().getView(0, null, list);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_UP, 0);
		assertTrue(calls.isEmpty()); // a tap is no pull
		// A move of 10 gives the pull text; one of 1000 is past the threshold and gives the
		// release text.
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 10);
		assertEquals("下拉刷新", text(header, R.id.head_tipsTextView));
		touch(list, MotionEvent.ACTION_MOVE, 1000);
		assertEquals("松开刷新", text(header, R.id.head_tipsTextView));
		touch(list, MotionEvent.ACTION_UP, 1000);
		assertEquals("正在刷新…", text(header, R.id.head_tipsTextView));
		// A second full pull while the first refresh runs must not call the listener again.
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 1000);
		touch(list, MotionEvent.ACTION_UP, 1000);
		assertEquals(List.of("refresh"), calls); // no second refresh while refreshing
		// Completing returns the header to the pull text and stamps the last-update time.
		list.refreshComplete();
		assertEquals("下拉刷新", text(header, R.id.head_tipsTextView));
		assertTrue(text(header, R.id.head_lastUpdatedTextView).startsWith("最近更新："));
		footer(list).performClick();
		assertEquals("正在加载…", text(footer(list), R.id.tv_text));
	}

	/** Rows "A1", "A2", ... grouped by their first letter; each row's section shows pinned. */
	private static final class SectionAdapter extends ArrayAdapter<String> implements StickyAdapter {
		SectionAdapter(Context context, String... rows) {
			super(context, android.R.layout.simple_list_item_1, rows);
		}

		@Override
		public int getStickyState(int position) {
			if (position < 0)
				return 0;
			boolean lastOfSection = position + 1 < getCount() && getItem(position + 1).charAt(0) != getItem(position).charAt(0);
			return lastOfSection ? 2 : 1;
		}

		@Override
		public void bindStickyView(View stickyView, int position) {
			((TextView) stickyView).setText(getItem(position).substring(0, 1));
		}
	}

	@Test
	public void stickyListPinsTheSectionAndLoadsMoreFromItsFooter() {
		LoadableStickyListView list = new LoadableStickyListView(context);
		// Fifteen "A" rows and fifteen "B" rows, so there is a section change between positions 14
		// and 15.
		String[] rows = new String[30];
		for (int i = 0; i < rows.length; i++)
			rows[i] = (i < 15 ? "A" : "B") + i;
		list.setAdapter(new SectionAdapter(context, rows));
		list.setOnLoadMoreListener(() -> calls.add("more"));
		list.setOnRefreshListener(() -> calls.add("refresh"));
		View header = list.getAdapter().getView(0, null, list);
		// The tap and the pull run as in the plain list, giving one "refresh" call before the
		// footer's "more".
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_UP, 0);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 10);
		touch(list, MotionEvent.ACTION_MOVE, 1000);
		touch(list, MotionEvent.ACTION_UP, 1000);
		list.refreshComplete();
		assertEquals("下拉刷新", text(header, R.id.head_tipsTextView));
		// Each selection is followed by a layout, since the pinned letter only updates when the
		// rows are placed: position 3 pins "A" and 20 pins "B".
		list.setSelection(3);
		layout(list);
		assertEquals("A", ((TextView) list.stickyView).getText().toString());
		list.setSelection(20);
		layout(list);
		assertEquals("B", ((TextView) list.stickyView).getText().toString());
		footer(list).performClick();
		assertEquals(List.of("refresh", "more"), calls);
		assertEquals("正在加载…", text(footer(list), R.id.tv_text));
		// Finishing the load puts the footer back to its click-to-load text.
		list.loadMoreComplete();
		assertEquals("点击加载更多", text(footer(list), R.id.tv_text));
	}
}
