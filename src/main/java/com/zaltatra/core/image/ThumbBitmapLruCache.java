/*
 * In-memory thumbnail cache keyed by URL, whose capacity is counted in bitmap bytes rather than
 * entries.
 */
package com.zaltatra.core.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class ThumbBitmapLruCache extends LruCache {
    final ThumbImageLoader imageLoader;

    ThumbBitmapLruCache(ThumbImageLoader imageLoader, int size) {
        super(size);
        this.imageLoader = imageLoader;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Bytes per row times rows: for example, 50 rows of 200 bytes count 10000 toward the
        // limit.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
