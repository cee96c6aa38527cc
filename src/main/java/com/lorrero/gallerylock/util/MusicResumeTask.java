package com.lorrero.gallerylock.util;

import java.io.File;

final class MusicResumeTask implements Runnable
{
    final MusicService service;

    MusicResumeTask(MusicService service)
    {
        this.service = service;
    }

    public final void run()
    {
        service.loadPlaylist();
        File mp3s = new File(service.settings.getMp3Path());
        if (!mp3s.exists() || !mp3s.isDirectory())
        {
            return;
        }
        AppLog.error(this, "isPlaying ==>" + service.mMediaPlayer.isPlaying());
        if (!service.paused && !service.mMediaPlayer.isPlaying())
        {
            service.playNext();
        }
        else
        {
            service.mMediaPlayer.start();
            // playNext's own thread tells the new state once its track plays
            service.broadcastPlayState();
        }
    }
}
