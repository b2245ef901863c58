/*
 * Worker-thread job that turns one thumbnail request's URL into a bitmap, caches it, and posts it
 * back through the handler. Error-picture marker URLs become bundled drawable URIs. Local schemes
 * are read with the view's loadThumbnail, and http ones go through ThumbImageLoader.downloadBitmap
 * and its file cache. Staleness is checked before loading and again before posting, so a view
 * rebound to another URL is not touched.
 */
package com.zaltatra.core.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.utils.PathUtils;
import com.zaltatra.core.utils.StringUtils;
import com.zaltatra.core.widget.ThumbLoadableImageView;

final class ThumbImageLoadTask implements Runnable {
    ThumbImageRequest request;
    final ThumbImageLoader imageLoader;
    private final Handler handler;

    ThumbImageLoadTask(ThumbImageLoader imageLoader, ThumbImageRequest request, Handler handler) {
        this.imageLoader = imageLoader;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // Does nothing if the view was collected or now wants another URL.
        if (!ThumbImageLoader.isRequestStale(request)) {
            try {
                // If the view has been collected since that check, the task returns without
                // caching or posting.
                if (request.viewRef.get() != null) {
                    String url = request.url;
                    ThumbLoadableImageView imageView = (ThumbLoadableImageView) request.viewRef.get();
                    // An empty URL goes to the catch below, and the cache and post steps that
                    // follow ignore the resulting null bitmap.
                    if (StringUtils.isEmpty(url)) {
                        throw new Exception("illegle url" + url);
                    }

                    // Rewritten to a resource URI so that the local branch below loads the bundled
                    // drawable.
                    if (url.contains(PathUtils.errorPicThumbnail)) {
                        url = Uri.parse("android.resource://" + MsptApplication.getInstance().getPackageName() + "/" + R.drawable.unsafe_thumb).toString();
                    }

                    if (url.contains(PathUtils.errorPicPicture)) {
                        url = Uri.parse("android.resource://" + MsptApplication.getInstance().getPackageName() + "/" + R.drawable.unsafe_pic).toString();
                    }

                    // Any other scheme leaves bitmap null; the "http" test also accepts https
                    // URLs.
                    if (url.startsWith("content") || url.startsWith("android.resource") || url.startsWith("file")) {
                        bitmap = imageView.loadThumbnail(url);
                    } else if (url.startsWith("http")) {
                        bitmap = ThumbImageLoader.downloadBitmap(url, imageView);
                    }
                } else
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached under the request URL rather than the rewritten one, so repeated requests for
            // that URL hit the cache.
            imageLoader.cacheBitmap(request.url, bitmap);
            // Rechecked because the view may have been given another URL while the thumbnail was
            // loading.
            if (!ThumbImageLoader.isRequestStale(request)) {
                ThumbBitmapDisplayRunnable displayBitmap = new ThumbBitmapDisplayRunnable(imageLoader, bitmap, request);
                this.handler.post(displayBitmap);

            }
        }
    }
}
