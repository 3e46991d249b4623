package com.dorlanor.oware;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Computer player. run sows on its own thread, started by play, while draw shows the seeds still
 * in hand.
 */
public class AI implements Runnable {
	private static final long serialVersionUID = 1L;
	private Board board;
	private Gamestate state;
	private int hand=0;
	private int x,y;
	private Bitmap playing, handb;
	private MediaPlayer pick_win;
	private Random rand;
	private int check_from,f_click,win_to,pos_clicked;
	private HandSpriteAi hand_anim;
	private Paint paint;
	private int level;
	private MediaPlayer you_play;
	private SharedPreferences prefs;
	private int hx,yp_w,yp_h,hw,hh,dx,yy;
	

	public AI(Gamestate gameState, Board b, HandSpriteAi ad) {
			this.board = b;
			this.state=gameState;
		    this.hand_anim=ad;

	    x=(int) (0.13*b.getBwidth());
		y=(int) (0.1*b.getBheight());
		hx=(int) (0.43*b.getBwidth());
	
		yp_w=(int)(0.3*b.getBwidth());
		// For a board 1000 wide: yp_w 300, yp_h 96, hw 150, hh 76, and a text size of 38.
		yp_h=(int)(0.32*yp_w);
		hw=(int) (0.5*yp_w);//half of player width
		hh=(int) (0.8*yp_h);
		
		playing=BitmapFactory.decodeResource(b.getResources(), R.drawable.y_playing);

		handb=BitmapFactory.decodeResource(b.getResources(), R.drawable.hand);
		playing=resizeBitmap(playing, yp_w, yp_h);
		handb=resizeBitmap(handb, hw, hh);
		
		// The count is drawn 10 px right of the hand image, with its baseline at 70% of the
		// image's height.
		dx=hx+handb.getWidth()+10;
		yy=(int) (y+0.7*handb.getHeight());
		
		paint=new Paint();
	    paint.setColor(Color.rgb(255, 102, 0));
		paint.setTextSize(hh/2);
		pick_win=MediaPlayer.create(b.getContext(), R.raw.baseball_crack);
		you_play=MediaPlayer.create(b.getContext(), R.raw.you_play);
		prefs=b.getContext().getSharedPreferences("oware", Context.MODE_PRIVATE);
		level=prefs.getInt("l", 1);
	 	rand=new Random(System.currentTimeMillis());
	}

