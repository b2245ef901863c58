/*
 * An image view on LoadableImageView that measures itself square and decodes its images as rounded
 * squares sized to its width.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.zaltatra.core.utils.BitmapUtils;

public class SquareLoableImageView extends LoadableImageView {
  
  public SquareLoableImageView(Context context) {
    super(context);
  }

  public SquareLoableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareLoableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final Bitmap decodeBitmap(String imagePath) {
    Uri imageUri = Uri.parse(imagePath);
    // getWidth is the side of the square after layout, and it is 0 before the first layout.
    return BitmapUtils.loadRoundedSquareBitmap(getContext(), imageUri, getWidth());
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Super is not called; setting the measured size directly satisfies the measure contract, and
    // the height spec is ignored.
    int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    setMeasuredDimension(measuredWidth, measuredWidth);
  }
}
