/*
 * Singleton that fills ThumbLoadableImageView instances with thumbnails through a byte-bounded
 * memory LRU and per-URL files in the download directory. displayImage records each view's current
 * URL and serves cache hits directly. On a miss it shows a fixed placeholder and queues a
 * ThumbImageLoadTask that loads, caches, and posts the result. The shared view-to-URL map lets
 * every stage drop results for views that have since moved to another URL.
 */
package com.zaltatra.core.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.utils.CpuFileFilter;
import com.zaltatra.core.utils.FileSaver;
import com.zaltatra.core.widget.ThumbLoadableImageView;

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

public class ThumbImageLoader {

    /**
     * Holds URL keys and bitmap values; reads and puts lock on this object.
     */
    private LruCache memoryCache = null;
    private ExecutorService executor;
    private ThreadFactory threadFactory = new ThumbThreadFactory(this);
    private static ThumbImageLoader instance;
    /**
     * Holds the latest URL per view, with weak keys so collected views fall out; the synchronized
     * wrapper serves both worker and UI threads.
     */
    private static Map viewUrls = Collections.synchronizedMap(new WeakHashMap());

    private ThumbImageLoader() {
        ActivityManager am = (ActivityManager) MsptApplication.getInstance().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // A sixteenth of the memory class, divided before scaling: a 64 MB class gives 64/16 = 4,
        // so 4194304 bytes, and a class under 16 gives 0.
        this.memoryCache = new ThumbBitmapLruCache(this, memClass / 16 * 1024 * 1024);
        int cpuCnt = getCpuCount();
        // Two workers when more than one core is counted, otherwise one.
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

    public static ThumbImageLoader getInstance() {
        if (instance == null) {
            synchronized (ThumbImageLoader.class) {
                instance = new ThumbImageLoader();
            }
        }
        return instance;
    }

    /**
     * A request is stale if its view was collected, has no URL on record, or has since been given
     * a different URL.
     */
    static boolean isRequestStale(ThumbImageRequest imageRequest) {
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
     * Once removed, the view's queued tasks skip their work and in-flight ones cache without
     * displaying; the method always returns true.
     */
    public static boolean unregisterView(ThumbLoadableImageView view) {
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
        // If listFiles returns null, reading .length throws into the catch and the count becomes
        // 1.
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
     * Reads the thumbnail from the file named by the URL's CRC-64 when that file exists, and
     * otherwise saves the HTTP body there and reads it back. A status other than 200 or a missing
     * entity returns null.
     */
    static Bitmap downloadBitmap(String url, ThumbLoadableImageView loadableImageView) throws Exception {
        Bitmap bitmap = null;

        String file = CacheFileManager.getCacheFilePath(url);
        File f = new File(file);
        if (f.exists()) {
            bitmap = loadableImageView.loadThumbnail(Uri.fromFile(f).toString());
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
                            // Saved to disk before decoding, so later calls for this URL skip the
                            // network.
                            FileSaver.saveStream(new ThumbSkipInputStream(is), file);
                            if (f.exists()) {
                                bitmap = loadableImageView.loadThumbnail(Uri.fromFile(f).toString());
                            }
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                            // The finally closes the stream and consumes the entity even when
                            // saving or decoding fails.
                            entity.consumeContent();
                        }
                    }
                }
            } catch (IOException e) {
                // Every catch aborts the request, logs, and rethrows, so the task continues with a
                // null bitmap.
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
     * Call this on a thread with a Looper; the Handler created here delivers the result back to
     * that thread.
     */
    public final void displayImage(String url, ThumbLoadableImageView imageView) {
        // Recorded first, so older requests for this view become stale even on a cache hit.
        viewUrls.put(imageView, url);
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap == null) {
            ThumbImageRequest request = new ThumbImageRequest(this, url, imageView);
            // The task posts its result to this thread, so the placeholder set below is shown
            // first and is then replaced by the result.
            this.executor.submit(new ThumbImageLoadTask(this, request, new Handler()));
            Bitmap placeBitmap = null;
            try {
                // placeholder drawable resource id
                int placeId = R.drawable.default_msg_pic;
                // The placeholder is always this one drawable, and it is cached under its resource
                // URI in the same LRU as the thumbnails.
                String placePath = Uri.parse("android.resource://" + MsptApplication.getInstance().getPackageName() + "/" + placeId).toString();
                placeBitmap = getCachedBitmap(placePath);
                if (placeBitmap == null) {
                    placeBitmap = imageView.loadThumbnail(placePath);
                    cacheBitmap(placePath, placeBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                placeBitmap = null;
            }

            // If the placeholder cannot be loaded, the view keeps its previous image until the
            // result arrives.
            if (placeBitmap != null)
                imageView.setImageBitmap(placeBitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
