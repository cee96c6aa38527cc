package com.weldano.tad.sdk.activity;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;

/**
 * Hides the loading and placeholder views once the video is ready, unless the task was cancelled.
 * Serves both AdVideoUrlTask and YouTubeVideoTask.
 */
final class AdVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final AsyncTask<?, ?, ?> task;
    final AdVideoPlayerActivity activity;

    AdVideoPreparedListener(AsyncTask<?, ?, ?> task, AdVideoPlayerActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (!task.isCancelled()) {
            activity.loadingView.setVisibility(View.GONE);
            activity.placeholderView.setVisibility(View.GONE);
        }
    }
}
