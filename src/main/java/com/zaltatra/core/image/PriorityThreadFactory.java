/*
 * Thread source for ImageLoader's pool; each runnable the executor hands in gets its own new
 * thread.
 */
package com.zaltatra.core.image;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {
    final ImageLoader imageLoader;

    PriorityThreadFactory(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Set explicitly so the worker does not inherit the priority of the thread that creates
        // it.
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
