/*
 * Runs playVideo for one URL on a background thread and clears the loading flag there. Back on the
 * main thread it hides the loading display, calls startDetect only in landscape orientation, and
 * then calls starttimeSave.
 */
package com.weldano.tad.vodplayer.activity.vod_video.core;

import android.content.res.Configuration;
import android.os.AsyncTask;

final class LoadTask extends AsyncTask<Integer, Integer, Integer>
{
  final VodPlayer player;
  private final String url;

  LoadTask(VodPlayer player, String url)
  {
    this.player = player;
    this.url = url;
  }

  protected final Integer doInBackground(Integer[] params)
  {
    this.player.playVideo(this.url);
    this.player.loading = false;
    return null;
  }

  protected final void onPostExecute(Integer result)
  {
    super.onPostExecute(result);
    this.player.loadingHide();

    if (Configuration.ORIENTATION_LANDSCAPE == this.player.resources.getConfiguration().orientation)
      this.player.startDetect();

    this.player.starttimeSave();
  }
}
