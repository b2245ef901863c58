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
    if (AsyncImageLoader.isStale(this.request))
      return;
    Bitmap localBitmap = null;
    try
    {
      if (this.request.viewRef.get() == null)
        return;
      LocalLoadableImageView localLocalLoadableImageView = (LocalLoadableImageView)this.request.viewRef.get();
      if (StringUtils.isEmpty(this.request.url))
        throw new Exception("illegle url" + this.request.url);
      String str = CacheFileManager.getCacheFilePath(this.request.url);
      File localFile = new File(str);
      if (localFile.exists())
      {
        Uri localUri1 = Uri.fromFile(localFile);
        Context localContext = localLocalLoadableImageView.getContext();
        String str2 = localUri1.toString();
        Uri localUri2 = Uri.parse(str2);
        int i = localLocalLoadableImageView.getWidth();
        int j = localLocalLoadableImageView.getHeight();
        localBitmap = BitmapUtils.loadCenterCropBitmap(localContext, localUri2, i, j);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localBitmap = null;
    }
    if (!AsyncImageLoader.isStale(this.request))
    {
      ImageDisplayRunnable localImageDisplayRunnable = new ImageDisplayRunnable(localBitmap, this.request);
      Handler localHandler = this.handler;
      localHandler.post(localImageDisplayRunnable);
    }
  }
}
