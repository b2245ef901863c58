/*
 * Shows a finished load on the thread whose Handler posted it, setting the bitmap on the request's
 * view.
 */
package com.zaltatra.core.image;

import android.graphics.Bitmap;

import com.zaltatra.core.widget.LoadableImageView;

final class BitmapDisplayRunnable implements Runnable {
    Bitmap bitmap;
    ImageRequest request;
    final ImageLoader imageLoader;

    public BitmapDisplayRunnable(ImageLoader imageLoader, Bitmap bitmap, ImageRequest imageRequest) {
        this.imageLoader = imageLoader;
        this.bitmap = bitmap;
        this.request = imageRequest;
    }

    @Override
    public final void run() {
        // The view is updated only if it still wants this request's URL and the load produced a
        // bitmap; a failed load leaves the placeholder in place.
        if (!ImageLoader.isRequestStale(request) && bitmap != null) {
            LoadableImageView imageView = (LoadableImageView) request.viewRef.get();
            imageView.setImageBitmap(bitmap);
        }
    }
}
