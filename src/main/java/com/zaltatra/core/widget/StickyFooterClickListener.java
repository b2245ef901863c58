/*
 * A click listener that hands footer clicks on a LoadableStickyListView to its loadMore, the same
 * call StickyLoadMoreTask makes.
 */
package com.zaltatra.core.widget;

import android.view.View;

final class StickyFooterClickListener implements View.OnClickListener {
	
	final LoadableStickyListView stickyListView;

	StickyFooterClickListener(LoadableStickyListView stickyListView) {
		this.stickyListView = stickyListView;
	}

	@Override
	public final void onClick(View view) {
		// A footer click loads the next rows.
		stickyListView.loadMore();
	}
}
