/*
 * Pairs a thumbnail URL with a weak reference to the requesting view, so pending work does not
 * keep the view alive.
 */
package com.zaltatra.core.image;

import com.zaltatra.core.widget.ThumbLoadableImageView;

import java.lang.ref.WeakReference;

final class ThumbImageRequest {
    final ThumbImageLoader imageLoader;
    public final String url;
    public final WeakReference viewRef;

    public ThumbImageRequest(ThumbImageLoader imageLoader, String url, ThumbLoadableImageView imageView) {
        this.imageLoader = imageLoader;
        this.url = url;

        viewRef = new WeakReference(imageView);
    }
}
