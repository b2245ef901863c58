/*
 * A timer task that drives a BaseSoundPlayer: each tick runs its playQueued check of the waiting
 * sounds.
 */
package com.zaltatra.core.widget;

import java.util.TimerTask;

final class SoundQueueTask extends TimerTask {
  
  final BaseSoundPlayer queue;

  SoundQueueTask(BaseSoundPlayer queue) {
    super();
    this.queue = queue;
  }

  @Override
  public final void run() {
    queue.playQueued();
  }
}
