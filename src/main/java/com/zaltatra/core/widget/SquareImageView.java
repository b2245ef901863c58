/*
 * An ImageView measured square, with a side equal to the width it is given.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The ImageView measure runs first and its result is then overwritten; a width spec of exactly
    // 120 px gives 120 x 120 whatever the height spec.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    setMeasuredDimension(measuredWidth, measuredWidth);
  }
}
