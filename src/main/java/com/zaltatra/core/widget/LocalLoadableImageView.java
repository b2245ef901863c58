package com.zaltatra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatra.core.utils.AsyncImageLoader;

/**
 * Redisplays its image whenever its size changes, once imagePath is set.
 */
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

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (imagePath != null) {
      AsyncImageLoader.getInstance().display(imagePath, this);
    }
  }

}
