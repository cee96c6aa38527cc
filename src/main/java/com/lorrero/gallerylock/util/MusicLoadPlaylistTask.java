package com.lorrero.gallerylock.util;

import java.util.ArrayList;

final class MusicLoadPlaylistTask implements Runnable
{
    final MusicService service;

    MusicLoadPlaylistTask(MusicService service)
    {
        this.service = service;
    }

    public final void run()
    {
        service.trackPaths = new ArrayList();
        service.retrieveMp3List(service.settings.getMp3Path(), service.trackPaths);
    }
}
