package com.zaltatra.core.widget;

import android.view.View;

/**
 * provides sticky header 
 */
public interface StickyAdapter {
  
  /**
   * How the section view shows over the row at the position: 0 hidden, 1 pinned at the top, 2
   * pushed up by the next section.
   */
  int getStickyState(int position);
  
  /**
   * Receives the section view already shown, to be updated for position.
   */
  void bindStickyView(View stickyView, int position);
  
}
