/*
 * Draws one circle per page of the attached ViewPager's adapter and fills the one at currentPage.
 * setViewPager makes this view the pager's page-change listener, so onPageSelected follows swipes.
 * setCurrentItem moves the pager and the indicator together, and every change calls invalidate to
 * redraw.
 */
package com.zaltatra.core.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a ViewPager, one a page, with the current page's circle filled. It follows
 * the pager's page changes and can move the pager itself.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Four density-independent pixels: at density 2 the radius is 8 px.
		radius = 4 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(0x80FFFFFF);
		fillPaint.setColor(0xFFF5A623);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This is the pager's single listener slot, so a listener set earlier through it is
		// replaced.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No pager, no adapter or an empty adapter draws nothing.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float spacing = 3 * radius;
		// Centres the row: with width 200, three pages and radius 8, spacing is 24 and the centres
		// fall at 76, 100 and 124.
		float left = (getWidth() - (count - 1) * spacing) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, y, radius, i == currentPage ? fillPaint : pagePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One diameter plus vertical padding and a pixel; resolveSize lets an exact or smaller
		// parent size win.
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
