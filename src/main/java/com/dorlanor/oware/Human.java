/*
 * Plays out the human player's sowing on a background thread and scores captures on the computer's
 * side. Callers set hand, pos_clicked and f_click before play(). run then locks touch, pauses, and
 * calls doPlay until hand is empty; most calls drop one seed through HandSprite while the target
 * hole blinks. Sowing climbs the human holes and then descends the computer's holes, switching
 * sides through Gamestate's Play_opposite_region flag. When the last seed lands on the computer's
 * side, checkWin captures and rewards, and control then passes to the computer through Gamestate
 * flags.
 */
package com.dorlanor.oware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

public class Human implements Runnable {
	private static final long serialVersionUID = 1L;
	private Board board;
	/**
	 * Seeds still to sow; this is both the count shown by draw and the loop bound in run.
	 */
	private int hand=0;
	private int pos_clicked;
	private int f_click; // first pos choosen by human
	private HandSprite hand_anim;
	private Paint paint;
	private Bitmap playing,handb;
	private int dx,x,y,hx,yy;
	private int yp_w,yp_h;
	private int hw;
	private int hh;
	private Gamestate state;
	MediaPlayer pick_win;
	private ScoreManager scm;
	
	/**
	 * check_from is the last computer hole sown into, and capture checks start there.
	 */
	private int win_to,check_from; // holds the position up to which pick wins would be possible
	
	public Human(Gamestate state,Board board,HandSprite hand_anim) {
		this.board = board;
		this.state=state;
		this.hand_anim = hand_anim;
		scm = board.getScManager();
		// Layout follows board size: with a board width of 1000, the banner is 300 by 96, the hand
		// icon is 150 by 76, and the text size is 38.
		yp_w = (int)(0.3*board.getBwidth()); yp_h = (int)(yp_w*0.32);
		hw = (int)(yp_w*0.5);                hh = (int)(yp_h*0.8); 
     	playing = BitmapFactory.decodeResource(board.getResources(), R.drawable.wi_playing);
     	handb = BitmapFactory.decodeResource(board.getResources(), R.drawable.hand);
     	playing = resizeBitmap(playing,yp_w,yp_h);
     	handb = resizeBitmap(handb,hw,hh);
        dx = handb.getWidth()+10;
        x = (int)(0.13*board.getBwidth()); y = (int)(0.75*board.getBheight());
        // The count text sits 10 px right of the hand icon, with its baseline 0.7 of the icon's
        // height below y.
        hx = (int)(0.41*board.getBwidth()); dx= hx+handb.getWidth()+10;
        yy  = (int)(y+(0.7)*handb.getHeight());
        paint = new Paint();
		paint.setColor(Color.rgb(255, 102, 0));
		paint.setTextSize(hh/2);
		pick_win = MediaPlayer.create(board.getContext(), R.raw.baseball_crack);
	}
	
	public void play(){
		Thread animate = new Thread(this);
		animate.start();
		
	}
	
	public int getHand() {
		return hand;
	}

	public void setHand(int hand) {
		this.hand = hand;
	}

