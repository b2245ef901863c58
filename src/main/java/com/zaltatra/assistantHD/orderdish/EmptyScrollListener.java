/*
 * Scroll listener for the ordering screen with both callbacks left empty, so list scrolling
 * triggers no action; it only stores the activity reference.
 */
package com.zaltatra.assistantHD.orderdish;

import android.widget.AbsListView;

final class EmptyScrollListener implements android.widget.AbsListView.OnScrollListener {

	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}

	public final void onScrollStateChanged(AbsListView absListView, int i) {
	}
	
	final ActOrderdish activity;

	EmptyScrollListener(ActOrderdish orderdish) {
		activity = orderdish;
	}
}
