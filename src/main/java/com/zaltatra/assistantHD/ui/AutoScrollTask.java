/*
 * Advances the home banner one page every five seconds and wraps from the last page to the first.
 * It reposts itself before doing anything else, so the loop lasts until MainActivityFrag.onDestroy
 * removes it.
 */
package com.zaltatra.assistantHD.ui;

final class AutoScrollTask implements Runnable {
	final MainActivityFrag frag;

	AutoScrollTask(MainActivityFrag frag) {
		this.frag = frag;
	}

	@Override
	public final void run() {
		frag.handler.postDelayed(frag.autoScrollTask, 5000L);
		
		// This is the last page index. With 4 pages it is 3, so page 3 wraps to 0 and page 1 goes
		// to 2; with one page or none, nothing moves.
		int pageCount = -1 + frag.recmndAdapter.getCount();
		
		if (pageCount > 0) {
			int currentItem = frag.viewPager.getCurrentItem();
			if (currentItem < pageCount)
				frag.pageIndicator.setCurrentItem(1 + currentItem);
			else
				frag.pageIndicator.setCurrentItem(0);
		}
		
	}
}
