/*
 * Shows a finished thumbnail load on the thread whose Handler posted it, setting the bitmap on the
 * request's view.
 */
package com.zaltatra.core.image;

import android.graphics.Bitmap;

import com.zaltatra.core.widget.ThumbLoadableImageView;

final class ThumbBitmapDisplayRunnable implements Runnable {
    Bitmap bitmap;
    ThumbImageRequest request;
    final ThumbImageLoader imageLoader;

    public ThumbBitmapDisplayRunnable(ThumbImageLoader imageLoader, Bitmap bitmap, ThumbImageRequest imageRequest) {
        this.imageLoader = imageLoader;
        this.bitmap = bitmap;
        this.request = imageRequest;
    }

    @Override
    public final void run() {
        // Applied only when the view still wants this exact URL and a bitmap was produced;
        // otherwise the placeholder set by displayImage stays.
        if (!ThumbImageLoader.isRequestStale(request) && bitmap != null) {
            ThumbLoadableImageView imageView = (ThumbLoadableImageView) request.viewRef.get();
            imageView.setImageBitmap(bitmap);
        }
    }
}
