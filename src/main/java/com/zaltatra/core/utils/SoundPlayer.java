package com.zaltatra.core.utils;

import android.content.Context;
import android.media.SoundPool;

public final class SoundPlayer
{
  public static void playSound(Context paramContext, int paramInt)
  {
    SoundPool localSoundPool = new SoundPool(4, 3, 0);
    new SoundPoolPlayer(localSoundPool, localSoundPool).queueSound(localSoundPool.load(paramContext, paramInt, 1));
  }
}
