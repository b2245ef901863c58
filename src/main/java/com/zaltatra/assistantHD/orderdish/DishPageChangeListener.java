/*
 * Keeps ActDishDetail's current page in step with the pager: each newly selected page is stored in
 * currentPage and the detail is refreshed, while scroll callbacks are ignored.
 */
package com.zaltatra.assistantHD.orderdish;

import android.support.v4.view.ViewPager;

final class DishPageChangeListener implements
		ViewPager.OnPageChangeListener {

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		detail.currentPage = position;
		detail.refresh();
	}

	final ActDishDetail detail;

	DishPageChangeListener(ActDishDetail activity) {
		this.detail = activity;
	}
}
