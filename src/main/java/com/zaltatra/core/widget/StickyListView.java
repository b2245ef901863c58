/*
 * Draws a pinned section header over a ListView without adding it as a child. onMeasure measures
 * the sticky view with the list's own specs. onLayout places it at the top and calls
 * updateStickyView for the first visible position, and dispatchDraw paints it after the rows so it
 * covers them. The adapter must implement StickyAdapter, which reports each position's sticky
 * state and binds the view.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltatra.assistantHD.R;

public class StickyListView extends ListView {
 
  /**
   * Package-private, like the sticky fields below, so LoadableStickyListView in this package can
   * use them.
   */
  StickyAdapter stickyAdapter;
  
  View stickyView;
  int stickyWidth, stickyHeight;
  boolean stickyVisible = true;
  
  public StickyListView(Context context) {
    super(context);
    initStickyHeader();
  }
  
  public StickyListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initStickyHeader();
  }

  public StickyListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initStickyHeader();
  }
 
  private void initStickyHeader() {
    setStickyView(LayoutInflater.from(getContext()).inflate(R.layout.list_header, this, false));
  }
  
  public void updateStickyView(int pos) {
    if (stickyView != null) {
      // 0: hidden, 1: pinned at the top, 2: pushed up by the next section
      switch (stickyAdapter.getStickyState(pos)) {
        case 0:
          stickyVisible = false;
          break;
        case 1:
          stickyAdapter.bindStickyView(stickyView, pos);
          stickyVisible = true;
          stickyView.layout(0, 0, stickyWidth, stickyHeight);
          break;
        case 2:
          stickyAdapter.bindStickyView(stickyView, pos);
          stickyVisible = true;
          View firstChildView = getChildAt(0);
          if (firstChildView != null) {
            // The first row's bottom caps the sticky view's bottom: a row bottom of 40 with a
            // sticky height of 60 gives a top of -20.
            int bottom = firstChildView.getBottom();
            int stickyViewTopOffset = 0;
            int stickyViewBottomOffset = stickyViewTopOffset + stickyView.getHeight();
            if (bottom < stickyViewBottomOffset) {
              stickyViewTopOffset = bottom - stickyViewBottomOffset;
            }
            if (stickyView.getTop() != stickyViewTopOffset) {
              stickyView.layout(0, stickyViewTopOffset, stickyWidth, stickyViewTopOffset + stickyHeight);
            }
          }
          break;
      }
    }
  }
  
  public final void setStickyView(View stickyView) {
    this.stickyView = stickyView;
    // requestLayout makes onMeasure and onLayout size and place the new view.
    requestLayout();
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (stickyView != null && stickyVisible) {
      // Drawn after the rows so it sits on top of them.
      drawChild(canvas, stickyView, getDrawingTime());
    }
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {    
    super.onLayout(changed, l, t, r, b);
    if (stickyView != null) { 
      // Reset to the top first, so that state 2 in updateStickyView compares against a fresh
      // position.
      stickyView.layout(0, 0, stickyWidth, stickyHeight);
      updateStickyView(getFirstVisiblePosition());
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (stickyView != null) {
      measureChild(stickyView, widthMeasureSpec, heightMeasureSpec);
      stickyWidth = stickyView.getMeasuredWidth();
      stickyHeight = stickyView.getMeasuredHeight();
    }
  }
  
  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    // Throws ClassCastException unless the adapter implements StickyAdapter; null passes the cast.
    stickyAdapter = (StickyAdapter) adapter;
  }
}
