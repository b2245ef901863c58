/*
 * Plays a sound resource by building a new four-stream music pool on each call and handing the
 * load id to a SoundPoolPlayer.
 */
package com.zaltatra.core.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundPlayer
{
  public static void playSound(Context context, int soundResId)
  {
    SoundPool localSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    new SoundPoolPlayer(localSoundPool, localSoundPool).queueSound(localSoundPool.load(context, soundResId, 1));
  }
}
