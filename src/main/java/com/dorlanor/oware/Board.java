package com.dorlanor.oware;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Surface view holding the twelve holes, two stores, buttons and overlays; drawing runs on a
 * GameLoop thread, while touches and end checks update the shared Gamestate.
 */
public class Board extends SurfaceView implements SurfaceHolder.Callback, Serializable{

	//descriptor used to indicate what changes have been made to instances 
	private static final long serialVersionUID = 1L;
	
	//a thread that has reference to this class to continuously re-draw the board
	private GameLoop gameLoop;
	//Manages score and level display
	private ScoreManager sc_manager;
	//values loaded from the shared resource
	private SharedPreferences prefs;
	
	//ArrayList to hold the AI's 6 holes
	private ArrayList<Hole> ai;
	//ArrayList to hold the Human's 6 holes
	private ArrayList<Hole> human;
	//AI's storehouse
	private StoreHouse aiSt;
	//Human's storehouse
	private StoreHouse humanSt;
	//Gamestate reference to save/restore the state of the game
	private static Gamestate gamestate;
	
	//to hold level to start playing
	private int level_playing;
	
	//whether touch has to be re-enabled when the game is resumed
	private boolean resetTouchable = true;
	//result of the last score update
	private int which = 0;
	
	
	/**
	 * level_complete and level_repeat are set by updateScore and cleared by restartGame;
	 * highest_level_reached shows the all-levels overlay.
	 */
	private boolean highest_level_reached = false;
	private boolean level_complete = false;
	private boolean level_repeat = false;
	
	//width and height of the board
	private int bwidth;
	private int bheight;
	//background bitmap
	private Bitmap bg;
	
	//SurfaceHolder reference
	private SurfaceHolder sHolder;
	
	//width of play board
	private int cwidth;
	private int cheight;
	//x,y position of play board
	private int x;
	private int y;
	//width and height of hole
	private int w;
	private int hh;
	//height of store house
	private int sh;
	
	//y position of the sound on/off button
	private int ssy;
	
	
	/**
	 * All-levels overlay: 80% by 60% of the board, placed 10% and 20% in from the left and top, so
	 * it is centred.
	 */
	private int alc_w;
	private int alc_h;
	private int alc_x;
	private int alc_y;
	
	//hold bitmap for play board				 
	private Bitmap console;
	//hold bitmap for game over
	private Bitmap ended;
	//hold bitmap for win
	private Bitmap win;
	//hold bitmap for lose message
	private Bitmap lose;
	//hold bitmap for play button
	private Bitmap play_b;
	//hold bitmap for pause button
	private Bitmap pause_b;
	
	//hold bitmap for sound_on button
	private Bitmap sound_on;
	//hold bitmap for sound_off button
	private Bitmap sound_off; 
	
	//hold bitmap tided
	private Bitmap tied;
	//hold bitmap player level completed
	private Bitmap all_levels_complete;
	
	//hold bitmap for play_pause button which is displayed at top left
	private Bitmap pp_to_draw;
	//hold bitmap for sound_on_off button which is displayed at bottom left
	private Bitmap ss_to_play;
	
	//hold area of play_pause which when clicked will play or stop the game
	private RectF play_pause_A;
	//hold area of sound_on_off which when clicked will turn the sound on or off
	private RectF sound_on_off_A;
	
	//when human wins, play celebration music
	private MediaPlayer cele;
	//when human lose, play lost music
	private MediaPlayer lost;
	
	//position to draw game end text
	private int gx;
	private int gy;
	
	//position to draw who win/lost text
	private int sx;
	private int sy;
	
	//hand animations for the human and the ai
	private HandSprite anim_hand;
	private HandSpriteAi anim_handAi;
	
	//Human player reference
	private Human h_player;
	//ai player reference
	private AI ai_player;
	
