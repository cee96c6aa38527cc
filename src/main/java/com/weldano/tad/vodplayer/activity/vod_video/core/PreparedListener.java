/*
 * Only logs when the MediaPlayer reports it is prepared; the VodPlayer passed to the constructor
 * is not kept.
 */
package com.weldano.tad.vodplayer.activity.vod_video.core;

import android.media.MediaPlayer;

import com.weldano.tad.vodplayer.log.AppLog;

final class PreparedListener
  implements MediaPlayer.OnPreparedListener
{
  PreparedListener(VodPlayer player)
  {
  }

  public final void onPrepared(MediaPlayer mediaPlayer)
  {
    AppLog.info("OnPreparedListener.onPrepared()");
  }
}
