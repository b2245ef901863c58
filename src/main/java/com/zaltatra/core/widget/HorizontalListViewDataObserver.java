/*
 * Passes adapter change events to a HorizontalListView: a change marks its data changed under the
 * view's lock, an invalidation resets it, and both then redraw and re-lay it out.
 */
package com.zaltatra.core.widget;

import android.database.DataSetObserver;

final class HorizontalListViewDataObserver extends DataSetObserver {
	
	final HorizontalListView listView;

	HorizontalListViewDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		synchronized (listView) {
			HorizontalListView.markDataChanged(listView);
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
