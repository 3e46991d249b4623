/*
 * Animates a hand that picks stones from a hole or drops one stone into a hole, with a sound when
 * the stones change. animateToPick and animateToDrop store the hole index, raise the matching
 * Gamestate flag and start a new thread on run. run chooses a branch from those flags and
 * play_opposite_region, steps hand_to_draw through four frames with 150 ms pauses, and clears the
 * flag at the end. drawHandToPick paints whatever frame and position the thread last set.
 * releaseSounds and recreateSounds work as a pair to drop and rebuild the two players.
 */
package com.dorlanor.oware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;

import java.io.Serializable;

public class HandSprite implements Runnable, Serializable {
	private static final long serialVersionUID = 1L;
	private Gamestate state;
	private Board board;
	private Thread t;
	/**
	 * Index of the hole to animate; run looks it up in the board's human or ai list.
	 */
	private int f_clicked;
	private MediaPlayer pick;
	private MediaPlayer drop;
	
	// animation frames of the hand
	private Bitmap hand1;
	private Bitmap hand2;
	private Bitmap hand3;
	private Bitmap hand4;
	private Bitmap hand5;
	private Bitmap hand6;
	private Bitmap hand7;
	private Bitmap hand8;
	// the frame currently rendered
	private Bitmap hand_to_draw;

	private int x; //location on screen to be drawn
	private int y;
	// width in pixels
	private int ww;
	// height in pixels
	private int hh;
	// width shifted
	private int w;
	// height shifted
	private int h;
	

