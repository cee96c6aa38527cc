package com.lorrero.gallerylock.util;

final class MusicServiceStartTask implements Runnable
{
    final MusicService service;

    MusicServiceStartTask(MusicService service)
    {
        this.service = service;
    }

    public final void run()
    {
        service.loadPlaylist();
        service.broadcastPlayState();
    }
}