	/**
	 * Everything is sized from the given board size. The layout values must be computed before the
	 * holes and stores are placed, and both players must exist before setAllHolesBlinking, which
	 * reads their seed totals.
	 */
	public Board(Context context, int bwidth, int bheight){
		
		super(context);
		
		this.bwidth = bwidth;
		this.bheight = bheight;
		
		//background bitmap and resize it so it would fit the surface
		bg = BitmapFactory.decodeResource(getResources(),R.drawable.garden);
		
		//get the SurfaceHolder and use it to listen and interact with the surfaceview
		sHolder = getHolder();
		sHolder.addCallback(this);
		
		//console bitmap and re-size it.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.console2);
		
		// For a 1280x720 board the console is 1216x360 at (32,170), a hole is 124x127 and a store
		// is 219 high.
		cwidth = (int) (bwidth*0.95);
		cheight = (int) (bheight*0.5);
		
		//centered console starting x,y position point
		x = (bwidth - cwidth)/2;
		// The 10 pixels lift the console slightly above centre.
		y = ((bheight - cheight)/2) - 10;
		/*clickable hole: width-(w), height(hh)/x/...of hole
		 * clickable storehouse image: width-(w)/height-(sh)/x/...of storehouse
		 */
		w = (int) (cwidth * 0.10200000000000001);
		hh = (int) (cheight * 0.77 * 0.46);
		sh = (int) (cheight * 0.6087);
		
		//y position of the sound on/off button
		ssy = (int) (0.75*bheight);
		
		alc_w = (int) (0.8 * bwidth);
		alc_h = (int) (0.6 * bheight);
		alc_x = (int) (0.1 * bwidth);
		alc_y = (int) (0.2 * bheight);
		
		//set console bitmap to resized bitmap
		console = resizeBitmap(b,cwidth,cheight);
		//set ended bitmap
		ended = BitmapFactory.decodeResource(getResources(), R.drawable.g_ended);
		
		//set win bitmap
		win = BitmapFactory.decodeResource(getResources(), R.drawable.y_win);
		
		//set lose bitmap
		lose = BitmapFactory.decodeResource(getResources(), R.drawable.y_lose);
		
		//set play bitmap
		play_b = BitmapFactory.decodeResource(getResources(), R.drawable.play_button);
		
		//set pause bitmap
		pause_b = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
		
		//sound_on bitmap
		sound_on = BitmapFactory.decodeResource(getResources(), R.drawable.music_logo);
				
		//sound_off bitmap
		sound_off = BitmapFactory.decodeResource(getResources(), R.drawable.music_logo_c);
		
		tied = BitmapFactory.decodeResource(getResources(), R.drawable.game_tied);
		
		all_levels_complete = BitmapFactory.decodeResource(getResources(), R.drawable.all_level_c);
		all_levels_complete = resizeBitmap(all_levels_complete, alc_w, alc_h);
		// Buttons are square, 8% of the board width: 102 pixels at 1280.
		int button_wh = (int) (0.08 * bwidth);
		
		//resize the button bitmaps
		play_b = resizeBitmap(play_b, button_wh, button_wh);
		pause_b = resizeBitmap(pause_b, button_wh, button_wh);
		sound_on = resizeBitmap(sound_on, button_wh, button_wh);
		sound_off = resizeBitmap(sound_off, button_wh, button_wh);
		
		
		
		//set resized background
		bg = resizeBitmap(bg,bwidth,bheight);
		
		//play_pause button will be initially set to pause(to start the game clicking it will pause it)
		pp_to_draw = pause_b;
		
		//sound is initially on, clicking it turns the sound off
		ss_to_play = sound_off;
		
		//set clickable area of play_pause button
		play_pause_A = new RectF(20,20,button_wh + 20, button_wh + 20);

		//set clickable area of sound_on_off button
		sound_on_off_A = new RectF(20, ssy, button_wh + 20, ssy + button_wh);
		
		//music
		cele = MediaPlayer.create(getContext(), R.raw.harp_run);
				
		lost = MediaPlayer.create(getContext(), R.raw.lost);
		
		//set starting x,y when game ended(ended game png file)
		gx = (bwidth - ended.getWidth())/2;
		gy = (bheight - ended.getHeight())/2;
		
		//set starting x,y when display who win/lost message
		sx = (bwidth - lose.getWidth())/2;
		// win and tied are drawn at the same sx, which is centred by the width of lose.
		sy = gy + ended.getHeight() + 10;
		
		//set holes position when first created
		setHolePosAI();
		setHolePosHuman();
		
		setAIStorePos();
		setHumanStorePos();
		
		//call after bwidth and bheight are set, helps to assign its variables
		setLevel_Score();
		
		//create and Gamestate reference
		gamestate = new Gamestate();
		
		//create and HandSprite reference
		anim_hand = new HandSprite(this, gamestate);
		
		//create and HandSpriteAi reference
		anim_handAi = new HandSpriteAi(this, gamestate);
		
		//instantiate human_player and set its parent, gamestate and anim_hand reference
		h_player = new Human(gamestate,this,anim_hand);
		// Hands and players share one Gamestate; the field is static, so building another Board
		// replaces what getGamestate returns for every Board.
		ai_player = new AI(gamestate, this, anim_handAi);
		
		//set all holes that are selectable to first player
		setAllHolesBlinking(1);
		
	}
	