	@Override
	public void run() {
		state.setTouchable(false);
		try {
			// Sowing starts 1.5 s after touch is locked.
			Thread.sleep(1500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		board.stopAllHolesBlinking(1);
		// While StopHand is set, doPlay does nothing, so this loop keeps calling it until the flag
		// clears.
		while(hand>0){
			try {
				doPlay();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// After the last seed, the end of game is checked. The region flag is then reset so the
		// next sowing starts on the own side, and the computer's turn is flagged.
		board.checkEndOfGame();
		board.setAllHolesBlinking(2);
		state.setPlay_opposite_region(false);
		state.setAi_running(true);
		state.setAi_playing(true);
	}
	private void doPlay() throws InterruptedException{
		if(!state.isPlay_opposite_region() && !state.isStopHand()){
			// On the own side the index climbs and skips f_click, the hole the seeds came from.
			// After a wrap pos_clicked is -1, so with f_click 0 it moves straight to 1.
			if(pos_clicked<4){
				if(pos_clicked+1==f_click){
					pos_clicked = pos_clicked+2;
				}else{
					pos_clicked = pos_clicked+1;
				}
				board.getHuman().get(pos_clicked).setBlink(true);
				hand_anim.animateToDrop(pos_clicked);
				Thread.sleep(1000);
				board.getHuman().get(pos_clicked).setBlink(false);
				hand--;
			}
			else if(pos_clicked==4){
				// When hole 5 is the starting hole, reaching it only switches to the opposite side
				// without dropping, so no seed goes back into it.
				if(f_click==5){
					pos_clicked = pos_clicked+1; // makes 5.
					state.setPlay_opposite_region(true);
				}else{
					pos_clicked = pos_clicked+1; // makes 5.
					board.getHuman().get(pos_clicked).setBlink(true);
					hand_anim.animateToDrop(pos_clicked);
					Thread.sleep(1000);
					board.getHuman().get(pos_clicked).setBlink(false);
					hand--;
				}
			}else if(pos_clicked==5){
				state.setPlay_opposite_region(true);
			}
		}else if(state.isPlay_opposite_region() && !state.isStopHand()){
			// On the computer's side the index descends from 5; check_from records the hole just
			// sown before the index moves.
			if(pos_clicked>0){
				board.getAi().get(pos_clicked).setBlink(true);
				hand_anim.animateToDrop(pos_clicked);

				Thread.sleep(1000);
				board.getAi().get(pos_clicked).setBlink(false);
				hand--;
				check_from = pos_clicked;
				pos_clicked--;
			}else if(pos_clicked==0){
				board.getAi().get(pos_clicked).setBlink(true);
				hand_anim.animateToDrop(pos_clicked);
				Thread.sleep(1000);
				board.getAi().get(pos_clicked).setBlink(false);
				check_from = pos_clicked;
				hand--;
				pos_clicked--;
				state.setPlay_opposite_region(false);
			}
			// Captures are checked only when the last seed lands on the computer's side.
			if(hand==0){
				checkWin();
			}
		}
	}
	
	public void setPos_clicked(int pos_picked){
		this.pos_clicked = pos_picked;
	}
	/**
	 * Moves holes check_from through win_to into the human's store and empties them. The number of
	 * holes taken sets the reward: 4 gives a star, 3 a coin, 2 a metal, and any other count
	 * nothing.
	 */
	private void checkWin(){
		int count=0;
		if(isPickWinsFeasible()){
			if(state.isSound_on() && pick_win != null){
				pick_win.start();
			}
			for(int i=check_from;i<=win_to;i++){
				Hole h = board.getAi().get(i);
				board.getHumanSt().add_won(h.getPresent_holding());
				h.pick_holding();
				count++;
			}
			if(count ==4){
				scm.incStars();
			}else if(count==3){
				scm.incCoins();
			}else if(count==2){
				scm.incMetals();
			}
		}
	}
	/**
	 * Starting at the last hole sown, counts contiguous holes holding 2 or 3 seeds upward to index
	 * 5, back over holes just sown. For example, holes 2, 3 and 4 holding 3, 2 and 1 with
	 * check_from 2 give 5 seeds and win_to 3. Returns true only if that total is below what
	 * getAIPlayer().getTotalSeeds() reports.
	 */
	private boolean isPickWinsFeasible(){
		Hole h1,h = board.getAi().get(check_from);
		int possible_wins=0;
		int cf = check_from;
		if(h.getPresent_holding()==2 || h.getPresent_holding()==3){
			possible_wins = possible_wins + h.getPresent_holding();
			win_to = cf; 
			cf++;
			while(cf <6){
				h1 = board.getAi().get(cf);
				if(h1.getPresent_holding()==2 || h1.getPresent_holding()==3){
					possible_wins = possible_wins + h1.getPresent_holding();
					win_to=cf;
					cf++;
				}else{ 
					break;
				}
			}
			if( (possible_wins!=0) && (possible_wins<board.getAIPlayer().getTotalSeeds())){
				return true;
			}
		}
		return false;
	}
	
	public void draw(Canvas c){
		String hand_text = Integer.toString(hand);
		c.drawBitmap(playing, x, y, null);
		c.drawBitmap(handb, hx, y, null);
        c.drawText(hand_text, dx, yy, paint);
	}

	public void setF_click(int f_click) {
		this.f_click = f_click;
	}
	public int getTotalSeeds(){
		int h; int sum=0;
		for( int i=0;i<6;i++){
			h = board.getHuman().get(i).getPresent_holding();
		    sum = sum+ h;
		}
		return sum;
	}
	/**
	 * Moves every seed left in the human holes into the human store, emptying each hole that had
	 * any.
	 */
	public void addHoleSeedsToWon(){
		int h;
		for( int i=0;i<6;i++){
			Hole hole = board.getHuman().get(i);
			h = hole.getPresent_holding();
			if(h>0){
				hole.pick_holding();
				board.getHumanSt().add_won(h);
			}
		}
		
	}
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
	public void releaseBitmap() {
		playing.recycle();
		handb.recycle();
	}
	public void releaseSounds() {
		// a released player is cleared so recreateSounds makes it again
		if(pick_win != null){
			pick_win.release();
			pick_win = null;
		}
		
	}
	
	/**
	 * Recreates the player only if releaseSounds cleared it.
	 */
	public void recreateSounds(){
		if(pick_win == null){
			pick_win = MediaPlayer.create(board.getContext(), R.raw.baseball_crack);
		}
	}


}
