/*
 * Reacts to the progress seek bar: any progress change hides the seeking layout. Releasing the
 * thumb hides the replay button and restarts detection if playback is stopped. It then seeks to
 * the chosen position and sends one pending playback event.
 */
package com.weldano.tad.vodplayer.activity.vod_video;

import android.widget.SeekBar;
import com.weldano.tad.vodplayer.data.PlaybackEvent;
import com.weldano.tad.vodplayer.log.AppLog;

// seekBar(진행) 상태변화 체크
final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VodVideoPlayer player;

    ProgressSeekBarListener(final VodVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // This runs for programmatic and user changes alike, since fromUser is not checked.
        player.layoutManager.seekingLayout(false);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {

        AppLog.debug("onAnimationEnd-onStopTrackingTouch:");
        if (player.layoutManager != null) {
            AppLog.debug("lm.replayLayout(false);// 다시보기 버튼 숨김.");
            player.layoutManager.replayLayout(false);
        }
        try {
            // When paused or stopped, detection is restarted and message 2 is queued on the
            // handler after 500 ms.
            if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying()) {

                player.startDetect();
                player.handler.sendEmptyMessageDelayed(2, 500L);
            }
            // setProgress 위치
            player.seekTo(seekBar.getProgress());
            // Records and sends a single "P" event at the new position, then clears the flag so later drags
            // do not record again.
            if (player.pendingSeekEvent && player.mediaPlayer != null) {
                // The flag is cleared before sending, so a send that throws is not retried on the
                // next release.
                player.pendingSeekEvent = false;
                player.playbackEvent = new PlaybackEvent("P", player.convertPosition(player.mediaPlayer.getCurrentPosition()), "");
                player.playbackEvent.send(player.request);
            }
        } catch (Exception e) {
            // A failure in seeking or sending is only printed, and the listener stays attached.
            e.printStackTrace();
        }
    }

}