	public void setLevel_Score(){
		
		//get shared resource and get level_to_start playing
		prefs = getContext().getSharedPreferences("oware", Context.MODE_PRIVATE);
		// Key "l" holds the level to start with, default 1; that level's saved score is under
		// "l"+level+"score", e.g. "l3score", default 0.
		level_playing = prefs.getInt("l", 1);
		
		//instantiate ScoreManager class with the saved score of the level
		sc_manager = new ScoreManager(getContext(),this,prefs.getInt("l"+level_playing+"score", 0),bwidth,bheight,level_playing);
	}
	
	
	private void incLevel(){
		level_playing++;
		System.out.println("inc");
	}
	
	private int getLevel(){
		return level_playing;
	}
	
	private void setLevel(int ll){
		level_playing = ll;
	}
	
	public void setHighestLevelReached(boolean s){
		highest_level_reached = s;
	}
	
	public boolean isHighestLevelReached(){
		return highest_level_reached;
	}
	
	//used to get the ScoreManager
	public ScoreManager getScManager(){
		return sc_manager;
	}
	
	
	//used by other class to get access to board width
	public int getBwidth(){
		return bwidth;
	}
	
	//used by other class to get access to board height
	public int getBheight(){
		return bheight;
	}
		
	//used to get access to this class holeWidth(w)
	public int getHoleWidth(){
		return w;
	}
	
	//used to get the human's Array-List of 6 holes
	public ArrayList<Hole> getHuman(){
		return human;
	}
		
	//used to get the ai's Array-List of 6 holes
	public ArrayList<Hole> getAi(){
		return ai;
	}
	
	//used to get the human's storehouse
	public StoreHouse getHumanSt(){
		return humanSt;
	}
		
	//used to get the ai's storehouse
	public StoreHouse getAiSt(){
		return aiSt;
	}
	
	//used to access the ai player
	public AI getAIPlayer(){
		return ai_player;
	}
	
	//used to access the human player
	public Human getHumanPlayer(){
		return h_player;
	}
	
	//used by other class to get access to Gamestate data
	public Gamestate getGamestate(){
		return gamestate;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		//create and initialise a surface for the game loop
		gameLoop = new GameLoop(this,gamestate,ai_player);
		
		//set it to run
		gameLoop.setRun(true);
		// Each new surface gets its own thread; surfaceDestroyed only stops the old one.
		gameLoop.start();
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		//stop the thread
		gameLoop.setRun(false);
	}
	
	public void stopHand(){
		gamestate.setStopHand(true);
	}
	
	public void resetHand(){
		gamestate.setStopHand(false);
	}
	
	//call every time surfaceview.invalidate() is called
	@Override
	protected void onDraw(Canvas canvas){
	
		//draw background
		canvas.drawBitmap(bg, 0, 0, null);
		//draw the main console
		canvas.drawBitmap(console, x, y, null);
		
		//draw the 6 holes of each side
		for(int u = 0;u<6;u++){
			//draws computer holes
			ai.get(u).drawHole(canvas);
			
			//draws human holes
			human.get(u).drawHole(canvas);
		}
		
		//draw storehouse w(holdsWidth),h(holdsHeight)
		aiSt.drawWon(canvas);
		//draw storehouse
		humanSt.drawWon(canvas);
		
		//draw score manager to the screen
		sc_manager.draw(canvas);
		
		if(gamestate.isAi_running()){
			//draw the ai animation
			ai_player.draw(canvas);
		}else{
			//draw the human animation
			h_player.draw(canvas);
		}
		
		if(gamestate.isGame_ended()){
			//draw game over text
			canvas.drawBitmap(ended, gx, gy, null);
			
			if(gamestate.getWho_won() == 5){
				//draw text
				canvas.drawBitmap(tied, sx, sy, null);
			}else if(gamestate.getWho_won() == 1){
				//draw text
				canvas.drawBitmap(win, sx, sy, null);
			}else{
				canvas.drawBitmap(lose, sx, sy, null);
			}
			
			//stop the game loop from running
			gameLoop.setRun(false);
		}
		//draw the hand if it is animating
		if(gamestate.isAnimateToPick() || gamestate.isAnimateToDrop()){
			anim_hand.drawHandToPick(canvas);
		}else if(gamestate.isAnimateToPickAi() || gamestate.isAnimateToDropAi()){
			anim_handAi.drawHandToPickAi(canvas);
		}
		
		//draw play/pause button
		canvas.drawBitmap(pp_to_draw, 20, 20, null);
		canvas.drawBitmap(ss_to_play, 20, ssy, null);
		//draw image when paused
		if(gamestate.isGamePaused() && !resetTouchable){
			if(gamestate.isAi_running()){
				//draw the ai animation
				anim_handAi.drawHandToPickAi(canvas);
			}else{
				//draw the hand animation
				anim_hand.drawHandToPick(canvas);
			}
		}
		if(isHighestLevelReached()){
			canvas.drawBitmap(all_levels_complete, alc_x, alc_y, null);
		}
	}
	
