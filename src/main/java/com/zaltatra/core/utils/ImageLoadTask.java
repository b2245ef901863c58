/*
 * Worker-thread job that decodes a locally cached copy of a request's url into a bitmap sized to
 * the target view, then posts it to the view's Handler. It only reads the cache path given by
 * CacheFileManager. With no cached file, or on any exception, it posts a null bitmap, which leaves
 * the placeholder showing.
 */
package com.zaltatra.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.zaltatra.core.image.CacheFileManager;
import com.zaltatra.core.widget.LocalLoadableImageView;

import java.io.File;

final class ImageLoadTask
  implements Runnable
{
  private final Handler handler;
  ImageRequest request;

  ImageLoadTask(ImageRequest paramImageRequest, Handler paramHandler)
  {
    this.request = paramImageRequest;
    this.handler = paramHandler;
  }

  @Override
  public final void run()
  {
    // This early check skips decoding for views that were already rebound or collected.
    if (AsyncImageLoader.isStale(this.request))
      return;
    Bitmap localBitmap = null;
    try
    {
      if (this.request.viewRef.get() == null)
        return;
      LocalLoadableImageView localLocalLoadableImageView = (LocalLoadableImageView)this.request.viewRef.get();
      // A url that StringUtils.isEmpty accepts becomes an exception, so it takes the same
      // null-bitmap path.
      if (StringUtils.isEmpty(this.request.url))
        throw new Exception("illegle url" + this.request.url);
      String str = CacheFileManager.getCacheFilePath(this.request.url);
      File localFile = new File(str);
      if (localFile.exists())
      {
        Uri fileUri = Uri.fromFile(localFile);
        Context localContext = localLocalLoadableImageView.getContext();
        Uri uri = Uri.parse(fileUri.toString());
        int width = localLocalLoadableImageView.getWidth();
        int height = localLocalLoadableImageView.getHeight();
        localBitmap = BitmapUtils.loadCenterCropBitmap(localContext, uri, width, height);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localBitmap = null;
    }
    // Checked again because the view may have been rebound while decoding.
    if (!AsyncImageLoader.isStale(this.request))
    {
      ImageDisplayRunnable localImageDisplayRunnable = new ImageDisplayRunnable(localBitmap, this.request);
      this.handler.post(localImageDisplayRunnable);
    }
  }
}
