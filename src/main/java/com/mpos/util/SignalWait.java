package com.mpos.util;

/**
 * A one-shot latch between a worker thread and the screen it waits for: await() blocks until
 * signal() is called once, and returns the value given to signal().
 */
public final class SignalWait
{
    private boolean signalled = false;
    private boolean result = false;

    public synchronized boolean await() throws InterruptedException
    {
        // The loop, not the wakeup, decides: wait() may return before signal() has run, so the
        // flag is checked again each time.
        while (!signalled)
        {
            wait();
        }
        return result;
    }

    /**
     * Releases the waiting thread. Only the first call counts.
     */
    public synchronized void signal(boolean result)
    {
        // A second signal() leaves the first result in place.
        if (signalled)
        {
            return;
        }
        this.result = result;
        this.signalled = true;
        notifyAll();
    }
}
