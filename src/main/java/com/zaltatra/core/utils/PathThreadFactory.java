package com.zaltatra.core.utils;

import java.util.concurrent.ThreadFactory;

final class PathThreadFactory
  implements ThreadFactory
{
  PathThreadFactory(LocalPathImageLoader paramLocalPathImageLoader)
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
