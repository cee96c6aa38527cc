/*
 * Toggles the toolbar from touches on the video view, only in landscape and only while media plays
 * or no media player exists. The landscape height is measured once and cached in the player. While
 * the toolbar shows, that height and the TouchZones sizes mark top and bottom bands whose touches
 * are ignored.
 */
package com.weldano.tad.vodplayer.activity.vod_video;

import android.content.res.Configuration;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import com.weldano.tad.vodplayer.activity.vod_video.core.TouchZones;
import com.weldano.tad.vodplayer.log.AppLog;

// 플레이어 컨트롤 버튼 Animation
final class VideoTouchListener implements View.OnTouchListener {

    final VodVideoPlayer player;

    VideoTouchListener(VodVideoPlayer player) {
        this.player = player;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        AppLog.debug("mVideoTouchListener-mIsShowToolBar:" + player.isShowToolBar);

        try {
            if (player.mediaPlayer == null || player.mediaPlayer.isPlaying()) {

                if (Configuration.ORIENTATION_LANDSCAPE == player.resources.getConfiguration().orientation) {
                    // A negative landHeight means it has not been measured yet, so the display
                    // height is read once and reused.
                    if (player.landHeight < 0) {
                        Display display = player.activity.getWindowManager()
                                .getDefaultDisplay();
                        player.landHeight = display.getHeight();
                    }

                    AppLog.debug("landHeight:" + player.landHeight);
                    // 툴바가 보일 때 위/아래 툴바 영역의 터치는 무시
                    if (!player.isShowToolBar
                            || !(event.getY() <= TouchZones.topAreaHeight)
                            && !(event.getY() > player.landHeight - TouchZones.bottomAreaHeight)) {

                        // A touch in the middle area cancels pending message 1 before the toolbar
                        // is toggled.
                        if (player.isShowToolBar)
                            player.handler.removeMessages(1);
                        // Only ACTION_DOWN toggles, so each gesture flips the toolbar once.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            player.showToolbar(!player.isShowToolBar);
                        }
                    }
                }
            }

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
