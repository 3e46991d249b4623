package com.dorlanor.oware;

import android.graphics.Canvas;

import java.io.Serializable;

/**
 * Fixed-rate loop: each pass checks for game end, lets the computer move, draws the board, then
 * sleeps out the rest of a 40 ms period (about 25 passes per second).
 */
public class GameLoop extends Thread implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int DELAY = 40;
	private boolean running = false;
	private Board board;
	private Gamestate state;
	private AI ai_player;

	/**
	 * constructor of an instance of the game loop
	 * 
	 * @param board
	 *            represents the {@linkplain Board} instance of the game
	 * @param state
	 *            represents the state of the game
	 * @param ai_player
	 *            the computer player
	 */
	public GameLoop(Board board, Gamestate state, AI ai_player) 
	{
		this.board = board;
		this.state = state;
		this.ai_player = ai_player;
	}
	
	// executes the game loop
	@Override
	public void run() 
	{
		long beforeTime = System.currentTimeMillis();
		long timeDiff;
		long sleep;
		// running starts false, so setRun(true) must be called before start(), or run returns at
		// once.
		while (running) 
		{
			Canvas c = null;
			try {
				c = board.getHolder().lockCanvas();
				synchronized (board.getHolder()) {
					if (state.isTouchable()) 
					{
						board.checkEndOfGame();
					}

					if (state.isAi_playing()) 
					{
						ai_player.play();
					}
					if (c != null)
					{
					board.onDraw(c);
					}
				}
			} finally {
				if (c != null) 
				{
					board.getHolder().unlockCanvasAndPost(c);
				}
			}
			// calculate the time required to draw the frame
			timeDiff = System.currentTimeMillis() - beforeTime;
			// calculate sleep time
			sleep = DELAY - timeDiff;
			// A pass that takes 40 ms or longer is followed by the next one with no pause.
			if (sleep > 0) {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) 
				{
				}
			}
			beforeTime = System.currentTimeMillis(); //needs to be after the thread sleep
		}
	}

	public void setRun(boolean t) {
		this.running = t;
	}
}
