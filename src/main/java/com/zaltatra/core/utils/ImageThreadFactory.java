package com.zaltatra.core.utils;

import java.util.concurrent.ThreadFactory;

final class ImageThreadFactory
  implements ThreadFactory
{
  ImageThreadFactory(AsyncImageLoader paramAsyncImageLoader)
  {
  }

  @Override
  public final Thread newThread(Runnable paramRunnable)
  {
    Thread localThread = new Thread(paramRunnable);
    localThread.setPriority(5);
    return localThread;
  }
}
