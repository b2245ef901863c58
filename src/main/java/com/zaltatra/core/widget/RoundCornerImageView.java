/*
 * Loads images from URLs through the shared ImageLoader, decodes them into rounded bitmaps, and
 * reports bg_nopic as its placeholder resource.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.image.ImageLoader;
import com.zaltatra.core.utils.BitmapUtils;
import com.zaltatra.core.utils.StringUtils;

public class RoundCornerImageView extends LoadableImageView {
  
  public RoundCornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public RoundCornerImageView(Context context) {
    super(context);
  }

  public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void loadImage(String imageUrl) {
    if (imageUrl == null || !imageUrl.equals(this.imageUrl)) {
      this.imageUrl = imageUrl;
      if (StringUtils.isEmpty(imageUrl)) {
        setImageDrawable(getPlaceholderDrawable());
      } else {
        ImageLoader.getInstance().displayImage(imageUrl, this);
      }
    }
  }
  
  @Override
  public final int getPlaceholderResId() {
    return R.drawable.bg_nopic;
  }
  
  @Override
  public final Bitmap decodeBitmap(String imagePath) {
    // The path is parsed as a URI and BitmapUtils returns a rounded bitmap from it.
    Uri imageUri = Uri.parse(imagePath);
    return BitmapUtils.loadRoundedBitmap(getContext(), imageUri);
  }
}
