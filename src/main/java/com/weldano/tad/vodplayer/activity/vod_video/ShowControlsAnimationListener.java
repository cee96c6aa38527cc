/*
 * Makes the player's control layout visible when the attached animation ends. The start and repeat
 * callbacks do nothing, so the layout keeps its earlier visibility while the animation runs.
 */
package com.weldano.tad.vodplayer.activity.vod_video;

import android.view.View;
import android.view.animation.Animation;

// 컨트롤 버튼 보이기 Animation
final class ShowControlsAnimationListener implements Animation.AnimationListener {

    final VodVideoPlayer player;

    ShowControlsAnimationListener(VodVideoPlayer player) {
        this.player = player;
    }

    public final void onAnimationEnd(Animation animation) {
        player.layoutManager.controlLayout.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
