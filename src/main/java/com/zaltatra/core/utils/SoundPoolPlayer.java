package com.zaltatra.core.utils;

import android.media.SoundPool;

import com.zaltatra.core.widget.BaseSoundPlayer;

final class SoundPoolPlayer extends BaseSoundPlayer
{
  private SoundPool soundPool;

  SoundPoolPlayer(SoundPool paramSoundPool1, SoundPool paramSoundPool2)
  {
    super(paramSoundPool1);
    this.soundPool = paramSoundPool2;
  }

  @Override
  public final void onSoundFinished(int paramInt)
  {
    this.soundPool.play(paramInt, 0.5F, 0.5F, 1, 0, 1.0F);
  }
}
