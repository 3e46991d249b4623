/*
 * Plays a looping background track as a started, unbound service: the player is created once in
 * onCreate, started on each start request, and stopped and released in onDestroy.
 */
package com.dorlanor.oware;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MusicService extends Service{

	private MediaPlayer drum;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		this.drum = MediaPlayer.create(MusicService.this, R.raw.african_drums);
		this.drum.setLooping(true);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		this.drum.stop();
		this.drum.release();
	}
	
	@Override
	public void onStart(Intent intent, int startId){
		super.onStart(intent, startId);
		this.drum.start();
	}
	
}
