/*
 * Singleton that loads images into LoadableImageView instances, backed by an in-memory
 * byte-bounded LRU and per-URL files in the download directory. displayImage records the URL each
 * view now wants and serves a cache hit at once. On a miss it shows a placeholder and queues an
 * ImageLoadTask, which decodes or downloads the image, caches it, and posts it back. The static
 * view-to-URL map is the state every stage checks, so a view reused for another URL never receives
 * the older image.
 */
package com.zaltatra.core.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.utils.CpuFileFilter;
import com.zaltatra.core.utils.FileSaver;
import com.zaltatra.core.widget.LoadableImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoader {

    /**
     * Keys are URL strings and values are bitmaps; reads and puts lock on this object.
     */
    private LruCache memoryCache = null;
    private ExecutorService executor;
    private ThreadFactory threadFactory = new PriorityThreadFactory(this);
    private static ImageLoader instance;
    /**
     * Maps each view to the last URL asked for it. Weak keys let a collected view drop out, and
     * the synchronized wrapper lets pool and UI threads share the map.
     */
    private static Map viewUrls = Collections.synchronizedMap(new WeakHashMap());

    private ImageLoader() {
        ActivityManager am = (ActivityManager) MsptApplication.getInstance().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // The capacity is a sixth of the memory class, divided before scaling: a 64 MB class gives
        // 64/6 = 10, so 10485760 bytes.
        this.memoryCache = new BitmapLruCache(this, memClass / 6 * 1024 * 1024);
        int cpuCnt = getCpuCount();
        // Two workers on multi-core devices and one otherwise, including when the core count falls
        // back to 1.
        if (cpuCnt > 1) {
            executor = Executors.newFixedThreadPool(2, threadFactory);
        } else {
            executor = Executors.newFixedThreadPool(1, threadFactory);
        }

    }

    private Bitmap getCachedBitmap(String url) {
        synchronized (this.memoryCache) {
            return (Bitmap) this.memoryCache.get(url);
        }
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                instance = new ImageLoader();
            }
        }
        return instance;
    }

    /**
     * A request is stale when its view was collected, has no registered URL, or now wants another
     * URL; for example, a view asked for A and then B makes A's request stale.
     */
    static boolean isRequestStale(ImageRequest imageRequest) {
        boolean stale;
        if (imageRequest.viewRef.get() == null) {
            stale = true;
        } else {
            String uri = (String) viewUrls.get(imageRequest.viewRef.get());
            stale = uri == null || !uri.equals(imageRequest.url);
        }
        return stale;
    }

    /**
     * After removal, a queued task for this view skips its work, and one already loading caches
     * its result without showing it; the method always returns true.
     */
    public static boolean unregisterView(LoadableImageView view) {
        viewUrls.remove(view);
        return true;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    private int getCpuCount() {
        // A null from listFiles fails on .length and lands in the catch, so the count becomes 1.
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFileFilter(this));
            //Return the number of cores
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            //Default to return 1 core
            return 1;
        }
    }

    /**
     * Serves an http URL from the file named by the URL's CRC-64 when that file exists, and
     * otherwise downloads it to that file first. A non-200 status or a missing entity returns
     * null.
     */
    static Bitmap downloadBitmap(String url, LoadableImageView loadableImageView) throws Exception {
        Bitmap bitmap = null;

        String file = CacheFileManager.getCacheFilePath(url);
        File f = new File(file);
        if (f.exists()) {
            bitmap = loadableImageView.decodeBitmap(Uri.fromFile(f).toString());
        } else {
            InputStream is = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            try {
                HttpResponse response = httpclient.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        try {
                            is = entity.getContent();
                            // The stream is saved and then decoded from disk, so the next call for
                            // this URL takes the f.exists() branch.
                            FileSaver.saveStream(new SkipSafeInputStream(is), file);
                            if (f.exists()) {
                                bitmap = loadableImageView.decodeBitmap(Uri.fromFile(f).toString());
                            }
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                            // Runs even when saving or decoding throws, so the stream is closed
                            // and the entity consumed before the catches below run.
                            entity.consumeContent();
                        }
                    }
                }
            } catch (IOException e) {
                // Each catch aborts the request, logs, and rethrows; ImageLoadTask then carries on
                // with a null bitmap.
                httpGet.abort();
                Log.w("ImageDownloader", "I/O error while retrieving bitmap from " + url, e);
                throw e;
            } catch (IllegalStateException e) {
                httpGet.abort();
                Log.w("ImageDownloader", "Incorrect URL: " + url);
                throw e;
            } catch (Exception e) {
                httpGet.abort();
                Log.w("ImageDownloader", "Error while retrieving bitmap from " + url, e);
                throw e;
            }
        }

        return bitmap;
    }

    public final void cacheBitmap(String url, Bitmap bitmap) {
        // An existing entry is kept; a second load of the same URL does not replace it. A null
        // (failed load) is ignored: the LruCache rejects null values.
        if (bitmap != null && getCachedBitmap(url) == null) {
            synchronized (this.memoryCache) {
                this.memoryCache.put(url, bitmap);
            }
        }
    }

    /**
     * The caller's thread needs a Looper, because the Handler made here is the one that later
     * shows the result on that same thread.
     */
    public final void displayImage(String url, LoadableImageView imageView) {
        // The URL is registered first, so any earlier request for this view becomes stale even
        // when the cache hits.
        viewUrls.put(imageView, url);
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap == null) {
            ImageRequest request = new ImageRequest(this, url, imageView);
            // Queued before the placeholder is set, but the result is posted to this thread, so it
            // cannot be shown before this call returns and the placeholder cannot overwrite it.
            this.executor.submit(new ImageLoadTask(this, request, new Handler()));
            Bitmap placeBitmap = null;
            try {
                int placeId = imageView.getPlaceholderResId();
                // A resource id of 0 means no placeholder, and the view keeps whatever it showed
                // before.
                if (placeId == 0) {
                    placeBitmap = null;
                } else {
                    String placePath = Uri.parse("android.resource://" + MsptApplication.getInstance().getPackageName() + "/" + placeId).toString();
                    // Placeholders are cached under their resource URI in the same LRU, so they
                    // count toward its byte limit.
                    placeBitmap = getCachedBitmap(placePath);
                    if (placeBitmap == null) {
                        placeBitmap = imageView.decodeBitmap(placePath);
                        cacheBitmap(placePath, placeBitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                placeBitmap = null;
            }

            if (placeBitmap != null)
                imageView.setImageBitmap(placeBitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Empties only the memory cache; files written by downloadBitmap stay on disk.
     */
    public final void clearCache() {
        if (this.memoryCache != null) {
            this.memoryCache.evictAll();
        }
    }
}
