/*
 * Turns GestureDetector callbacks into HorizontalListView actions. Down and fling go to the view's
 * own handlers, and a scroll adds the drag distance to its nextX and requests layout. A tap or
 * long press finds the child under the finger and reports its adapter position to the view's
 * listeners.
 */
package com.zaltatra.core.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Works in screen coordinates: the view's on-screen origin plus its size forms the rect, which
	 * is tested against the event's raw x and y.
	 */
	private static boolean isEventInView(MotionEvent event, View view) {
		Rect rect = new Rect();
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int right = left + view.getWidth();
		int top = location[1];
		int bottom = top + view.getHeight();
		rect.set(left, top, right, bottom);
		return rect.contains((int) event.getRawX(),
				(int) event.getRawY());
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return listView.handleDown();
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return listView.handleFling(velocityX);
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		int childCount = listView.getChildCount();
		for (int j = 0; j < childCount; j++) {
			View view = listView.getChildAt(j);
			if (isEventInView(event, view)) {
				if (listView.onItemLongClickListener != null) {
					// Child j maps to adapter position leftViewIndex + 1 + j; with leftViewIndex
					// 4, the first child is position 5. Only the first child hit is reported.
					listView.onItemLongClickListener.onItemLongClick(listView, view,
							(1 + (j + listView.leftViewIndex)), listView.adapter
									.getItemId(j + (1 + listView.leftViewIndex)));
				}
				break;
			}
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		synchronized (listView) {
			// Each drag step is truncated to whole pixels before it is added.
			listView.nextX += (int)distanceX;
		}
		listView.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		int i = 0;
		do {
			if (i >= listView.getChildCount()) {
				break;
			}
			View view = listView.getChildAt(i);
			if (isEventInView(event, view)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView, view,
							(i + 1 + listView.leftViewIndex),
							listView.adapter.getItemId(i + 1 + listView.leftViewIndex));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, view,
							(i + 1 + listView.leftViewIndex),
							listView.adapter.getItemId(i + 1 + listView.leftViewIndex));
				}
				break;
			}
			i++;
		} while (true);
		return true;
	}
}
