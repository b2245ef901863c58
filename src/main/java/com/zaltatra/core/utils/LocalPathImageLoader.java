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
        LocalPathImageLoader localLocalPathImageLoader = new LocalPathImageLoader();
        instance = localLocalPathImageLoader;
      }
    }
    return instance;
  }

  // true when the view is gone or has since been bound to another path
  static boolean isStale(PathImageRequest paramPathImageRequest)
  {
    if (paramPathImageRequest.viewRef.get() == null)
      return true;
    String str = (String)viewUrlMap.get(paramPathImageRequest.viewRef.get());
    return (null == str) || (!str.equals(paramPathImageRequest.path));
  }

  private int getCpuCount()
  {
    try
    {
      int i = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter(this)).length;
      return i;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return 1;
  }

  public final void display(String paramString, LocalPathImageView paramLocalPathImageView)
  {
    viewUrlMap.put(paramLocalPathImageView, paramString);
    PathImageRequest localPathImageRequest = new PathImageRequest(paramString, paramLocalPathImageView);
    PathLoadTask localPathLoadTask = new PathLoadTask(localPathImageRequest, new Handler());
    this.executor.submit(localPathLoadTask);
    paramLocalPathImageView.setImageResource(R.drawable.bg_nopic);
  }
}