	//used to resize bitmap
	private Bitmap resizeBitmap(Bitmap bmp,int width,int height){
		//get bitmap width and height
				int w = bmp.getWidth();
				int h = bmp.getHeight();

				//set scale width and height
				float scaleWidth = ((float) width)/w;
				float scaleHeight = ((float) height)/h;

				//create matrix object
				Matrix matrix = new Matrix();
				//resize the bit map
				matrix.postScale(scaleWidth,scaleHeight);
				
				/* Returns an immutable bitmap from the subset of the source bitmap,
				 *  transformed by the optional matrix. The new bitmap may be the same
				 *  object as source, or a copy may have been made. It is initialized with the same 
				 *  density as the original bitmap.
				 */
				Bitmap resizedBmp = Bitmap.createBitmap(bmp,0,0,w,h,matrix,true);
				return resizedBmp;
	}
	
	//creates positions for player1 holes (AI)
	private void setHolePosAI(){
		//create holes ArrayList<Holes>
		ai = new ArrayList<Hole>();
		
		//get the starting position to draw holes
		int x1 = (int) (x + ((cwidth - (cwidth* 0.678))/2));
		int y1 = (int) (y + ((cheight - (cheight* 0.78))/2));
		
		//get the change value in x position delta_x
		int deltax = (int) (cwidth * 0.0165);
		
		//create the holes and add them to ArrayList<holes>
		for(int i=0;i<6;i++){
			// Holes are spaced by their width plus deltax; for the 1216-wide console at x=32 that
			// is 227 + 144*i, so hole 5 starts at 947.
			int xx = deltax * i + x1 + (w*i);
			Hole hl = new Hole(0,4,xx,y1,w,hh);
			ai.add(hl);
		}
	}
	
	//creates positions for human holes
	private void setHolePosHuman(){
		//create holes ArrayList<Holes>
		human = new ArrayList<Hole>();
		
		//get the starting position to draw holes
		int x1 = (int) (x + ((cwidth - (cwidth* 0.678))/2));
		//get y position for the second row 0.058 is some spaces we need between first row and second row
		int y1 = (int) ((int) (y + ((cheight - (cheight* 0.78))/2)) + (cheight * 0.058) + hh);
		
		//get the change value in x position delta_x
		int deltax = (int) (cwidth * 0.0165);
		
		//create the holes and add them to ArrayList<holes>
		for(int i=0;i<6;i++){
			int xx = deltax * i + x1 + (w*i);
			Hole hl = new Hole(0,4,xx,y1,w,hh);
			human.add(hl);
		}
	}
	
	//set the ai storehouse position
	private void setAIStorePos(){
		// The AI store sits 4% of the console width in from its left edge: 80 for the 1216
		// example.
		int x1 = (int) (x + ((cwidth - (cwidth* 0.920))/2));
		int y1 = (int) (y + ((cheight - (cheight* 0.6087))/2)); 
		
		//create ai holding variable
		aiSt = new StoreHouse(0,0,getContext(),x1,y1,w,sh);
	}
	
	//set the human storehouse position
		private void setHumanStorePos(){
			// Not halved: the human store starts 15.5% of the console width in from the right
			// edge, 1059 for the 1216 example.
			int x1 = (int) (x + ((cwidth - (cwidth* 0.155))));
			int y1 = (int) (y + ((cheight - (cheight* 0.6087))/2)); 

			//create human holding variable
			humanSt = new StoreHouse(0,0,getContext(),x1,y1,w,sh);
		}
		

	//disable blinking for all holes
	public void stopAllHolesBlinking(int side){
		switch(side){
			case 1://human side
				for(int i = 0;i<6;i++){
					human.get(i).setBlink(false);
				}
				break;
			case 2://ai side
				for(int i = 0;i<6;i++){
					ai.get(i).setBlink(false);
				}
				break;
		}
	}
	
