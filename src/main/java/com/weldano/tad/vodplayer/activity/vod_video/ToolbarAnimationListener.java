/*
 * Completes a toolbar show or hide animation by setting the final visibility of the toolbar and,
 * where enabled, the sub-control and seek-bar layouts. The direction comes from the player's
 * isShowToolBar flag as read at animation end, not at animation start. Showing restarts detection
 * while media plays, and hiding drops pending handler message 1.
 */
package com.weldano.tad.vodplayer.activity.vod_video;

import android.view.View;
import android.view.animation.Animation;
import com.weldano.tad.vodplayer.log.AppLog;

// 툴바, 컨트롤 버튼  Animation 동작
final class ToolbarAnimationListener implements Animation.AnimationListener {

    final VodVideoPlayer player;

    ToolbarAnimationListener(VodVideoPlayer player) {
        this.player = player;
    }

    public final void onAnimationEnd(Animation animation) {
        AppLog.debug("onAnimationEnd-mIsShowToolBar:" + player.isShowToolBar);

        try {
            if (player.isShowToolBar) {
                player.layoutManager.toolbarLayout.setVisibility(View.VISIBLE);
                // The outer check only gates the inner ones. Each layout changes only if its own
                // condition holds, so showExtraControls alone changes nothing.
                if (player.showExtraControls || player.layoutManager.showSubControl || player.viewSeekingBar(player.seekingMode)) {
                    if (player.layoutManager.showSubControl)
                        player.layoutManager.subControlLayout.setVisibility(View.VISIBLE);
                    if (player.viewSeekingBar(player.seekingMode))
                        player.layoutManager.seekBarLayout.setVisibility(View.VISIBLE);
                }

                // Detection restarts only during active playback, not when the media player is
                // null or paused.
                if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                    player.startDetect();
                }
            } else {
                player.layoutManager.toolbarLayout.setVisibility(View.INVISIBLE);
                if (player.showExtraControls || player.layoutManager.showSubControl || player.viewSeekingBar(player.seekingMode)) {
                    if (player.layoutManager.showSubControl)
                        player.layoutManager.subControlLayout.setVisibility(View.INVISIBLE);
                    if (player.viewSeekingBar(player.seekingMode)) {
                        player.layoutManager.seekBarLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // Drops any queued message 1 so that it does not run after the hide.
                player.handler.removeMessages(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void onAnimationRepeat(Animation animation) {
    }
    public final void onAnimationStart(Animation animation) {
    }
}
