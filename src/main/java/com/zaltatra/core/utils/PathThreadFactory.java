/*
 * Makes plain normal-priority worker threads for the path loader pool; the loader passed to the
 * constructor is not kept.
 */
package com.zaltatra.core.utils;

import java.util.concurrent.ThreadFactory;

final class PathThreadFactory
  implements ThreadFactory
{
  PathThreadFactory(LocalPathImageLoader paramLocalPathImageLoader)
  {
  }

  @Override
  public final Thread newThread(Runnable runnable)
  {
    Thread thread = new Thread(runnable);
    thread.setPriority(Thread.NORM_PRIORITY);
    return thread;
  }
}