	//set blinking for the selectable holes
	public void setAllHolesBlinking(int side){
		switch(side){
			case 1://human side
				// If the AI has no seeds, a human hole may be chosen only if it holds more than
				// 5-i seeds, so hole 0 needs at least 6 and hole 5 at least 1.
				if(ai_player.getTotalSeeds() > 0){
					for(int i = 0;i<6;i++){
						if(human.get(i).getPresent_holding() > 0){
							human.get(i).setBlink(true);
						}else{
							human.get(i).setBlink(false);
						}
					}
				}else{
					for(int i = 0;i<6;i++){
						if(human.get(i).getPresent_holding() > 5-i){
							human.get(i).setBlink(true);
						}else{
							human.get(i).setBlink(false);
						}
					}
				}
				
				break;
			case 2://ai side
				// The threshold is mirrored for the AI: hole i needs more than i seeds, so hole 0
				// needs at least 1 and hole 5 at least 6.
				if(h_player.getTotalSeeds() > 0){
					for(int i = 0;i<6;i++){
						if(ai.get(i).getPresent_holding() > 0){
							ai.get(i).setBlink(true);
						}else{
							ai.get(i).setBlink(false);
						}
					}
				}else{
					for(int i = 0;i<6;i++){
						if(ai.get(i).getPresent_holding() > i){
							ai.get(i).setBlink(true);
						}else{
							ai.get(i).setBlink(false);
						}
					}
				}
				break;
		}
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent e){
		
		// These rectangles must match where onDraw draws the two buttons, at (20,20) and (20,ssy),
		// each button_wh square.
		if(play_pause_A.contains(e.getX(), e.getY())){
			if(pp_to_draw == pause_b){
				pauseGame();
			}else{
				resumeGame();
			}
		}else if(sound_on_off_A.contains(e.getX(), e.getY())){
			// ss_to_play shows the action of the next tap, so showing sound_off means sound is on;
			// a tap switches the icon and the flag together.
			if(ss_to_play == sound_off){
				ss_to_play = sound_on;
				gamestate.setSound_on(false);
			}else {
				ss_to_play = sound_off;
				gamestate.setSound_on(true);
			}
		}
		
	 /*if board clickable and human clicked on it */
		if(gamestate.isTouchable()){
			
			/*First check if 'human' a hole is clicked, if so get the seeds and
			*travel/animate them around all of the holes in anti-clockwise direction
			*actual checking if hole is clicked is done on the hole object cause if a hole is clicked
			*e.getX() and e.getY() will be dispatched to it
			*/
			for(int i = 0;i<6;i++){
				Hole hole = human.get(i);
				// Empty holes are ignored; the same index i is passed as the picked hole to the
				// hand and to the player.
				if(hole.isCollision(e.getX(), e.getY()) && hole.getPresent_holding() != 0){
				
					h_player.setHand(hole.getPresent_holding());
					anim_hand.animateToPick(i);
					h_player.setF_click(i);
					h_player.setPos_clicked(i);
					h_player.play();
				}
			}

		}
		return super.onTouchEvent(e);
	}
	
	//set only one hole blinking
	public void setHoleBlinking(int side,int holeId){
		switch(side){
			case 1://human side
				human.get(holeId).setBlink(true);
				break;
			case 2://ai side
				ai.get(holeId).setBlink(true);
				break;
		}
	}
	
	//checks if the specified side has selectable holes
	public boolean isSideSelectable(int side){
		// Here side 1 checks the AI holes and side 2 the human holes, the reverse of the numbering
		// used by the blinking methods.
		switch(side){
			case 1://ai side
				for(int i = 0;i < 6;i++){
					if(ai.get(i).isSelectable()){
						return true;
					}
				}
				break;
			case 2://human side
				for(int i = 0;i < 6;i++){
					if(human.get(i).isSelectable()){
						return true;
					}
				}
				break;
		}
		return false;
	}
	
