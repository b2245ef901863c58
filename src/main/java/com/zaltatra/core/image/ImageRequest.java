/*
 * Pairs a URL with a weak reference to the view that asked for it, so queued work does not keep
 * the view alive.
 */
package com.zaltatra.core.image;

import com.zaltatra.core.widget.LoadableImageView;

import java.lang.ref.WeakReference;

final class ImageRequest {
    final ImageLoader imageLoader;
    public final String url;
    public final WeakReference viewRef;

    public ImageRequest(ImageLoader imageLoader, String url, LoadableImageView imageView) {
        this.imageLoader = imageLoader;
        this.url = url;

        viewRef = new WeakReference(imageView);
    }
}
