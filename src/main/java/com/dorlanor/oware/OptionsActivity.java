/*
 * Runs the main menu: five buttons open the levels, instructions, scores and rating screens or
 * toggle background music, and a back press asks for confirmation before closing. Music runs in
 * MusicService; its on/off state is kept in playing and persisted as "sound_on" in the "oware"
 * prefs, which the levels screen also reads. onResume starts the service when the pref is on,
 * onPause stops it while playing, and onDestroy frees the ad view and click player.
 */
package com.dorlanor.oware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class OptionsActivity extends Activity implements View.OnClickListener{
	
	Button play_game;
	Button instructions;
	Button scores;
	Button rate_me;
	Button sound_toggle;
	private Dialog myDialog; private Button yes_button; private Button no_button;
	/**
	 * playing tracks whether music was started from this screen; every onResume resets it from the
	 * prefs.
	 */
	private boolean playing; private SharedPreferences prefs; private MediaPlayer click_sound;
	private AdView adview;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	// Window features must be requested before setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE); //remove title
	super.onCreate(savedInstanceState);
	setContentView(R.layout.options_board);
	
	this.play_game = (Button)findViewById(R.id.play);
	this.instructions = (Button)findViewById(R.id.instr);
	this.instructions.setBackgroundResource(R.drawable.instr);
	this.scores = (Button)findViewById(R.id.scores);
	this.rate_me = (Button)findViewById(R.id.rate_me);
	this.sound_toggle = (Button)findViewById(R.id.play_music);
	
	this.click_sound = MediaPlayer.create(getApplicationContext(), R.raw.metal_sound);
	
	this.adview = (AdView)findViewById(R.id.ad1);
	// Initiate a generic request to load it with an ad
	AdRequest req_ad = new AdRequest();
	req_ad.addTestDevice(AdRequest.TEST_EMULATOR);
	req_ad.addTestDevice("TEST_DEVICE_ID");
	this.adview.loadAd(req_ad);
	
	this.play_game.setOnClickListener(this);
	this.instructions.setOnClickListener(this);
	this.scores.setOnClickListener(this);
	this.rate_me.setOnClickListener(this);
	this.sound_toggle.setOnClickListener(this);
}

@Override
public void onBackPressed(){
	// A new dialog is built on each back press; setCancelable lets the back key close it just as
	// No does.
	this.myDialog = new Dialog(OptionsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);	
	this.myDialog.setContentView(R.layout.popup2);
	this.myDialog.setCancelable(true);
	this.yes_button = (Button)this.myDialog.findViewById(R.id.yes);
	this.no_button = (Button)this.myDialog.findViewById(R.id.no);
	
	this.yes_button.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			OptionsActivity.this.myDialog.dismiss();
			// Stops the music explicitly, since finishing the activity alone leaves a started
			// service running.
			OptionsActivity.this.finish();
			OptionsActivity.this.stopService(new Intent(OptionsActivity.this, MusicService.class));
		}
		
	});
	this.no_button.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			OptionsActivity.this.myDialog.dismiss();
		}
	});
	this.myDialog.show();
}

@Override
public void onClick(View v) {
	if(v.getId() == this.play_game.getId()) {
		// Here the click sound follows the music state rather than reading the pref.
		if(this.playing) {this.click_sound.start();}	
		// Clearing playing before leaving makes the onPause that follows skip stopService, so the
		// music carries on into the next screen; onResume restores playing from the prefs on
		// return.
		this.playing = false;
		Intent level_intent = new Intent("com.dorlanor.oware.LEVELSACTIVITY");
		level_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		level_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(level_intent);
		overridePendingTransition(0, 0); //disable all animation
	} else if(v.getId() == this.instructions.getId()) {
		if(this.playing) {this.click_sound.start();}	
		this.playing = false;
		Intent instructions_intent = new Intent("com.dorlanor.oware.INSTRUCTIONSACTIVITY");
		instructions_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		instructions_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(instructions_intent);
		overridePendingTransition(0, 0);
	} else if(v.getId() == this.scores.getId()) {
		if(this.playing) {this.click_sound.start();}	
		this.playing = false;
		Intent scores_intent = new Intent("com.dorlanor.oware.SCOREBOARDACTIVITY");
		scores_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		scores_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(scores_intent);
		overridePendingTransition(0, 0);
	} else if(v.getId() == this.rate_me.getId()) {
		if(this.playing) {this.click_sound.start();}		
		this.playing = false;
		Intent rate_intent = new Intent("com.dorlanor.oware.RATEMEACTIVITY");
		rate_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		rate_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(rate_intent);
		overridePendingTransition(0, 0);
	} else if(v.getId() == this.sound_toggle.getId()) {
		// Flips the service and the button image, then saves the new state so it survives restarts
		// and gates the levels screen's click sound.
		if(this.playing){
			this.sound_toggle.setBackgroundResource(R.drawable.sound_off);
			this.stopService(new Intent(OptionsActivity.this, MusicService.class));
			this.playing = false;
		} else{
			this.sound_toggle.setBackgroundResource(R.drawable.sound_on);
			OptionsActivity.this.startService(new Intent(OptionsActivity.this, MusicService.class));
			this.playing = true;
		}
		this.prefs = OptionsActivity.this.getSharedPreferences("oware",MODE_PRIVATE);
		SharedPreferences.Editor editor1 = this.prefs.edit();
		editor1.putBoolean("sound_on", this.playing);
		editor1.commit();
	}
}

@Override
protected void onPause(){
	super.onPause();
	// Stops the music when the menu is left while playing, such as going to the home screen;
	// navigation through onClick has already cleared playing.
	if(this.playing){
		this.stopService(new Intent(OptionsActivity.this, MusicService.class));
	}
}

@Override
protected void onResume(){
	super.onResume();
	this.prefs = OptionsActivity.this.getSharedPreferences("oware",MODE_PRIVATE);
	// The default of true starts music on first launch. startService on a running service delivers
	// another start, which calls start again on the looping player.
	if(this.prefs.getBoolean("sound_on", true) == true){
		this.sound_toggle.setBackgroundResource(R.drawable.sound_on);
		OptionsActivity.this.startService(new Intent(OptionsActivity.this, MusicService.class));
		this.playing = true;
	} else{
		this.sound_toggle.setBackgroundResource(R.drawable.sound_off);
		this.playing = false;
	}
}	

@Override
protected void onDestroy(){
	if(this.adview != null){
		this.adview.destroy();
	}
	// The ad view is destroyed first, if it was found, then the click player is released.
	this.click_sound.release();
	super.onDestroy();
}
	
}
