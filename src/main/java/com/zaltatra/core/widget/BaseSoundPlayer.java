/*
 * Keeps SoundPool sound ids waiting until they can play, polled from a timer thread. queueSound
 * adds an id and, when it is the first one waiting, starts a timer that calls playQueued every 100
 * ms. Each id whose silent test play succeeds goes to onSoundFinished and is dropped, and the
 * timer stops once no ids remain.
 */
package com.zaltatra.core.widget;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public abstract class BaseSoundPlayer {
  final int maxSounds = 100;
  private ArrayList pendingSounds = new ArrayList();
  
  private SoundPool soundPool;
  private Timer timer;

  public BaseSoundPlayer(SoundPool pool) {
    super();
    soundPool = pool;
  }

  final synchronized void playQueued() {
	// COLLECT SOUNDS THAT CAN BE PLAYED
	ArrayList toRemove = new ArrayList();
    for (Iterator iter = pendingSounds.iterator(); iter.hasNext();) {
      Integer soundId = (Integer) iter.next();
      
      // SILENT PLAY SUCCEEDS ONLY ONCE THE SOUND IS READY
      int code = soundPool.play(soundId, 0, 0, 0, 0, 1);
      if (code > 0) {
    	soundPool.stop(code); 
    	onSoundFinished(soundId);
    	toRemove.add(soundId); // REMOVE
      }
    }
    // NOW ALL READY SOUNDS HAVE BEEN REMOVED
    pendingSounds.removeAll(toRemove);
    // removeAll drops every equal Integer, so duplicate entries of a ready id leave together after
    // each has been reported.
    if (pendingSounds.size() == 0){
      timer.cancel();
      timer.purge();
    }
  }

  public abstract void onSoundFinished(int id);

  public final void queueSound(int id) {
	boolean start = false;
	synchronized (this) {
      pendingSounds.add(id);
      // Only the add that makes the list hold exactly one id starts a new Timer; a cancelled Timer
      // cannot be scheduled again.
      start = pendingSounds.size() == 1;
    }
	// SINGLE THREAD TIMER
    if (start){
      timer = new Timer();
      SoundQueueTask task = new SoundQueueTask(this);
      timer.scheduleAtFixedRate(task, 0, 100);
    }
  }
}