	public HandSprite(Board board, Gamestate state) {
		this.state = state;
		this.board = board;
		this.hand1 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand1);
		this.hand2 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand2);
		this.hand3 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand3);
		this.hand4 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand4);
		this.hand5 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand5);
		this.hand6 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand6);
		this.hand7 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand7);
		this.hand8 = BitmapFactory.decodeResource(board.getResources(),
				R.drawable.hand8);
		// MediaPlayer.create returns null when a player cannot be built, so run checks each player
		// for null before starting it.
		drop = MediaPlayer.create(board.getContext(), R.raw.woodcracking);
		pick = MediaPlayer.create(board.getContext(), R.raw.pick_sound);
		// calculate the hand pixel width
		ww = 4 * this.board.getHoleWidth();
		// calculate the hand pixel height
		hh = (int) (0.9 * ww);

		// The hand is four holes wide and 0.9 times as tall; e.g. a hole width of 60 gives 240x216
		// for every frame. The offsets computed next are 40% of the scaled width and 15% of the
		// height, cast to int before halving: 240x216 gives w = 96 and h = 32. Subtracting them
		// from a hole's coordinates puts that point of the hand on the hole.
		this.hand1 = resizeBitmap(hand1, ww, hh);
		this.hand2 = resizeBitmap(hand2, ww, hh);
		this.hand3 = resizeBitmap(hand3, ww, hh);
		this.hand4 = resizeBitmap(hand4, ww, hh);
		this.hand5 = resizeBitmap(hand5, ww, hh);
		this.hand6 = resizeBitmap(hand6, ww, hh);
		this.hand7 = resizeBitmap(hand7, ww, hh);
		this.hand8 = resizeBitmap(hand8, ww, hh);
		// calculate the x offset 
		w = (int)(0.8 * hand1.getWidth()) / 2;
		// calculate the y offset 
		h = (int)(0.3 * hand1.getHeight()) / 2;
		// default sprite to hand 1
		this.hand_to_draw = hand1;
	}
	/**
	 * placeholder for moving the hand between the user home row and the
	 * computer home row; currently does nothing
	 */
	private void moveHand() 
	{
	}
	
	/**
	 * The flag is raised before the thread starts because run picks its branch from the flags on
	 * entry; isAnimateToPick stays true until the animation ends.
	 */
	public void animateToPick(int f)
	{
		f_clicked = f;
		this.state.setAnimateToPick(true);
		t = new Thread(this);
		t.start();
	}
	
	/**
	 * Works the same way as animateToPick. Whether the stone lands in the human row or the ai row
	 * depends on play_opposite_region when run starts.
	 */
	public void animateToDrop(int f)
	{
		f_clicked = f;
		this.state.setAnimateToDrop(true);
		t = new Thread(this);
		t.start();
	}
	
	public void onDraw(Canvas canvas)
	{
	  moveHand();
	}
	
	/**
	 * implementation from the {@linkplain Runnable} interface
	 */
	@Override
	public void run() 
	{
		// Branches are tested in order, so a raised pick flag wins over a drop flag. Picking only
		// happens from the human row, and only while play_opposite_region is false.
		if (state.isAnimateToPick() && !state.isPlay_opposite_region()) 
		{
			hand_to_draw = hand1;
			x = board.getHuman().get(f_clicked).getX() - w; 
			y = board.getHuman().get(f_clicked).getY() - h; 
			try {
				Thread.sleep(150);
				// After the first 150 ms pause the stones leave the hole, together with the switch
				// to the grabbing frame and the pick sound; the whole pick takes about 600 ms.
				board.getHuman().get(f_clicked).pick_holding();
				hand_to_draw = hand2;
				if (state.isSound_on() && pick != null) 
				{
					pick.start();
				}
				Thread.sleep(150);
				hand_to_draw = hand3;
				Thread.sleep(150);
				hand_to_draw = hand4;
				Thread.sleep(150);

			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// The flag is cleared after the catch, so an interrupted animation still lowers it.
			state.setAnimateToPick(false);
		} 
		else if (state.isAnimateToDrop() && !state.isPlay_opposite_region()) 
		{
			x = board.getHuman().get(f_clicked).getX() - w; 
			y = board.getHuman().get(f_clicked).getY() - h; 
			hand_to_draw = hand5;
			try {
				Thread.sleep(150);
				hand_to_draw = hand6;
				Thread.sleep(150);
				// The stone is added after two frames (about 300 ms), in the same step as the drop
				// sound, and the last two frames follow.
				board.getHuman().get(f_clicked).add_one();
				if (state.isSound_on() && drop != null) 
				{
					drop.start();
				}
				hand_to_draw = hand7;
				Thread.sleep(150);
				hand_to_draw = hand8;
				Thread.sleep(150);
				
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			state.setAnimateToDrop(false);
		}
		else if (state.isAnimateToDrop() && state.isPlay_opposite_region()) 
		{
			// Opposite-region drops use the ai row's hole and coordinates, with the same timing as
			// the human-row drop.
			x = board.getAi().get(f_clicked).getX() - w; 
			y = board.getAi().get(f_clicked).getY() - h; 
			hand_to_draw = hand5;
			try {
				Thread.sleep(150);
				hand_to_draw = hand6;
				Thread.sleep(150);
				board.getAi().get(f_clicked).add_one();
				if (state.isSound_on() && drop != null) 
				{
					drop.start();
				}
				
				hand_to_draw = hand7;
				Thread.sleep(150);
				hand_to_draw = hand8;
				Thread.sleep(150);
		
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			state.setAnimateToDrop(false);
		}
	}
	
	/**
	 * default drawing routine
	 * @param c the canvas to draw on
	 */
	public void drawHandToPick(Canvas c)
	{
		// x and y hold the hole's coordinates minus the w and h offsets, written by the animation
		// thread; before the first animation both are 0.
		c.drawBitmap(hand_to_draw, x, y, null);
	}
	
	/**
	 * resizes a bitmap
	 * @param bmp the bitmap to be resized
	 * @param new_w new width
	 * @param new_h new height
	 * @return the resized bitmap
	 */
	private Bitmap resizeBitmap(Bitmap bmp, int new_w, int new_h) {

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float scaleWidth = ((float) new_w) / w;
		float scaleHeight = ((float) new_h) / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resized = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		return resized;

	}
	
	/**
	 * Afterwards none of the hand frames can be drawn, so drawHandToPick must not run again.
	 * hand_to_draw always refers to one of the eight frames.
	 */
	public void releaseBitmapMem()
	{
		this.hand_to_draw.recycle();
		this.hand1.recycle();
		this.hand2.recycle();
		this.hand3.recycle();
		this.hand4.recycle();
		this.hand5.recycle();
		this.hand6.recycle();
		this.hand7.recycle();
		this.hand8.recycle();
	}
	
	public void releaseSounds()
	{
		// clear the released players so recreateSounds makes them again
		if (pick != null)
		{
			pick.release();
			pick = null;
		}
		if (drop != null)
		{
			drop.release();
			drop = null;
		}
	}
	/**
	 * Only rebuilds players that releaseSounds set to null, so calling it while the players exist
	 * keeps them.
	 */
	public void recreateSounds()
	{
		if (pick == null)
		{
			pick = MediaPlayer.create(board.getContext(), R.raw.pick_sound);
		}
		if (drop == null)
		{
			drop = MediaPlayer.create(board.getContext(), R.raw.woodcracking);
		}
	}
}
