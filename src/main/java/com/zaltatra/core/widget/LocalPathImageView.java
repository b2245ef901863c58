/*
 * Shows a file path through the shared LocalPathImageLoader once the view has a width, keeping the
 * path so onSizeChanged can load it after layout.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatra.core.utils.LocalPathImageLoader;

public class LocalPathImageView extends ImageView {

  protected String imagePath = null;

  public LocalPathImageView(Context context) {
    super(context);
  }

  public LocalPathImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LocalPathImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** Shows the image at the path once the view has a size (at once when it has one). */
  public void setImagePath(String path) {
    imagePath = path;
    if (path != null && getWidth() != 0) {
      LocalPathImageLoader.getInstance().display(path, this);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (imagePath != null) {
      LocalPathImageLoader.getInstance().display(imagePath, this);
    }
  }
}
