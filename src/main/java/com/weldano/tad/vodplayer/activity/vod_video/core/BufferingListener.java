package com.weldano.tad.vodplayer.activity.vod_video.core;

import android.media.MediaPlayer;

import com.weldano.tad.vodplayer.log.AppLog;

final class BufferingListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  final VodPlayer player;

  BufferingListener(VodPlayer paramVodPlayer)
  {
    this.player = paramVodPlayer;
  }

  public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
  {
    if (i < 100)
      AppLog.debug("onBufferingUpdate percent: " + i);

    AppLog.debug("onBufferingUpdate percent: " + i);

    if (!this.player.fullyBuffered)
    {
      this.player.setLoadMsg(i);

      if (i == 100)
        this.player.fullyBuffered = true;
      else
        this.player.fullyBuffered = false;
    }

    if ((i < 99) && (this.player.completed))
      this.player.completed = false;
  }
}
