package com.zaltatra.core.utils;

import android.content.Context;
import android.media.SoundPool;

public final class SoundPlayer
{
  public static void playSound(Context paramContext, int paramInt)
  {
    SoundPool localSoundPool = new SoundPool(4, 3, 0);
    new SoundPoolPlayer(localSoundPool, localSoundPool).onSoundLoaded(localSoundPool.load(paramContext, paramInt, 1));
  }
}