	/**
	 * The game ends when a store passes 24 seeds, or when the side about to move has no selectable
	 * hole; in the second case both players' hole seeds are added before the stores are compared.
	 * Each ending plays a sound only if sound is on and the player has not been released, saves
	 * the ended flag and scores the game once.
	 */
	public void checkEndOfGame(){
		
		//an ended game is scored only once, whichever thread checks it again
		if(gamestate.isGame_ended()){
			return;
		}
		
		//first check who got more than half of the seeds,(second player gets 25), the one with the most seeds wins and ends the game
		if(humanSt.getPresent_holding() > 24){
			gamestate.setGame_ended(true);
			// who_won is 1 for the human, 2 for the AI and 5 for a tie; onDraw picks the win, lose
			// or tied bitmap from it.
			gamestate.setWho_won(1);
			if(gamestate.isSound_on() && cele != null){
				cele.start();
			}
			//mark the game as ended in SharedPreferences
			setGameEnded();
			//if human won add 10 points to ScoreManager class to count Achievement points
			updateScore();
			//stop holes from blinking
			stopAllHolesBlinking(1);
			stopAllHolesBlinking(2);
		}else if(aiSt.getPresent_holding() > 24){
			gamestate.setGame_ended(true);
			gamestate.setWho_won(2);
			if(gamestate.isSound_on() && lost != null){
				lost.start();
			}
			setGameEnded();
			//if ai won add 1 point to ScoreManager class
			updateScore();
			//stop holes from blinking
			stopAllHolesBlinking(1);
			stopAllHolesBlinking(2);
		}else if(gamestate.isAi_playing() && !isSideSelectable(1)){
				/*incase if when the other players side has not seeds, the currently playing player
				*doesn't get enough seeds to hold, the game stops, this method will give all of the seeds
				*on the remaining holes to other player before checking who won
				*/
				ai_player.addHoleSeedsToWon();
				h_player.addHoleSeedsToWon();				
				
				if(humanSt.getPresent_holding() > aiSt.getPresent_holding()){
					gamestate.setGame_ended(true);
					gamestate.setWho_won(1);
					if(gamestate.isSound_on() && cele != null){
						cele.start();
					}
					setGameEnded();
					//if human won add 10 points to ScoreManager class
					updateScore();
					//stop holes from blinking
					stopAllHolesBlinking(1);
					stopAllHolesBlinking(2);
				}else if(humanSt.getPresent_holding() == aiSt.getPresent_holding()){
					gamestate.setGame_ended(true);
					gamestate.setWho_won(5);
					if(gamestate.isSound_on() && lost != null){
						lost.start();
					}
					setGameEnded();
					updateScore();
					//stop holes from blinking
					stopAllHolesBlinking(1);
					stopAllHolesBlinking(2);
				}else{
					gamestate.setGame_ended(true);
					gamestate.setWho_won(2);
					
					if(gamestate.isSound_on() && lost != null){
						lost.start();
					}
					setGameEnded();
					//if ai won add 1 point to ScoreManager class
					updateScore();
					//stop holes from blinking
					stopAllHolesBlinking(1);
					stopAllHolesBlinking(2);
				}
		}else if(gamestate.isTouchable() && !isSideSelectable(2)){
				//incase if when other player has not seeds, two players doesn't
				//get enough seeds to hold the game ends,so this method will give all of the seeds
				//on the remaining holes to other player before checking who won
				ai_player.addHoleSeedsToWon();
				h_player.addHoleSeedsToWon();
				
				if(humanSt.getPresent_holding() > aiSt.getPresent_holding()){
					gamestate.setGame_ended(true);
					gamestate.setWho_won(1);
					if(gamestate.isSound_on() && cele != null){
						cele.start();
					}
					setGameEnded();
					//if human won add 10 points to ScoreManager class
					updateScore();
					//stop holes from blinking
					stopAllHolesBlinking(1);
					stopAllHolesBlinking(2);
				}else if(humanSt.getPresent_holding() == aiSt.getPresent_holding()){
					gamestate.setGame_ended(true);
					gamestate.setWho_won(5);
					if(gamestate.isSound_on() && lost != null){
						lost.start();
					}
					setGameEnded();
					updateScore();
					//stop holes from blinking
					stopAllHolesBlinking(1);
					stopAllHolesBlinking(2);
				}else{
					gamestate.setGame_ended(true);
					gamestate.setWho_won(2);
					
					if(gamestate.isSound_on() && lost != null){
						lost.start();
					}
					setGameEnded();
					//if ai won add 1 point to ScoreManager class
					updateScore();
					//stop holes from blinking
					stopAllHolesBlinking(1);
					stopAllHolesBlinking(2);
				}
		}
	}
	
	/**
	 * Values used: 4 when the level is complete, 3 when it must be repeated, 1 for a score of 10
	 * or 11, 2 for a score of 0 or 1; 0 before any game has been scored.
	 */
	private void setWhich(int k){
		which = k;
	}
	
	public int getWhich(){
		return which;
	}
	
