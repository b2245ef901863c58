/*
 * Runs on the Handler's thread to put a decoded bitmap into the requesting view, unless the view
 * was collected or rebound since. A null bitmap leaves the placeholder in place.
 */
package com.zaltatra.core.utils;

import android.graphics.Bitmap;

import com.zaltatra.core.widget.LocalLoadableImageView;

final class ImageDisplayRunnable
  implements Runnable
{
  ImageRequest holder;
  Bitmap bitmap;

  public ImageDisplayRunnable(Bitmap paramBitmap, ImageRequest paramImageRequest)
  {
    this.bitmap = paramBitmap;
    this.holder = paramImageRequest;
  }

  @Override
  public final void run()
  {
    if (AsyncImageLoader.isStale(this.holder))
      return;
    if (null != this.bitmap)
      ((LocalLoadableImageView)this.holder.viewRef.get()).setImageBitmap(this.bitmap);
  }
}
