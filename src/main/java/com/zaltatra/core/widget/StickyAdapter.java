package com.zaltatra.core.widget;

import android.view.View;

/**
 * provides sticky header 
 */
public interface StickyAdapter {
  
  /**
   * Height of the header for the given position.
   */
  int getHeaderHeight(int positionForStickyHeader);
  
  /**
   * Receives the header view already shown, to be updated for position.
   */
  void updateHeader(View previousHeader, int position);
  
}
