/*
 * Runs on the Handler's thread to set a decoded bitmap on the requesting path view, unless that
 * view was collected or rebound to another path. A null bitmap leaves the placeholder.
 */
package com.zaltatra.core.utils;

import android.graphics.Bitmap;

import com.zaltatra.core.widget.LocalPathImageView;

final class PathDisplayRunnable
  implements Runnable
{
  PathImageRequest holder;
  Bitmap bitmap;

  public PathDisplayRunnable(Bitmap paramBitmap, PathImageRequest paramPathImageRequest)
  {
    this.bitmap = paramBitmap;
    this.holder = paramPathImageRequest;
  }

  @Override
  public final void run()
  {
    if (LocalPathImageLoader.isStale(this.holder))
      return;
    if (null != this.bitmap)
      ((LocalPathImageView)this.holder.viewRef.get()).setImageBitmap(this.bitmap);
  }
}
