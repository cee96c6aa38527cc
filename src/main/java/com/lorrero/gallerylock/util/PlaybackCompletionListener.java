package com.lorrero.gallerylock.util;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MusicService service;

    PlaybackCompletionListener(MusicService service)
    {
        this.service = service;
    }

    public final void onCompletion(MediaPlayer player)
    {
        service.playNext();
    }
}
