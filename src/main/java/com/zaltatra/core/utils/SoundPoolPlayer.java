/*
 * Plays a loaded sound id from its pool once each time onSoundFinished is called: half volume on
 * both channels, priority 1, no loop, normal rate.
 */
package com.zaltatra.core.utils;

import android.media.SoundPool;

import com.zaltatra.core.widget.BaseSoundPlayer;

final class SoundPoolPlayer extends BaseSoundPlayer
{
  private SoundPool soundPool;

  SoundPoolPlayer(SoundPool probePool, SoundPool soundPool)
  {
    super(probePool);
    this.soundPool = soundPool;
  }

  @Override
  public final void onSoundFinished(int soundId)
  {
    this.soundPool.play(soundId, 0.5F, 0.5F, 1, 0, 1.0F);
  }
}
