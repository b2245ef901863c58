/*
 * Loads cached images for LocalLoadableImageView widgets on a small worker pool and shows them on
 * the caller's thread. display records each view's latest url in a shared weak map, queues an
 * ImageLoadTask and sets a placeholder. The task posts an ImageDisplayRunnable back through a
 * Handler. Both steps call isStale, so a result for a view that was since rebound or collected is
 * dropped.
 */
package com.zaltatra.core.utils;

import android.os.Handler;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.widget.LocalLoadableImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncImageLoader
{
  private static Map viewUrlMap = Collections.synchronizedMap(new WeakHashMap());
  private static volatile AsyncImageLoader instance;
  private ThreadFactory threadFactory = new ImageThreadFactory(this);
  private ExecutorService executor;

  private AsyncImageLoader()
  {
    MsptApplication.getInstance().getBaseContext();
    int i = getCpuCount();
    if (1 < i)
    {
      this.executor = Executors.newFixedThreadPool(2, this.threadFactory);
      return;
    }
    this.executor = Executors.newFixedThreadPool(1, this.threadFactory);
  }

  public static AsyncImageLoader getInstance()
  {
    if (instance == null)
    {
      synchronized (AsyncImageLoader.class)
      {
        // another thread may have built it while this one waited
        if (instance == null)
        {
          instance = new AsyncImageLoader();
        }
      }
    }
    return instance;
  }

  // true when the view is gone or has since been bound to another url
  static boolean isStale(ImageRequest request)
  {
    if (request.viewRef.get() == null)
      return true;
    // Example: display(a, v) then display(b, v) maps v to b, so the request still carrying a reads
    // as stale.
    String boundUrl = (String)viewUrlMap.get(request.viewRef.get());
    return (null == boundUrl) || (!boundUrl.equals(request.url));
  }

  private int getCpuCount()
  {
    try
    {
      // Any failure, such as the listing coming back null, falls back to a count of 1.
      return new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter(this)).length;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return 1;
  }

  public final void display(String url, LocalLoadableImageView view)
  {
    viewUrlMap.put(view, url);
    // new Handler() binds to the calling thread's Looper, so display must run on a thread that has
    // one.
    this.executor.submit(new ImageLoadTask(new ImageRequest(url, view), new Handler()));
    view.setImageResource(R.drawable.bg_nopic);
  }
}
