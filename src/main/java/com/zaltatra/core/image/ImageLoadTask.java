/*
 * Worker-thread job that turns one request's URL into a bitmap, caches it, and posts it back
 * through the handler for display. URLs carrying an error-picture marker are swapped for bundled
 * drawables. Local schemes are decoded by the view, and http ones go through
 * ImageLoader.downloadBitmap and its file cache. Staleness is checked before the work and again
 * before posting, so a view that has moved to another URL is left alone.
 */
package com.zaltatra.core.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.utils.PathUtils;
import com.zaltatra.core.utils.StringUtils;
import com.zaltatra.core.widget.LoadableImageView;

final class ImageLoadTask implements Runnable {
    ImageRequest request;
    final ImageLoader imageLoader;
    private final Handler handler;

    ImageLoadTask(ImageLoader imageLoader, ImageRequest request, Handler handler) {
        this.imageLoader = imageLoader;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // Skips all work if the view was collected or now wants a different URL.
        if (!ImageLoader.isRequestStale(request)) {
            try {
                // If the view has gone since the staleness check, the task returns without caching
                // or posting anything.
                if (request.viewRef.get() != null) {
                    String url = request.url;
                    LoadableImageView imageView = (LoadableImageView) request.viewRef.get();
                    // An empty URL jumps to the catch below, and the task then reaches the cache
                    // and post steps with a null bitmap, which both ignore.
                    if (StringUtils.isEmpty(url)) {
                        throw new Exception("illegle url" + url);
                    }

                    // The URL is replaced by a bundled drawable's resource URI, so the local
                    // branch below decodes it.
                    if (url.contains(PathUtils.errorPicThumbnail)) {
                        url = Uri.parse("android.resource://" + MsptApplication.getInstance().getPackageName() + "/" + R.drawable.unsafe_thumb).toString();
                    }

                    if (url.contains(PathUtils.errorPicPicture)) {
                        url = Uri.parse("android.resource://" + MsptApplication.getInstance().getPackageName() + "/" + R.drawable.unsafe_pic).toString();
                    }

                    // A scheme matching neither branch leaves bitmap null; the "http" prefix also
                    // matches https.
                    if (url.startsWith("content") || url.startsWith("android.resource") || url.startsWith("file")) {
                        bitmap = imageView.decodeBitmap(url);
                    } else if (url.startsWith("http")) {
                        bitmap = ImageLoader.downloadBitmap(url, imageView);
                    }
                } else
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keyed by the original request URL, not the rewritten one, so a later displayImage
            // call with the same URL gets a cache hit.
            imageLoader.cacheBitmap(request.url, bitmap);
            // Checked again because the load may take a while, and the view may be given a new URL
            // in the meantime.
            if (!ImageLoader.isRequestStale(request)) {
                BitmapDisplayRunnable displayBitmap = new BitmapDisplayRunnable(imageLoader, bitmap, request);
                this.handler.post(displayBitmap);
            }
        }
    }
}
