package com.lorrero.gallerylock.util;

import java.util.Random;

final class MusicNextTrackTask implements Runnable
{
    final MusicService service;

    MusicNextTrackTask(MusicService service)
    {
        this.service = service;
    }

    public final void run()
    {
        service.loadPlaylist();
        if (service.trackPaths == null || service.trackPaths.size() == 0)
        {
            return;
        }
        if (service.settings.isMp3Random())
        {
            Random random = new Random();
            service.currentIndex = random.nextInt(service.trackPaths.size());
        }
        else
        {
            service.currentIndex = service.currentIndex + 1;
            if (service.currentIndex >= service.trackPaths.size())
            {
                service.currentIndex = 0;
            }
        }

        String path = service.trackPaths.get(service.currentIndex).toString();
        AppLog.info(this, "==> " + path);
        service.playTrack(path);
        service.broadcastPlayState();
    }
}
