/*
 * Pauses the shared player whenever this receiver gets a broadcast. The intent's action is not
 * checked, so which broadcasts pause playback depends on how the receiver is registered.
 */
package com.weldano.tad.vodplayer.activity.vod_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.weldano.tad.vodplayer.log.AppLog;

final class ScreenReceiver extends BroadcastReceiver {

    final VodVideoPlayer player;

    ScreenReceiver(VodVideoPlayer player) {
        super();

        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.debug("screenReceiver");
        player.pause();
    }
}
