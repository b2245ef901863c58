/*
 * Wraps a Runnable and calls its run, used to post the signature launcher to the main looper.
 */
package com.zaltatra.assistantHD.mpos;

final class RunnableForwarder  implements Runnable {
        final Runnable target;
        
        RunnableForwarder(Runnable target) {
                this.target = target;
        }
        @Override
        public final void run() {
                target.run();
        }
}
