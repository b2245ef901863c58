/*
 * Shows an image through the shared AsyncImageLoader once the view has a width, keeping the last
 * path in imagePath so onSizeChanged can load it when layout gives the view a size.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatra.core.utils.AsyncImageLoader;

public class LocalLoadableImageView extends ImageView {

  protected String imagePath;

  public LocalLoadableImageView(Context context) {
    super(context);
    imagePath = null;
  }

  public LocalLoadableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    imagePath = null;
  }

  public LocalLoadableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    imagePath = null;
  }

  /** Shows the file cached for the url once the view has a size (at once when it has one). */
  public void setImagePath(String path) {
    imagePath = path;
    if (path != null && getWidth() != 0) {
      AsyncImageLoader.getInstance().display(path, this);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (imagePath != null) {
      AsyncImageLoader.getInstance().display(imagePath, this);
    }
  }

}
