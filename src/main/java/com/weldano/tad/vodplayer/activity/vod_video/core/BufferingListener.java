/*
 * Tracks streaming buffer progress for a VodPlayer. It updates the loading message until the
 * buffer first reaches 100 percent. After that, fullyBuffered stays true and the message is no
 * longer updated. The completed flag is cleared whenever the reported percent falls below 99.
 */
package com.weldano.tad.vodplayer.activity.vod_video.core;

import android.media.MediaPlayer;

import com.weldano.tad.vodplayer.log.AppLog;

final class BufferingListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  final VodPlayer player;

  BufferingListener(VodPlayer player)
  {
    this.player = player;
  }

  public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
  {
    if (percent < 100)
      AppLog.debug("onBufferingUpdate percent: " + percent);

    AppLog.debug("onBufferingUpdate percent: " + percent);

    if (!this.player.fullyBuffered)
    {
      this.player.setLoadMsg(percent);

      if (percent == 100)
        this.player.fullyBuffered = true;
      else
        this.player.fullyBuffered = false;
    }

    // For example, a report of 98 after completion marks the video as not finished.
    if ((percent < 99) && (this.player.completed))
      this.player.completed = false;
  }
}
