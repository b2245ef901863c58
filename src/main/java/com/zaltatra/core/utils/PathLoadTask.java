/*
 * Worker-thread job that parses the request path as a Uri, decodes it into a bitmap sized to the
 * target view, and posts it to the view's Handler. Unlike the url task there is no cache lookup:
 * the path itself goes to the decoder. On any exception it posts a null bitmap, leaving the
 * placeholder.
 */
package com.zaltatra.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.zaltatra.core.widget.LocalPathImageView;

final class PathLoadTask
  implements Runnable
{
  private final Handler handler;
  PathImageRequest request;

  PathLoadTask(PathImageRequest paramPathImageRequest, Handler paramHandler)
  {
    this.request = paramPathImageRequest;
    this.handler = paramHandler;
  }

  @Override
  public final void run()
  {
    // This early check avoids decoding for views that were already rebound or collected.
    if (LocalPathImageLoader.isStale(this.request))
      return;
    Bitmap localBitmap = null;
    try
    {
      if (this.request.viewRef.get() == null)
        return;
      LocalPathImageView localLocalPathImageView = (LocalPathImageView)this.request.viewRef.get();
      if (StringUtils.isEmpty(this.request.path))
        throw new Exception("illegle url" + this.request.path);
      if (!this.request.path.equals(""))
      {
        Uri uri = Uri.parse(this.request.path);
        Context localContext = localLocalPathImageView.getContext();
        int width = localLocalPathImageView.getWidth();
        int height = localLocalPathImageView.getHeight();
        localBitmap = BitmapUtils.loadCenterCropBitmap(localContext, uri, width, height);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localBitmap = null;
    }
    // Checked again because the view may have been rebound during decoding.
    if (!LocalPathImageLoader.isStale(this.request))
    {
      PathDisplayRunnable localPathDisplayRunnable = new PathDisplayRunnable(localBitmap, this.request);
      this.handler.post(localPathDisplayRunnable);
    }
  }
}