	public void play() {
		Thread animate= new Thread(this);
		animate.start();
	}
	public void setHand(int holding) {
		hand=holding;
	}
	public void run() {
		// Ends the game first when the AI has no move. On that early return the touch and turn
		// flags below are left as they are.
		board.checkEndOfGame();
		state.setAi_playing(false);
		if(state.isGame_ended())
			return;//the computer had no move: the game is over
		//choose a hole when hand is 0
		
		try {
			// Any level outside 1..8, as read from the "l" preference or set through setLevel,
			// falls through to level 9.
			if(level==1)
				makeDecisionL1();
			else if(level==2)
				makeDecisionL2();
			else if(level==3)
				makeDecisionL3();
			else if(level==4)
				makeDecisionL4();
			else if(level==5)
				makeDecisionL5();
			else if(level==6)
				makeDecisionL6();
			else if(level==7)
				makeDecisionL7();
			else if(level==8)
				makeDecisionL8();
			else
				makeDecisionL9();

			// Gives the pick animation time to finish before sowing starts. If the sleep is
			// interrupted, sowing starts at once.
			Thread.sleep(1500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}//wait for animation to complete
	     board.stopAllHolesBlinking(2);
	      // doPlay drops nothing while stop-hand is set, so this loop waits until it is cleared.
	      while(hand>0)
	       try {
	          doPlay();
	       } catch (InterruptedException e) {
	          e.printStackTrace();
	       }
	     board.checkEndOfGame();
	     board.setAllHolesBlinking(1);
	     state.setPlay_opposite_region(false);//finished playing then stop this
		  state.setAi_running(false);//finished AI run
		  state.setTouchable(true);//phone allow touches
		  // MediaPlayer.create returns null on failure, and releaseSounds nulls both players,
		  // hence these checks.
		  if(state.isSound_on() && you_play!=null)
		     you_play.start();//local turn to play
	}

	/**
	 * Level 1 attacks 1 time in 10, counters a threat 1 time in 5, and aims at an empty human hole
	 * 1 time in 10. Otherwise it picks a random non-empty hole.
	 */
	private void makeDecisionL1() {
		// random
		int g=getProbability(10);
		int chw;
		if(g==1){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				if(getProbability(5)==1){
					cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
					if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						if(getProbability(10)==1){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}else{
					//format i.e no way can defend, so attack and if cant attack, then defend atleast
					int rc;
					if(getProbability(10)==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}
		}else{
			int cw;
			if(getProbability(5)==1){
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					if(getProbability(10)==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}else{
				//format i.e no way can defend, so attack and if cant attack, then defend atleast
				int rc;
				if(getProbability(10)==1){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else
					pos_clicked=randomHole();
			}
		}
		
		// f_click keeps the starting hole so that doPlay can skip it when sowing wraps round.
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);

	
	}
	
	/**
	 * Like level 1, but a threat is countered 2 times in 5.
	 */
	private void makeDecisionL2() {
		// random with better defense
		int g=getProbability(10);
		int chw;
		if(g==1){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				g=getProbability(5);
				if(g==1||g==2){
					cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
					if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						if(getProbability(10)==1){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}else{
					//format i.e no way can defend, so attack and if cant attack, then defend atleast
					int rc;
					if(getProbability(10)==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}
		}else{
			int cw;
			g=getProbability(5);
			if(g==1||g==2){
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					if(getProbability(10)==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}else{
				//format i.e no way can defend, so attack and if cant attack, then defend atleast
				int rc;
				if(getProbability(10)==1){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else
					pos_clicked=randomHole();
			}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);

	}
	
	/**
	 * Like level 2, but an empty human hole is targeted 1 time in 5.
	 */
	private void makeDecisionL3() {

		// random with better defense and less offensive for nearing case
		int g=getProbability(10);
		int chw;
		if(g==1){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				g=getProbability(5);
				if(g==1||g==2){
					cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
					if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						if(getProbability(5)==1){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}else{
					//format i.e no way can defend, so attack and if cant attack, then defend atleast
					int rc;
					if(getProbability(5)==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}
		}else{
			int cw;
			g=getProbability(5);
			if(g==1||g==2){
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					if(getProbability(5)==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}else{
				//format i.e no way can defend, so attack and if cant attack, then defend atleast
				int rc;
				if(getProbability(5)==1){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else
					pos_clicked=randomHole();
			}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);

		
	}
	/**
	 * Attacks 1 time in 5. Countering and empty-hole play each happen 3 times in 10.
	 */
	private void makeDecisionL4() {
		// better with more empty hole attack
		int g=getProbability(5);
		int chw;
		if(g==1){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				g=getProbability(10);
				if(g==1||g==2||g==3){
					cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
					if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						g=getProbability(10);
						if(g==1||g==2||g==3){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}else{
					//format i.e no way can defend, so attack and if cant attack, then defend atleast
					int rc;
					g=getProbability(10);
					if(g==1||g==2||g==3){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}
		}else{
			
			int cw;
			g=getProbability(10);
			if(g==1||g==2||g==3){
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					g=getProbability(10);
					if(g==1||g==2||g==3){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}else{
				//format i.e no way can defend, so attack and if cant attack, then defend atleast
				int rc;
				g=getProbability(10);
				if(g==1||g==2||g==3){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else
					pos_clicked=randomHole();
			}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);
	}
	/**
	 * Attacks 3 times in 10, counters 2 times in 5, and targets empty holes 3 times in 10.
	 */
	private void makeDecisionL5() {
		//good decision intermediate level

		int g=getProbability(10);
		int chw;
		if(g==1||g==2||g==3){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				g=getProbability(5);
				if(g==1||g==2){
					cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
					if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						g=getProbability(10);
						if(g==1||g==2||g==3){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}else{
					//format i.e no way can defend, so attack and if cant attack, then defend atleast
					int rc;
					g=getProbability(10);
					if(g==1||g==2||g==3){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}
		}else{
			
			int cw;
			g=getProbability(5);
			if(g==1||g==2){
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					g=getProbability(10);
					if(g==1||g==2||g==3){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}else{
				//format i.e no way can defend, so attack and if cant attack, then defend atleast
				int rc;
				g=getProbability(10);
				if(g==1||g==2||g==3){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else
					pos_clicked=randomHole();
			}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);
	
	}
	/**
	 * Counters half the time. Otherwise, 1 time in 5 it takes hole 0, 1 time in 5 it tries an
	 * empty-hole target, and the rest is random.
	 */
	private void makeDecisionL6() {
		//less defense thats it
		int g=getProbability(10);
		int chw;
		if(g==1||g==2||g==3){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				g=getProbability(2);
				if(g==1){
					cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
					if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						g=getProbability(5);
						if(g==1){
							pos_clicked=0;//pick the first hole
						}else if(g==2){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}else{
					//format i.e no way can defend, so attack and if cant attack, then defend atleast
					int rc;
					g=getProbability(5);
					if(g==1){
						pos_clicked=0;//pick the first hole
					}else if(g==2){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}
		}else{
			int cw;
			g=getProbability(2);
			if(g==1){
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					g=getProbability(5);
					if(g==1){
						pos_clicked=0;//pick the first hole
					}else if(g==2){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
			}else{
				//format i.e no way can defend, so attack and if cant attack, then defend atleast
				int rc;
				g=getProbability(5);
				if(g==1){
					pos_clicked=0;//pick the first hole
				}else if(g==2){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else
					pos_clicked=randomHole();
			}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);
	
	}
	/**
	 * Attacks 2 times in 5 and always counters when a threat is found. Empty holes are targeted
	 * half the time.
	 */
	private void makeDecisionL7() {
		//less attack, always defends when possible

		int g=getProbability(5);
		int chw;
		if(g==1||g==2){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					g=getProbability(2);
					if(g==1){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else{
						pos_clicked=randomHole();
					}
				}
			}
		}else{
			
			int cw;
			cw=checkWinsForOpponentAndCounter();
			//see if can make opponent not win any holes
			if(cw!=-1)
				pos_clicked=cw;
			else{
				//not encountered, then give even chance for random or empty pick if any
				int rc;
				g=getProbability(2);
				if(g==1){
					rc=checkEmptyHoles();
					if(rc!=-2)
						pos_clicked=rc;
					else
						pos_clicked=randomHole();
				}else{
					pos_clicked=randomHole();
				}
			}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);
	
	
	}
	/**
	 * Attacks half the time and always counters. Empty holes are targeted 3 times in 5.
	 */
	private void makeDecisionL8() {
		//better with more defensive, less attack since offense cant win game quickly, this level simulates advanced player
		int g=getProbability(2);
		int chw;
		if(g==1){//very less chances to pick with winning
			chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
				if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						g=getProbability(5);
						if(g==1||g==2||g==3){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
				}
			}else{
			
				int cw;
				cw=checkWinsForOpponentAndCounter();
				//see if can make opponent not win any holes
				if(cw!=-1)
					pos_clicked=cw;
				else{
					//not encountered, then give even chance for random or empty pick if any
					int rc;
					g=getProbability(5);
					if(g==1||g==2||g==3){
						rc=checkEmptyHoles();
						if(rc!=-2)
							pos_clicked=rc;
						else
							pos_clicked=randomHole();
					}else
						pos_clicked=randomHole();
				}
		}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);
	
	
	}
	/**
	 * Always attacks first, then counters, then targets an empty hole 3 times in 5.
	 */
	private void makeDecisionL9() {
		//always attacks and defends when possible
		int chw=checkWins();//check if player can win and attack him
			if(chw!=-1)
				pos_clicked=chw;
			else{
				//application not able to find any winning chances, so put counter if any at defense
				int cw;
				cw=checkWinsForOpponentAndCounter();
					//see if can make opponent not win any holes
				if(cw!=-1)
						pos_clicked=cw;
					else{
						//not encountered, then give even chance for random or empty pick if any
						int rc;
						int a=getProbability(5);
						if(a==1||a==2||a==3){
							rc=checkEmptyHoles();
							if(rc!=-2)
								pos_clicked=rc;
							else
								pos_clicked=randomHole();
						}else
							pos_clicked=randomHole();
					}
			}
		
		f_click=pos_clicked;
	     setHand(board.getAi().get(pos_clicked).getPresent_holding());
	     hand_anim.animateToPickAi(pos_clicked);
	
	
	}
	
	// finds an AI hole whose sowing ends on a human hole holding 1 or 2 seeds
	private int checkWins() {
		ArrayList<Wins> wins = new ArrayList<Wins>();
		ArrayList<Hole> h_holes = board.getHuman();
		for (int r = 5; r >= 0; r--) {
			int hold = h_holes.get(r).getPresent_holding();
			// A human hole with 1 or 2 seeds becomes 2 or 3 after the AI drops into it, which
			// makes it capturable.
			if (hold == 1 || hold == 2) {
				Wins win = new Wins(r, hold);
				if (r > 0) {
					for (r--, hold = h_holes.get(r).getPresent_holding(); r > 0
							&& (hold == 1 || hold == 2); r--, hold = h_holes
							.get(r).getPresent_holding()) {
						win.addTotal_wins(hold);
					}
				}
				wins.add(win);
			}
		}
		// Candidates are tried in ascending order of total_wins, so the smallest total is checked
		// first.
		Collections.sort(wins, winSort);
		ArrayList<Hole> a_hole = board.getAi();
		for (int e = 0; e < wins.size(); e++) {
			int w = wins.get(e).getHole_number();
			for (int y = 5; y >= 0; y--) {
				// The AI sows downward from hole y, so y seeds fill AI holes y-1..0 and w+1 more
				// reach human holes 0..w. For y=2 and w=3 the hole must hold exactly 2+3+1=6
				// seeds.
				int sum = y + w + 1;
				if (sum == a_hole.get(y).getPresent_holding()) {
					return y;
				}
			}
		}
		return -1;
	}
 // finds an AI hole with 1 or 2 seeds that the human could capture, so it can be moved away
 private int checkWinsForOpponentAndCounter(){
	 ArrayList<Wins> owins = new ArrayList<Wins>();
		ArrayList<Hole> a_holes = board.getAi();
		for (int s = 0; s <=5; s++) {
			int hold = a_holes.get(s).getPresent_holding();
			if (hold == 1 || hold == 2) {
				Wins win = new Wins(s, hold);
				if (s <5) {
					for (s++, hold = a_holes.get(s).getPresent_holding(); s <5
							&& (hold == 1 || hold == 2); s++, hold = a_holes
							.get(s).getPresent_holding()) {
						win.addTotal_wins(hold);
					}
				}
				owins.add(win);
			}
		}
		Collections.sort(owins, winSort);
		ArrayList<Hole> hu_hole = board.getHuman();
		for (int m = 0; m <owins.size(); m++) {
			int ow = owins.get(m).getHole_number();
			for (int l = 0; l <6; l++) {
				// Counts the seeds a human sowing from hole l needs to end on AI hole ow, running
				// up the human row and then down the AI row. For l=2 and ow=3 that is 11-2-3=6:
				// human holes 3, 4, 5, then AI holes 5, 4, 3.
				int sum = 11-l-ow;
					if (sum == hu_hole.get(l).getPresent_holding()) {
						return ow;
					}
				}
		}
	 return -1;
 }
 
public void setLevel(int lev) {
	level=lev;
}	 

	/**
	 * Ascending by total_wins. Subtraction cannot overflow at seed-count sizes.
	 */
	private Comparator<Wins> winSort = new Comparator<Wins>() {

		public int compare(Wins w1, Wins w2) {

			return w1.getTotal_wins() - w2.getTotal_wins();
		}
	};

	 private int checkEmptyHoles() {
			ArrayList<Integer> e_holes = new ArrayList<Integer>();
			ArrayList<Hole> hu_holes = board.getHuman();
			for (int q = 5; q >=0; q--) {
				int holding = hu_holes.get(q).getPresent_holding();
				if (holding == 0) {
					e_holes.add(q);
				}
			}
			int hn;
			ArrayList<Hole> ai_hole = board.getAi();
			for(int t=0;t<e_holes.size();t++){
				hn=e_holes.get(t);
				for(int n=0;n<6;n++){
					// Uses at least rather than exactly: any AI hole whose sowing reaches or
					// passes empty human hole hn is accepted. For hn=2 and n=1 that means 4 or
					// more seeds.
					int sum=n+hn+1;
					if(sum<=ai_hole.get(n).getPresent_holding()){
						return n;
					}
				}
			}
		
		// Returns -2 when nothing is found, unlike the other searches, which return -1. Callers
		// test for -2.
		return -2;
		}
    
	
	
	private int randomHole() {
		int n = 0;
		// Relies on at least one AI hole holding seeds; otherwise this loop does not end.
		while (true) {
			// Java's % keeps the sign of nextInt, giving -5..5. abs folds that into 0..5.
			n = Math.abs(rand.nextInt() % 6);// randomly finds 0 to 5
			Hole h = board.getAi().get(n);
			if (h.getPresent_holding() != 0)
				return n;
		}
	}
	private int getProbability(int n)
	{
		// Returns 1..n, so a test like g==1||g==2 with n=5 passes 2 times in 5.
		int p = Math.abs(rand.nextInt() % n) + 1;
		return p;
	}

	

	private void doPlay() throws InterruptedException {
	      if(!state.isPlay_opposite_region()&&!state.isStopHand())
	       {
	    	  if(pos_clicked>1)
			   {
				// Coming back round onto the AI row, the hole the seeds were taken from is
				// skipped, so no seed is ever dropped back into it.
				if(pos_clicked - 1 == f_click)
					pos_clicked-=2;
				else
					pos_clicked-=1;
				
				board.getAi().get(pos_clicked).setBlink(true);
				hand_anim.animateToDropAi(pos_clicked);
				Thread.sleep(1000);
				board.getAi().get(pos_clicked).setBlink(false);
				hand--;
			   }
			   else if(pos_clicked==1)
			   {
				   // When hole 0 was the starting hole it is skipped, and sowing crosses straight
				   // to the human row.
				   if(f_click==0)
				   {
					  pos_clicked=pos_clicked-1;
					  state.setPlay_opposite_region(true);
					}else
					{
						   pos_clicked=pos_clicked-1;
						   board.getAi().get(pos_clicked).setBlink(true);
						   hand_anim.animateToDropAi(pos_clicked);
						   Thread.sleep(1000);
						   board.getAi().get(pos_clicked).setBlink(false);
						   hand--;
				   }
			   }
			   else if(pos_clicked==0)
			   {
				  state.setPlay_opposite_region(true);
				}
	      }else if(state.isPlay_opposite_region()&&!state.isStopHand()){
	    	 
	    		  if(pos_clicked<5)
		    	   {
	    			  board.getHuman().get(pos_clicked).setBlink(true);
					 hand_anim.animateToDropAi(pos_clicked);
					 Thread.sleep(1000);
					 board.getHuman().get(pos_clicked).setBlink(false);
					 hand--;
	    			   check_from=pos_clicked;
		    		   pos_clicked=pos_clicked+1;
		    	   } else if(pos_clicked==5)
		    	   {
		    		   board.getHuman().get(pos_clicked).setBlink(true);
		    		 hand_anim.animateToDropAi(pos_clicked);
		    		 Thread.sleep(1000);
		    		 board.getHuman().get(pos_clicked).setBlink(false);
		    		 hand--;
		    		 check_from=pos_clicked;
		    		 pos_clicked=pos_clicked+1;
			    	  // pos_clicked is now 6, so the next AI-side step drops into hole 5, or into
			    	  // hole 4 when hole 5 was the starting hole.
			    	  state.setPlay_opposite_region(false);
		    	  }
	    		  // Captures are checked only when the last seed lands on the human row.
	    		  // check_from is then that hole.
	    		  if (hand == 0)
						checkWin();
	    	 
	      }
	  }
	private void checkWin() {
			// This must run before the loop below, because it sets win_to.
			if(isPickWinsFeasible())
			{
				if(state.isSound_on() && pick_win!=null)
					pick_win.start();
		
				// Takes every hole from check_from down to win_to, both included, into the AI
				// store.
				for(int i=check_from;i>=win_to;i--)
				{
					Hole h=board.getHuman().get(i);
					board.getAiSt().add_won(h.getPresent_holding());
					h.pick_holding();
				}
				return;
			}
		}
		
	private boolean isPickWinsFeasible()
	{
		int cf=check_from;

		Hole h=board.getHuman().get(cf);
			int possible_wins=0;
			// A capture starts only if the last hole now holds 2 or 3 seeds. It then extends down
			// through neighbouring human holes that also hold 2 or 3, and win_to ends at the
			// lowest of them.
			if(h.getPresent_holding()==2 || h.getPresent_holding()==3)
			{
				possible_wins+=h.getPresent_holding();
				win_to=cf;
				cf=cf-1;
				for(int i=cf;i>=0 ; i--)
				{
					Hole h1=board.getHuman().get(i);
					if(h1.getPresent_holding()==2 || h1.getPresent_holding()==3 )
					{
						possible_wins+=h1.getPresent_holding();
						win_to=i;
					}
					else 
						break;
				}
			}
				// No capture, or one that would take as many seeds as the human's total or more,
				// counts as not feasible, so nothing is taken.
				if(possible_wins==0 || possible_wins>=board.getHumanPlayer().getTotalSeeds())
					return false;
		return true;
	}
	public void draw(Canvas c) {
		String hand_text=Integer.toString(hand);
		c.drawBitmap(playing, x, y, null);
		c.drawBitmap(handb,hx,y,null);
		c.drawText(hand_text,dx,yy, paint);

		}
	public int getTotalSeeds() {
		int sum=0;
		for(int i=0;i<6;i++)
			sum=sum+board.getAi().get(i).getPresent_holding();
		return sum;
	}
	/**
	 * Moves every non-empty AI hole into the AI's won count.
	 */
	public void addHoleSeedsToWon() {
		int h;
		for(int i=0;i<6;i++)
		{
			h=board.getAi().get(i).getPresent_holding();
			if(h>0)
			{board.getAi().get(i).pick_holding();
			board.getAiSt().add_won(h);
			}
		}
	}
	/**
	 * Scales by separate x and y factors: a 200x100 image resized to 150x76 scales by 0.75 and
	 * 0.76, with filtering.
	 */
	private Bitmap resizeBitmap(Bitmap bmp, int width, int height) {
		int w = bmp.getWidth();

		int h = bmp.getHeight();

		float scaleWidth = ((float) width ) / w;

		float scaleHeight = ((float) height ) / h;

		Matrix matrix = new Matrix();
		
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resized = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		
		return resized;
	}
	public void releaseBitmap() {
		// Recycled bitmaps cannot be drawn, so draw must not run after this.
		playing.recycle();
		handb.recycle();
	}
	public void releaseSounds() {
		pick_win.release();
		you_play.release();
		// Nulling the players lets recreateSounds know which ones to rebuild.
		pick_win=null;
		you_play=null;
	}
	public void recreateSounds() {
		if(pick_win==null)
			pick_win=MediaPlayer.create(board.getContext(), R.raw.baseball_crack);
		if(you_play==null)
			you_play=MediaPlayer.create(board.getContext(), R.raw.you_play);
	}
	
}