	/**
	 * The score packs a level's games into two digits: each win adds 10 and each loss adds 1, so
	 * the tens digit counts wins and the ones digit counts losses. Two wins (20 or 21) complete
	 * the level and two losses (2 or 12) make it repeat; e.g. win, loss, win goes 0, 10, 11, 21. A
	 * tie leaves the score unchanged, and a score other than 0, 1, 10 or 11 is not advanced.
	 */
	private void updateScore(){
		
		int csc = sc_manager.getScore();
		
		if(gamestate.getWho_won() != 5){
			
			if(csc == 0){
				
				//set score bitmap
				if(gamestate.getWho_won() == 1){
					sc_manager.setScore(10);
					sc_manager.setScoreBitmap(10);
					saveScoreinShdRs(10);
					
					saveScores();
				}else{
					sc_manager.setScore(1);
					sc_manager.setScoreBitmap(1);
					saveScoreinShdRs(1);
					saveScores();
				}
				sc_manager.incGames_played();
			}else if(csc == 10){
				
				//set score bitmap
				if(gamestate.getWho_won() == 1){
					sc_manager.setScore(20);
					sc_manager.setScoreBitmap(20);
					saveScoreinShdRs(20);
					saveScores();
				}else{
					sc_manager.setScore(11);
					sc_manager.setScoreBitmap(11);
					saveScoreinShdRs(11);
					saveScores();
				}
				sc_manager.incGames_played();
			}else if(csc == 1){
				
				//set score bitmap
				if(gamestate.getWho_won() == 1){
					sc_manager.setScore(11);
					sc_manager.setScoreBitmap(11);
					saveScoreinShdRs(11);
					saveScores();
				}else{
					sc_manager.setScore(2);
					sc_manager.setScoreBitmap(2);
					saveScoreinShdRs(2);
					saveScores();
				}
				sc_manager.incGames_played();
			}else if(csc == 11){
				
				//set score bitmap
				if(gamestate.getWho_won() == 1){
					sc_manager.setScore(21);
					sc_manager.setScoreBitmap(21);
					saveScoreinShdRs(21);
					saveScores();
				}else{
					sc_manager.setScore(12);
					sc_manager.setScoreBitmap(12);
					saveScoreinShdRs(12);
					saveScores();
				}
				sc_manager.incGames_played();
			}
			
		}
		
		int ssc = sc_manager.getScore();
		
		if((ssc == 21) || (ssc == 20)){
			
			// This zero is written under the finished level's key, before incLevel changes the
			// key; the write after incLevel zeroes the new level's key, e.g. "l3score" and then
			// "l4score".
			saveScoreinShdRs(0);
			
			//the level is complete, so go to the next level
			//and reset sc_manager.score to 0 and save it
					
			incLevel();
			sc_manager.setScore(0);
			level_complete = true;
			
			saveScoreinShdRs(0);
			
			// Completing level 9 raises level_playing to 10, the first value that sets the flag.
			if(getLevel() > 9){
				setHighestLevelReached(true);
			}
			
			//level completed
			setWhich(4);
			
			//mark the new level as unlocked: 'l'+level+"_unlock" is set to true
			prefs = getContext().getSharedPreferences("oware", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// The key is built after incLevel, so it unlocks the level just reached, e.g.
			// "l4_unlock" after finishing level 3.
			editor.putBoolean("l"+getLevel()+"_unlock", true);
			editor.commit();

		}else if((ssc == 12) || (ssc == 2)){
			saveScoreinShdRs(0);
			
			setWhich(3);
			//if player score's count are 12 or 2 the level was not won,
			//so it has to be repeated and sc_manager.score is set to 0
			sc_manager.setScore(0);
			level_repeat = true;
			
		}else if((ssc == 11) || (ssc == 10)){
			
			setWhich(1);
			
		}else if((ssc == 1) || (ssc == 0)){
			
			setWhich(2);
			
		}
	}
	
	public void saveScoreinShdRs(int s){
		//save the score of the level in shared resource
		prefs = getContext().getSharedPreferences("oware", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("l"+getLevel()+"score", s);
		editor.commit();
	}
	
	public void pauseGame(){
		//if game is not paused, then pause it
		if(!gamestate.isGamePaused()){
			//remember whether touch has to be re-enabled on resume
			if(gamestate.isTouchable()){
				gamestate.setTouchable(false);
				resetTouchable = true;
			}else{
				resetTouchable = false;
			}
			
			//change the pause button bitmap to play button bitmap
			pp_to_draw = play_b;
			
			//stop the hand from being dispatched if its being dispatched
			stopHand();
			
			gamestate.setGamePaused(true);
		}
	}
	
	//re-enables touch if it was enabled before the pause
	public void resumeGame(){
		//if game is paused, continue the game
		if(resetTouchable){
			gamestate.setTouchable(true);
		}

		gamestate.setGamePaused(false);
		//change the play button back to pause button bitmap
		pp_to_draw = pause_b;
		
		//set the hand to be dispatched
		resetHand();
	}
	
	//mark the game as ended in Shared Pref.
	private void setGameEnded(){
		prefs = getContext().getSharedPreferences("oware", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("ended", true);
		editor.commit();
	}
	
	//resets all the variables to pre-game state
	//loads level_playing to start playing
	public void restartGame(){
		
		//save sound_on state before restarting game
		boolean sound_on = gamestate.isSound_on();
		
		//reset gamestate to pre-game state
		gamestate.resetGameState();
		
		//keep the sound off if it was off before restarting
		if(!sound_on){
			// Only the off state is re-applied after the reset.
			gamestate.setSound_on(false);
		}

		// The score bitmap is cleared only after a finished or repeated level, whose score was
		// already reset to 0; a restart mid-level keeps showing 1, 10 or 11.
		if(level_complete || level_repeat){
			//reset it to 0
			sc_manager.setScoreBitmap(0);
			level_complete = false;
			level_repeat = false;
		}
		
		//set level bitmap
		sc_manager.setLevelBitmap(getLevel());
		sc_manager.setLevel(getLevel());
		// The AI gets the level as well, so a level raised by updateScore takes effect in the next
		// game.
		ai_player.setLevel(getLevel());
		
		//reset the hands of both players
		h_player.setHand(0);
		ai_player.setHand(0);
		
		//reset ai and human holes
		for(int k = 0;k<6;k++){
			ai.get(k).resetHoles();
			human.get(k).resetHoles();
		}
		
		//reset aiSt(ai StoreHouse) and humanSt
		aiSt.resetStore();
		humanSt.resetStore();
		
		//stop holes blinking
		stopAllHolesBlinking(2);
		//set holes blinking
		setAllHolesBlinking(1);
		//create and initialise a surface for the game loop
		gameLoop = new GameLoop(this,gamestate,ai_player);
						
		//set it to run
		gameLoop.setRun(true);
		// A new GameLoop is needed each time because a Java thread cannot be started twice, and
		// the previous loop was stopped when the game ended.
		gameLoop.start();
	}
	
	//Recycle all the bitmaps
	public void releaseBitmap(){
		
		pp_to_draw.recycle();
		ss_to_play.recycle();
		
		console.recycle();
		ended.recycle();
		win.recycle();
		lose.recycle();
		play_b.recycle();
		pause_b.recycle();
		sound_on.recycle();
		sound_off.recycle();
		//recycle all bitmaps
		anim_hand.releaseBitmapMem();
		anim_handAi.releaseBitmapMem();
		
		h_player.releaseBitmap();
		ai_player.releaseBitmap();
	}
	
	//reset SharedPreferences if user want to reset his achievement
	public void resetMedals(){
		sc_manager.resetStarsCoins();
	}
	
	public void saveScores(){
		sc_manager.saveTotalScore();
	}
		//save the game state into the bundle
	public void saveInstanceState(Bundle bundle){
		
		//pause the game
		pauseGame();
		
		//save gamestate data
		gamestate.saveInstanceState(bundle);
		//save sc_manager data
		sc_manager.saveInstanceState(bundle);
		//save the storehousesSt
		aiSt.saveInstanceState(bundle,"aistore");
		humanSt.saveInstanceState(bundle, "humanstore");
		//save level number
		bundle.putInt("ll", getLevel());
		
		//save the seeds present_holding on all human and ai holes
		for(int y = 0; y < 6; y++){
			// Keys hhole0 to hhole5 and ahole0 to ahole5 must match those read in
			// restoreInstanceState.
			human.get(y).saveInstanceState(bundle, "hhole"+y);
			ai.get(y).saveInstanceState(bundle, "ahole"+y);
		}
	}
	
	/**
	 * Overwrites the freshly built board with saved values, then derives the button icons and hole
	 * blinking from the restored Gamestate.
	 */
	public void restoreInstanceState(Bundle bundle){
		//restore gamestate data
		gamestate.restoreInstanceState(bundle);
		//restore sc_manager data
		sc_manager.restoreInstanceState(bundle);
		//restore the storehousesSt data
		aiSt.restoreInstanceState(bundle,"aistore");
		humanSt.restoreInstanceState(bundle,"humanstore");
		//restore the seeds present_holding on all human and ai holes
		for(int y = 0; y < 6; y++){
			human.get(y).restoreInstanceState(bundle, "hhole"+y);
			ai.get(y).restoreInstanceState(bundle, "ahole"+y);
		}
		// A bundle without "ll" yields level 0 here, since Bundle.getInt defaults to 0.
		setLevel(bundle.getInt("ll"));
		ai_player.setLevel(getLevel());
		
		//recreate the sounds of the hands and players
		anim_hand.recreateSounds();
		anim_handAi.recreateSounds();
		
		h_player.recreateSounds();
		ai_player.recreateSounds();
		
		//set pp_to_draw
		if(gamestate.isGamePaused()){
			// The button shows what a tap does: play while paused, pause while running.
			pp_to_draw = play_b;
		}else {
			pp_to_draw = pause_b;
		}
		
		if(gamestate.isSound_on()){
			// The sound icon is inverted the same way: sound_off is shown while sound is on.
			ss_to_play = sound_off;
		}else{
			ss_to_play = sound_on;
		}
		
		//set all blinkable holes blinking
		setAllHolesBlinking(1);
	}
	//releases the sounds of the hands, the players, the score and the game's end
	public void releaseSounds(){
		anim_hand.releaseSounds(); 
		anim_handAi.releaseSounds();
		h_player.releaseSounds();
		ai_player.releaseSounds();
		
		sc_manager.releaseSound();
		
		// Nulling these makes the end-of-game checks skip the sounds instead of starting a
		// released player.
		cele.release();
		lost.release();
		cele = null;
		lost = null;
	}
}
