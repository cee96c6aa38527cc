package com.weldano.tad.sdk.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Hides the loading and placeholder views once the video is ready, unless the task was cancelled.
 */
final class YouTubePreparedListener implements MediaPlayer.OnPreparedListener {

    final YouTubeVideoTask task;

    YouTubePreparedListener(YouTubeVideoTask task) {
        this.task = task;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (!task.isCancelled()) {
            task.activity.loadingView.setVisibility(View.GONE);
            task.activity.placeholderView.setVisibility(View.GONE);
        }
    }
}
