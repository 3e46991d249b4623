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
import android.os.Bundle;

import java.io.Serializable;

/**
 * This class handles scoring for the game. It also displays the stars, coins and
 * metal medals won by a player.
 * 
 * Keeps track of the total score based on level and result of the last game.
 * 
 */
public class ScoreManager implements Serializable {

	// to use as a id of serializable object stored on disk.
	private static final long serialVersionUID = 1L;

	// stores number of games played
	private int games_played;
	// variables for storing total number of coins,stars and metal medals won
	private int stars_won = 0, coins_won = 0, metals_won = 0;
	// stores the level of the game and the result of the game (draw or won or lost)
	private int level;
	private int score;
	private Bitmap level_to_draw, score_to_draw;
	private Context context;
	private Board board;
	private Bitmap score_00, score_01, score_10, score_11, score_02, score_12, score_21, score_20,
			level_1, level_2, level_3, level_4, level_5, level_6, level_7, level_8, level_9, star,
			coin, metal, medal_bg;
	private int levelx, scorex, scorey; // to store x,y of level no. and score img
	private int star_x, coin_y, coin_x, metal_x;// to store x,y of star medal image
	private int sc_y, sw_x, cw_x, mw_x;// x,y of starswon, coins won, and metals won text
	private Paint paint;
	private int ls_w, ls_h, sc_w, sc_h, m_w, m_h, bg_w;
	private MediaPlayer star_sound, coin_sound, metal_sound;
	private SharedPreferences prefs;

