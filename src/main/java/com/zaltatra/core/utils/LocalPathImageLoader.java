/*
 * Loads images from path strings into LocalPathImageView widgets on a small worker pool and shows
 * them on the caller's thread, parallel to the url loader. display records each view's latest path
 * in a shared weak map, queues a PathLoadTask and sets a placeholder. Results come back as
 * PathDisplayRunnable posts, which isStale drops when the view was rebound or collected.
 */
package com.zaltatra.core.utils;

import android.os.Handler;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.widget.LocalPathImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class LocalPathImageLoader
{
  private ThreadFactory threadFactory = new PathThreadFactory(this);
  private static LocalPathImageLoader instance;
  private static Map viewUrlMap = Collections.synchronizedMap(new WeakHashMap());
  private ExecutorService executor;

  private LocalPathImageLoader()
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

  public static LocalPathImageLoader getInstance()
  {
    if (instance == null)
    {
      synchronized (LocalPathImageLoader.class)
      {
        instance = new LocalPathImageLoader();
      }
    }
    return instance;
  }

  // true when the view is gone or has since been bound to another path
  static boolean isStale(PathImageRequest request)
  {
    if (request.viewRef.get() == null)
      return true;
    String boundPath = (String)viewUrlMap.get(request.viewRef.get());
    // Example: display(p, v) then display(q, v) maps v to q, so the request still carrying p reads
    // as stale.
    return (null == boundPath) || (!boundPath.equals(request.path));
  }

  private int getCpuCount()
  {
    try
    {
      return new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter(this)).length;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return 1;
  }

  public final void display(String path, LocalPathImageView view)
  {
    viewUrlMap.put(view, path);
    // new Handler() binds to the calling thread's Looper, so display must run on a thread that has
    // one.
    this.executor.submit(new PathLoadTask(new PathImageRequest(path, view), new Handler()));
    view.setImageResource(R.drawable.bg_nopic);
  }
}
