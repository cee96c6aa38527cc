/*
 * On playback completion, marks the VodPlayer as not loading and completed. It stores the final
 * duration when a MediaPlayer is passed, then calls setComplete.
 */
package com.weldano.tad.vodplayer.activity.vod_video.core;

import android.media.MediaPlayer;

import com.weldano.tad.vodplayer.log.AppLog;

final class CompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VodPlayer player;

  CompletionListener(VodPlayer player)
  {
    this.player = player;
  }

  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    this.player.loading = false;
    AppLog.debug("onCompletion");

    if (mediaPlayer != null)
    {
      this.player.duration = mediaPlayer.getDuration();
    }

    this.player.completed = true;
    this.player.setComplete();
  }
}