	/**
	 * 
	 * @param context
	 *            The context of the application
	 * @param board
	 *            The board of the game activity
	 * @param sc
	 *            the result of the current game.(draw or won or lost)
	 * @param bitmap_width
	 *            Width of the bitmaps used in the game
	 * @param bitmap_height
	 *            Height of the bitmaps used in the game
	 * @param level
	 *            the userChoice, which is the level of difficulty.
	 */
	public ScoreManager(Context context, Board board, int sc, int bitmap_width, int bitmap_height,
			int level) {
		// setScore also derives games_played, so any games_played set before this point is
		// overwritten.
		this.context = context;
		this.board = board;
		setScore(sc);
		setLevel(level);
		// initialize the bitmaps;
		score_00 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_00);
		score_01 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_01);
		score_10 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_10);
		score_11 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_11);
		score_02 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_02);
		score_12 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_12);
		score_21 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_21);
		score_20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.score_20);
		level_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_1);
		level_2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_2);
		level_3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_3);
		level_4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_4);
		level_5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_5);
		level_6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_6);
		level_7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_7);
		level_8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_8);
		level_9 = BitmapFactory.decodeResource(context.getResources(), R.drawable.level_9);
		// stars,coins and metal medals
		star = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_medal);
		coin = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin);
		metal = BitmapFactory.decodeResource(context.getResources(), R.drawable.metal);
		medal_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.medal_bac);
		// create the media player for playing sounds
		star_sound = MediaPlayer.create(context, R.raw.star_sound);
		coin_sound = MediaPlayer.create(context, R.raw.coin_sound);
		metal_sound = MediaPlayer.create(context, R.raw.metal_sound);
		// 0.15* bitmap_width
		ls_w = (int) (0.5 * bitmap_width * 0.3);
		ls_h = (int) (0.55 * ls_w);
		sc_w = (int) (.2 * bitmap_width);
		sc_h = ls_h;
		level_1 = resizeBitmap(level_1, ls_w, ls_h);
		level_2 = resizeBitmap(level_2, ls_w, ls_h);
		level_3 = resizeBitmap(level_3, ls_w, ls_h);
		level_4 = resizeBitmap(level_4, ls_w, ls_h);
		level_5 = resizeBitmap(level_5, ls_w, ls_h);
		level_6 = resizeBitmap(level_6, ls_w, ls_h);
		level_7 = resizeBitmap(level_7, ls_w, ls_h);
		level_8 = resizeBitmap(level_8, ls_w, ls_h);
		level_9 = resizeBitmap(level_9, ls_w, ls_h);
		score_00 = resizeBitmap(score_00, sc_w, sc_h);
		score_01 = resizeBitmap(score_01, sc_w, sc_h);
		score_10 = resizeBitmap(score_10, sc_w, sc_h);
		score_11 = resizeBitmap(score_11, sc_w, sc_h);
		score_02 = resizeBitmap(score_02, sc_w, sc_h);
		score_12 = resizeBitmap(score_12, sc_w, sc_h);
		score_21 = resizeBitmap(score_21, sc_w, sc_h);
		score_20 = resizeBitmap(score_20, sc_w, sc_h);
		// setting stars,metals,and coins images.or medal images
		m_w = (int) (0.8 * ls_h);
		m_h = (int) (0.5 * m_w);
		star = resizeBitmap(star, m_w, m_h);
		coin = resizeBitmap(coin, m_w, m_h);
		metal = resizeBitmap(metal, m_w, m_h);
		// Uses the resized medal widths, so it must come after the three resizes above.
		bg_w = (int) (1.55 * star.getWidth() + 1.55 * coin.getWidth() + 1.6 * metal.getWidth());
		// size the medal background to hold the star, coin and metal.
		medal_bg = resizeBitmap(medal_bg, bg_w, m_h + 10);
		// for the stars, coins and metal images
		coin_y = (int) (0.79 * bitmap_height);
		star_x = (int) (.63 * bitmap_width);
		// Each medal is placed 1.5 image widths right of the previous one, and its count text 1.15
		// widths right of its image.
		coin_x = (int) (star_x + 1.5 * star.getWidth());
		metal_x = (int) (coin_x + 1.5 * metal.getWidth());
		sw_x = (int) (star_x + 1.15 * star.getWidth());
		cw_x = (int) (coin_x + 1.15 * coin.getWidth());
		mw_x = (int) (metal_x + 1.15 * metal.getWidth());
		// Text baseline sits just below the top of the medal row, at 0.95 of the star height.
		sc_y = (int) (coin_y + .95 * star.getHeight());
		// select the level and score bitmaps to draw.
		setLevelBitmap(level);
		setScoreBitmap(sc);
		// level and score coordinates;
		levelx = (int) (.5 * bitmap_width);
		scorex = (int) (.65 * bitmap_width);
		scorey = (int) (.02 * bitmap_height);
		paint = new Paint();
		paint.setColor(Color.rgb(255, 102, 0));
		// Count text is as tall as the medal images.
		paint.setTextSize(m_h);
	}// end of constructor

	/**
	 * Set and gets the number of games played
	 */
	public void setGames_played(int games) {
		this.games_played = games;
	}

	public void incGames_played() {
		this.games_played++;
	}

	public int getGames_played() {
		return this.games_played;
	}

	/**
	 * Set and gets the game level
	 */
	private int getLevel() {
		return level;
	}

	public void setLevel(int lvl) {
		this.level = lvl;
	}

	/**
	 * to set the score and the number of games played derived from it.
	 */
	public void setScore(int sc) {
		score = sc;
		if (sc == 1 || sc == 10) {
			games_played = 1;
		} else if (sc == 11) {
			games_played = 2;
		} else if (sc == 20 || sc == 2) {
			games_played = 2;
		} else if (sc == 21 || sc == 12) {
			games_played = 3;
		} else {
			// reset to zero games played
			games_played = 0;
		}
	}

	public int getScore() {
		return score;
	}

	/**
	 * To select the level bitmap to draw
	 */
	public void setLevelBitmap(int lvl) {
		if (lvl == 1) {
			level_to_draw = level_1;
		} else if (lvl == 2) {
			level_to_draw = level_2;
		} else if (lvl == 3) {
			level_to_draw = level_3;
		} else if (lvl == 4) {
			level_to_draw = level_4;
		} else if (lvl == 5) {
			level_to_draw = level_5;
		} else if (lvl == 6) {
			level_to_draw = level_6;
		} else if (lvl == 7) {
			level_to_draw = level_7;
		} else if (lvl == 8) {
			level_to_draw = level_8;
		} else {
			level_to_draw = level_9;
		}
	}

	/**
	 * To select the score bitmap to draw
	 */
	public void setScoreBitmap(int sco) {
		if (sco == 11) {
			score_to_draw = score_11;
		} else if (sco == 10) {
			score_to_draw = score_10;
		} else if (sco == 1) {
			score_to_draw = score_01;
		} else if (sco == 20) {
			score_to_draw = score_20;
		} else if (sco == 21) {
			score_to_draw = score_21;
		} else if (sco == 12) {
			score_to_draw = score_12;
		} else if (sco == 2) {
			score_to_draw = score_02;
		} else if (sco == 0) {
			score_to_draw = score_00;
		}
	}
	
	/**
	 * To update, get and reset current stars,coins, and metal medals
	 */
	public void incStars() {
		stars_won++;
		// The player is null after releaseSound until recreateSounds, and MediaPlayer.create
		// returns null when it fails, so both are checked.
		if (board.getGamestate().isSound_on() && star_sound != null) {
			star_sound.start();
		}
	}

	public int getStars() {
		return stars_won;
	}

	public void incCoins() {
		coins_won++;
		if (board.getGamestate().isSound_on() && coin_sound != null) {
			coin_sound.start();
		}
	}

	public int getCoins() {
		return coins_won;
	}

	public int getMetals() {
		return metals_won;
	}

	public void incMetals() {
		metals_won++;
		if (board.getGamestate().isSound_on() && metal_sound != null) {
			metal_sound.start();
		}
	}

	/**
	 * Only the medal counts are cleared. Score, level and games played are kept.
	 */
	public void resetStarsCoins() {
		coins_won = 0;
		stars_won = 0;
		metals_won = 0;
	}

	public void setStarsWon(int stars) {
		stars_won = stars;
	}

	public void setCoinsWon(int coins) {
		coins_won = coins;
	}

	public void setMetalsWon(int metals) {
		metals_won = metals;
	}

	/**
	 * Saves the total value of the stars, coins and metal medals won for the
	 * current level, if it is higher than the stored one.
	 */
	public void saveTotalScore() {
		// Stars count 100, coins 50, metals 10. Example: 2 stars, 1 coin and 3 metals give 280.
		int sum = (stars_won * 100) + (coins_won * 50) + (metals_won * 10);
		prefs = CustomApplication.getCustomAppContext().getSharedPreferences("oware", Context.MODE_PRIVATE);
		// The best value is kept per level under a key such as "l3win". A missing key reads as 0,
		// and an equal sum is not rewritten.
		if(prefs.getInt("l"+ getLevel()+ "win", 0) < sum)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("l"+ getLevel()+ "win", sum);
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
	}

	/**
	 * 
	 * @param canvas
	 *            Display the level and score bitmaps and the stars, coins and
	 *            metal medals won.
	 * 
	 */
	public void draw(Canvas canvas) {
		String cw = Integer.toString(this.getCoins());
		String sw = Integer.toString(this.getStars());
		String mw = Integer.toString(this.getMetals());
		// Level and score images share the same top y.
		canvas.drawBitmap(level_to_draw, levelx, scorey, null);
		canvas.drawBitmap(score_to_draw, scorex, scorey, null);
		// Background is drawn first, so the medals and counts appear on top of it.
		canvas.drawBitmap(medal_bg, star_x - 5, coin_y - 5, null);
		canvas.drawBitmap(star, star_x, coin_y, null);
		canvas.drawBitmap(coin, coin_x, coin_y, null);
		canvas.drawBitmap(metal, metal_x, coin_y, null);
		canvas.drawText(sw, sw_x, sc_y, paint);
		canvas.drawText(cw, cw_x, sc_y, paint);
		canvas.drawText(mw, mw_x, sc_y, paint);
	}

	/**
	 * setting the boundary for the bitmaps to be displayed.
	 */
	private Bitmap resizeBitmap(Bitmap bmp, int newWidth, int newHeight) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bitmap
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	/**
	 * 
	 * @param bundle
	 *            save the stars coins and metals won, level and score.
	 */
	public void saveInstanceState(Bundle bundle) {
		// These keys must match those read in restoreInstanceState.
		bundle.putInt("sw", getStars());
		bundle.putInt("cw", getCoins());
		bundle.putInt("mw", getMetals());
		bundle.putInt("lv", getLevel());
		bundle.putInt("sco", getScore());
	}

	/**
	 * 
	 * @param bundle
	 *            restore the stars coins and metals won, level and score.
	 */
	public void restoreInstanceState(Bundle bundle) {
		// A missing key reads as 0, which restores level_9 and score_00.
		setStarsWon(bundle.getInt("sw"));
		setCoinsWon(bundle.getInt("cw"));
		setMetalsWon(bundle.getInt("mw"));
		// This also recomputes games_played from the score.
		setScore(bundle.getInt("sco"));
		setLevel(bundle.getInt("lv"));
		// set the level and the score bitmaps
		setLevelBitmap(getLevel());
		setScoreBitmap(getScore());
		// recreate the sounds
		recreateSounds();
	}

	/**
	 * release sound resources
	 */
	public void releaseSound() {
		// Must not be called twice without recreateSounds in between, since the players are null
		// after this.
		star_sound.release();
		coin_sound.release();
		metal_sound.release();
		// cleared so recreateSounds creates them again
		star_sound = null;
		coin_sound = null;
		metal_sound = null;
	}

	// recreate the sound resource
	private void recreateSounds() {
		if (star_sound == null) {
			star_sound = MediaPlayer.create(context, R.raw.star_sound);
		}
		if (coin_sound == null) {
			coin_sound = MediaPlayer.create(context, R.raw.coin_sound);
		}
		if (metal_sound == null) {
			metal_sound = MediaPlayer.create(context, R.raw.metal_sound);
		}
	}

}
