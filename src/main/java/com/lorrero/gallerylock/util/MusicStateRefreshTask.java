package com.lorrero.gallerylock.util;

final class MusicStateRefreshTask implements Runnable
{
    final MusicService service;

    MusicStateRefreshTask(MusicService service)
    {
        this.service = service;
    }

    public final void run()
    {
        service.loadPlaylist();
        service.broadcastPlayState();
    }
}
