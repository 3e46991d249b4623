/*
 * Animates a hand sprite that picks seeds from, or drops one seed into, a hole during the
 * computer's turn, and applies the matching change to that hole's count. animateToPickAi and
 * animateToDropAi store the hole index, raise the matching Gamestate flag and start a thread on
 * run. run reads those flags and Play_opposite_region to choose a branch, steps through four
 * frames 150 ms apart, then clears the flag. The thread only writes x, y and hand_to_draw, and
 * drawHandToPickAi draws whatever frame and position were last written. Pick and drop sounds play
 * only while sound is on and the player exists.
 */
package com.dorlanor.oware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;

import java.io.Serializable;

public class HandSpriteAi implements Runnable,Serializable {
	private static final long serialVersionUID = 1L;
	private Board board;
	private Gamestate state;
	/**
	 * w and h are subtracted from a hole's top-left corner so that the sprite sits over the hole
	 * rather than starting at its corner.
	 */
	private int x,y,w,h; 
	private int f_clicked;
	private int ww,hh;
	private Bitmap hand1,hand2,hand3,hand4,hand5,hand6,hand7,hand8, hand_to_draw;
	private MediaPlayer drop,pick;
	
	public HandSpriteAi(Board board,Gamestate state){
		this.state=state;
		this.board = board;
		hand1 = BitmapFactory.decodeResource(board.getResources(),R.drawable.hand1a);
		hand2 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand2a);
		hand3 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand3a);
		hand4 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand4a);
		hand5 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand5a);
		hand6 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand6a);
		hand7 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand7a);
		hand8 = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand8a);
		drop  = MediaPlayer.create(board.getContext(), R.raw.woodcracking);
		pick = MediaPlayer.create(board.getContext(),R.raw.pick_sound);
		// Sprites are sized from the hole width. With a hole width of 40, ww is 140 and hh is 126,
		// giving w 42 (0.6 of 140, halved) and h 56 (0.9 of 126 is 113, halved).
		ww =(int)(board.getHoleWidth()*3.5);
		hh = (int)(ww *.9);
		hand1 = resizeBitmap(hand1,ww,hh);
		hand2 = resizeBitmap(hand2,ww,hh);
		hand3 = resizeBitmap(hand3,ww,hh);
		hand4 = resizeBitmap(hand4,ww,hh);
		hand5 = resizeBitmap(hand5,ww,hh);
		hand6 = resizeBitmap(hand6,ww,hh);
		hand7 = resizeBitmap(hand7,ww,hh);
		hand8 = resizeBitmap(hand8,ww,hh);
		w = (int)((0.6)*hand1.getWidth())/2;
		h = (int)((0.9)*hand1.getHeight())/2; // for display of the proper sprite
		hand_to_draw=hand1;
	}
	
	/**
	 * f_clicked is overwritten before the flag is raised and the thread started, so run acts on
	 * the hole passed by the latest call.
	 */
	public void animateToPickAi(int f_clicked){
		this.f_clicked = f_clicked;
		state.setAnimateToPickAi(true);
		Thread t = new Thread(this);
		t.start();	
	}
	public void animateToDropAi(int f_clicked){
		this.f_clicked = f_clicked;
		state.setAnimateToDropAi(true);
		Thread t = new Thread(this);
		t.start();	
	}
	@Override
	public void run() {
		
		// Picking is handled only on the computer's own side; with Play_opposite_region set, a
		// raised pick flag matches no branch and stays set.
		if(state.isAnimateToPickAi() && !state.isPlay_opposite_region()){
			hand_to_draw = hand1;
			x = board.getAi().get(f_clicked).getX()-w; y = board.getAi().get(f_clicked).getY()-h;
			try {
				Thread.sleep(150);
				// The hole is emptied 150 ms into the animation, as the frame changes to hand2;
				// the count that pick_holding returns is not used here.
				board.getAi().get(f_clicked).pick_holding();
				hand_to_draw = hand2;
				if(state.isSound_on() && pick!=null){
					pick.start();
				}
				Thread.sleep(150);
				hand_to_draw = hand3;
				Thread.sleep(150);
				hand_to_draw = hand4;
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The flag is cleared after the last sleep, marking the 600 ms pick as finished; it is
			// also cleared if a sleep is interrupted.
			state.setAnimateToPickAi(false);
		}
		else if(state.isAnimateToDropAi() && !state.isPlay_opposite_region()){
			x = board.getAi().get(f_clicked).getX()-w; y = board.getAi().get(f_clicked).getY()-h;
			hand_to_draw = hand5;
			try {
				Thread.sleep(150);
				hand_to_draw = hand6;
				Thread.sleep(150);
				// The seed is added halfway through, after two frames (300 ms), together with the
				// drop sound.
				board.getAi().get(f_clicked).add_one();
				if(state.isSound_on() && drop!=null){
					drop.start();
				}
				hand_to_draw = hand7;
				Thread.sleep(150);
				hand_to_draw = hand8;
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			state.setAnimateToDropAi(false);
		}
		else if(state.isAnimateToDropAi() && state.isPlay_opposite_region()){
			x = board.getHuman().get(f_clicked).getX()-w; y = board.getHuman().get(f_clicked).getY()-h;
			hand_to_draw = hand5;
			try {
				Thread.sleep(150);
				hand_to_draw = hand6;
				Thread.sleep(150);
				board.getHuman().get(f_clicked).add_one();
				if(state.isSound_on() && drop!=null){
					drop.start();
				}
				hand_to_draw = hand7;
				Thread.sleep(150);
				hand_to_draw = hand8;
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			state.setAnimateToDropAi(false);
		}
	}

	public void drawHandToPickAi(Canvas c){

		c.drawBitmap(hand_to_draw, x, y,null);
	
	}
	/**
	 * Scales bmp to exactly width by height using separate x and y factors, with bilinear
	 * filtering, and returns a new bitmap. For example, a 200 px wide source resized to 140 uses a
	 * factor of 0.7.
	 */
	private Bitmap resizeBitmap(Bitmap bmp,int width,int height){
		  int w1 = bmp.getWidth();
	      int h1 = bmp.getHeight();
	      float scaleWidth = ((float)(width))/w1;
	      float scaleHeight = ((float)(height))/h1;
	      Matrix matrix = new Matrix();
	      matrix.postScale(scaleWidth, scaleHeight);
	      Bitmap resized = Bitmap.createBitmap(bmp, 0, 0,w1,h1, matrix, true);
	      return resized;
	}

	public void releaseBitmapMem() {
		hand_to_draw.recycle();
		hand1.recycle();
		  hand2.recycle();
		  hand3.recycle();
		  hand4.recycle();
		  hand5.recycle();
		  hand6.recycle();
		  hand7.recycle();
		  hand8.recycle();		
	}
	public void releaseSounds() {
		// released players are cleared so recreateSounds makes them again
		if(pick != null){
			pick.release();
			pick = null;
		}
		if(drop != null){
			drop.release();
			drop = null;
		}
		
	}
	
	/**
	 * Creates a player only for those released and cleared by releaseSounds, so calling it while
	 * both players still exist changes nothing.
	 */
	public void recreateSounds(){
		if(pick == null){
			pick = MediaPlayer.create(board.getContext(), R.raw.pick_sound);
		}
		if(drop == null){
			drop = MediaPlayer.create(board.getContext(), R.raw.woodcracking);
		}
	}


}
