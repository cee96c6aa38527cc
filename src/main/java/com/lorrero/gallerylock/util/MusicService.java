package com.lorrero.gallerylock.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MusicService extends Service 
{
	public static final int ACTION_PLAY = 1;
	public static final int ACTION_PAUSE = 2;
	public static final int ACTION_PREVIOUS = 3;
	public static final int ACTION_NEXT = 4;
	public static final int ACTION_REFRESH_STATE = 5;
	public static final int ACTION_RELOAD_TRACKS = 6;
	
	public static final String EXTRA_IS_PLAYING="isPlaying";

	PreferenceStore settings;
	
	ArrayList trackPaths;
	
	MediaPlayer mMediaPlayer;
	
	// music related
	String currentPath="";
	int currentIndex = -1;

	private boolean mPlayOnLoadCompletion = false;
	boolean paused = false;
	
	final void playTrack(String filePath)
	{
		try {
			paused = false;
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			
			mMediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			
			AppLog.info(this, "mMediaPlayer started!");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	
	final void retrieveMp3List(String mp3Dir,ArrayList mList){
		
		try {
			File mp3 = new File(mp3Dir);
			File[] mp3List = mp3.listFiles();
			
			if(mp3List!=null) {
				String name;
	
				for(int i=0; i<mp3List.length; i++) {
	
					if(mp3List[i].isDirectory()) {
						retrieveMp3List(mp3List[i].getAbsolutePath(),mList);
					} else {
						name = mp3List[i].getName().toLowerCase();
						if( name.endsWith(".mp3") ) {
							mList.add(mp3List[i].getAbsoluteFile().toString());
						}
					}
				}
			}			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	private void resumeInBackground()
	{
		MusicResumeTask t = new MusicResumeTask(this);
		Thread tThread = new Thread(t);
		tThread.start();
	}
	
	final void playNext()
	{
		MusicNextTrackTask t = new MusicNextTrackTask(this);
		Thread tThread = new Thread(t);
		tThread.start();
	}
	
	private void playPrevious()
	{
		MusicPreviousTrackTask t = new MusicPreviousTrackTask(this);
		Thread tThread = new Thread(t);
		tThread.start();
		
	}
	
	final void loadPlaylist()
	{
		if(trackPaths==null) {
			trackPaths = new ArrayList();
			retrieveMp3List(settings.getMp3Path(),trackPaths);
		}
	}
	
	private void stopPlayer() 
	{
		mMediaPlayer.stop();
		mMediaPlayer.release();
	}
	
	public final void broadcastPlayState() {
		Intent i = new Intent("com.lorrero.applock.musicbar");
		i.putExtra(EXTRA_IS_PLAYING, mMediaPlayer.isPlaying());
		sendBroadcast(i);
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		AppLog.error(this, "service start!!!");
		
		settings = new PreferenceStore(this);
		
		mMediaPlayer = new MediaPlayer();
	}

	@Override
	public void onDestroy() 
	{
		AppLog.error(this, "service destroy..");

		if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		super.onDestroy();		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		Bundle bundle = intent.getExtras();
		if(bundle==null) bundle = new Bundle();
		
		int action = bundle.getInt("action");
		
		AppLog.info(this, "action:"+action);
		
		if(action!=ACTION_REFRESH_STATE && action !=ACTION_RELOAD_TRACKS) { 
			if(trackPaths==null||trackPaths.size()==0) {
				Toast.makeText(this, getResources().getString(R.string.pref_mp3_path_msg_2).replaceAll("@1", settings.getMp3Path()), Toast.LENGTH_SHORT).show();
			} 			
		}
		
		
		switch(action) {
			case ACTION_PLAY:
				MusicResumeTask p = new MusicResumeTask(this);
				Thread pThread = new Thread(p);
				pThread.start();
			break;
			
			case ACTION_PAUSE:
				mMediaPlayer.pause();
				paused = true;
				broadcastPlayState();
			break;
			
			case ACTION_PREVIOUS:
				MusicPreviousTrackTask prev = new MusicPreviousTrackTask(this);
				Thread prevThread = new Thread(prev);
				prevThread.start();
			break;
	
			case ACTION_NEXT:
				playNext();
			break;
			
	
			case ACTION_REFRESH_STATE:
				MusicStateRefreshTask n = new MusicStateRefreshTask(this);
				Thread nThread = new Thread(n);
				nThread.start();
			break;
			
			case ACTION_RELOAD_TRACKS:
				MusicLoadPlaylistTask pl = new MusicLoadPlaylistTask(this);
				Thread plThread = new Thread(pl);
				plThread.start();
			break;			
		}
		return START_NOT_STICKY;
	}
}
