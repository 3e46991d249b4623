package com.dorlanor.oware;

import android.os.Bundle;

import java.io.Serializable;

/**
 * represents the state of the game
 */
public class Gamestate implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean ai_playing;// signals if the computer is in progress played
								// a round or is thinking about possible moves
	private boolean play_opposite_region; // a helper to signal that the hand
											// animation drops stones into the
											// opposite holes
	private boolean touchable; // a helper to block user input if a thread is
								// waiting for an event to finish
	private boolean ai_running;
	private boolean game_ended;
	/**
	 * 0 until a result is set through setWho_won.
	 */
	private int who_won = 0;
	private boolean animateToPick;
	private boolean animateToDrop;
	private boolean animateToPickAi;
	private boolean animateToDropAi;
	private boolean gamePaused;
	private boolean sound_on;
	private boolean stopHand;

	/**
	 * Every flag starts false except touchable and sound_on, so a new game accepts input with
	 * sound on.
	 */
	public Gamestate() 
	{
		setTouchable(true);
		setAi_running(false);
		setAi_playing(false);
		setPlay_opposite_region(false);
		setGame_ended(false);
		setAnimateToPick(false);
		setAnimateToDrop(false);
		setAnimateToDropAi(false);
		setAnimateToPickAi(false);
		setGamePaused(false);
		setAi_running(false);
		setSound_on(true);
		setStopHand(false);
	}

	/**
	 * 
	 * @return true if ai plays a move
	 */
	public boolean isAi_playing() {
		return ai_playing;
	}

	/**
	 * 
	 * @param ai_playing
	 *            signals if the computer player is currently active
	 */
	public void setAi_playing(boolean ai_playing) {
		this.ai_playing = ai_playing;
	}

	/**
	 * allows to play on the opposite's side
	 * 
	 * @param play_opposite_region
	 */
	public void setPlay_opposite_region(boolean play_opposite_region) {
		this.play_opposite_region = play_opposite_region;
	}

	public boolean isPlay_opposite_region() {
		return play_opposite_region;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	/**
	 * 
	 * @return true if the screen is not blocked for user input
	 */
	public boolean isTouchable() {
		return touchable;
	}

	public void setAi_running(boolean ai_running) {
		this.ai_running = ai_running;
	}

	public boolean isAi_running() {
		return ai_running;
	}

	public void setGame_ended(boolean game_ended) {
		this.game_ended = game_ended;
	}

	public boolean isGame_ended() {
		return game_ended;
	}

	public void setWho_won(int who_won) {
		this.who_won = who_won;
	}

	public int getWho_won() {
		return who_won;
	}

	public boolean isAnimateToPick() {
		return animateToPick;
	}

	public void setAnimateToPick(boolean animateToPick) {
		this.animateToPick = animateToPick;
	}

	public void setAnimateToDrop(boolean animateToDrop) {
		this.animateToDrop = animateToDrop;
	}

	public boolean isAnimateToDrop() {
		return animateToDrop;
	}

	public void setAnimateToPickAi(boolean animateHandToPickAi) {
		this.animateToPickAi = animateHandToPickAi;
	}

	public boolean isAnimateToPickAi() {
		return animateToPickAi;
	}

	public void setAnimateToDropAi(boolean animateHandToDropAi) {
		this.animateToDropAi = animateHandToDropAi;
	}

	public boolean isAnimateToDropAi() {
		return animateToDropAi;
	}

	public void setGamePaused(boolean gamePaused) {
		this.gamePaused = gamePaused;
	}

	public boolean isGamePaused() {
		return gamePaused;
	}

	public void setSound_on(boolean sound_on) {
		this.sound_on = sound_on;
	}

	public boolean isSound_on() {
		return sound_on;
	}

	
	public void setStopHand(boolean stopHand) {
		this.stopHand = stopHand;
	}

	public boolean isStopHand() {
		return stopHand;
	}

	/**
	 * Sets the same values as the constructor, including turning sound back on; who_won keeps its
	 * previous value.
	 */
	public void resetGameState() 
	{
		setTouchable(true);
		setAi_running(false);
		setAi_playing(false);
		setPlay_opposite_region(false);
		setGame_ended(false);
		setAnimateToPick(false);
		setAnimateToDrop(false);
		setAnimateToDropAi(false);
		setAnimateToPickAi(false);
		setGamePaused(false);
		setAi_running(false);
		setSound_on(true);
		setStopHand(false);
	}
	
	//used to save the instance booleans in the different states
	public void saveInstanceState(Bundle bundle)
	{
		// Keys "1" to "12" must stay paired with the same flags in restoreInstanceState; changing
		// a key on one side only restores a value into the wrong flag. who_won is not written
		// here, so it is not carried across a save and restore.
		bundle.putBoolean("1", isAi_playing());
		bundle.putBoolean("2", isPlay_opposite_region());
		bundle.putBoolean("3", isTouchable());
		bundle.putBoolean("4", isAi_running());
		bundle.putBoolean("5", isGame_ended());
		bundle.putBoolean("6", isAnimateToPick());
		bundle.putBoolean("7", isAnimateToDrop());
		bundle.putBoolean("8", isAnimateToPickAi());
		bundle.putBoolean("9", isAnimateToDropAi());
		bundle.putBoolean("10", isStopHand());
		bundle.putBoolean("11",	isGamePaused());
		bundle.putBoolean("12", isSound_on());
	}
	
	//used to restore the instance booleans in the different states
	public void restoreInstanceState(Bundle bundle)
	{
		// A missing key reads as false, so restoring from a bundle that saveInstanceState did not
		// fill leaves touchable and sound_on off.
		setAi_playing(bundle.getBoolean("1"));
		setPlay_opposite_region(bundle.getBoolean("2"));
		setTouchable(bundle.getBoolean("3"));
		setAi_running(bundle.getBoolean("4"));
		setGame_ended(bundle.getBoolean("5"));
		setAnimateToPick(bundle.getBoolean("6"));
		setAnimateToDrop(bundle.getBoolean("7"));
		setAnimateToPickAi(bundle.getBoolean("8"));
		setAnimateToDropAi(bundle.getBoolean("9"));
		setStopHand(bundle.getBoolean("10"));
		setGamePaused(bundle.getBoolean("11"));
		setSound_on(bundle.getBoolean("12"));
		
	}
	
}
