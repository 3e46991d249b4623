package com.dorlanor.oware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
   private SharedPreferences prefs;
   private ActivityController<OwareGameActivity> game;
   private Board board;

   @Before
   public void giveMediaPlayerItsMedia()
   {
      // Robolectric's MediaPlayer shadow needs media info for each data source, or setting up a
      // player fails; this gives 1000 ms of media and no preparation delay.
      ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
      // The same preferences file the game reads; Robolectric gives each test a fresh application,
      // so values set here start from empty.
      prefs = RuntimeEnvironment.getApplication().getSharedPreferences("oware", 0);
   }

   // leaving the game ends its surface, and with it the game loop's thread
   @After
   public void closeGame()
   {
      // Null when the test never opened a game.
      if (game != null)
         game.pause().stop().destroy();
   }

   private void openGame()
   {
      // setup runs create, start and resume and attaches the view, which through the surface
      // shadow creates the surface and starts drawing.
      game = Robolectric.buildActivity(OwareGameActivity.class).setup();
      board = boardOf(game.get());
   }

   private static Board boardOf(Activity activity)
   {
      // The board is the only child of the content view.
      return (Board) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
   }

   private void setHoles(int[] ai, int[] human, int aiStore, int humanStore)
   {
      for (int i = 0; i < 6; i++)
      {
         board.getAi().get(i).setPresent_holding(ai[i]);
         board.getHuman().get(i).setPresent_holding(human[i]);
      }
      board.getAiSt().setPresent_holding(aiStore);
      board.getHumanSt().setPresent_holding(humanStore);
      board.setAllHolesBlinking(1);
   }

   private static int[] seeds(List<Hole> row)
   {
      int[] seeds = new int[6];
      for (int i = 0; i < 6; i++)
         seeds[i] = row.get(i).getPresent_holding();
      return seeds;
   }

   private void touch(float x, float y)
   {
      // A single ACTION_DOWN in board pixels is all a touch needs here.
      board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
   }

   private void touchHole(int i)
   {
      Hole hole = board.getHuman().get(i);
      // Half a hole width in from the hole's corner on both axes, to land inside the hole.
      touch(hole.getX() + board.getHoleWidth() / 2, hole.getY() + board.getHoleWidth() / 2);
   }

   private int computerLevel() throws Exception
   {
      // setAccessible lets the test read this field of AI whatever its access.
      Field level = AI.class.getDeclaredField("level");
      level.setAccessible(true);
      return level.getInt(board.getAIPlayer());
   }

   // lets the game's own threads and the main looper run until the condition holds, 30 s at most
   private void waitUntil(BooleanSupplier condition) throws InterruptedException
   {
      // 300 rounds of 100 ms give 30 s; idling the main looper each round lets posted work such as
      // dialogs run.
      for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
      {
         Thread.sleep(100);
         shadowOf(Looper.getMainLooper()).idle();
      }
      // Fails the test if the condition still does not hold after the wait.
      assertTrue(condition.getAsBoolean());
   }

   // waits for the dialog shown at the end of a game and returns its message
   private String endOfGameMessage() throws InterruptedException
   {
      // Comparing with the dialog shown before keeps an earlier end-of-game dialog from being
      // taken for the new one.
      Dialog before = ShadowDialog.getLatestDialog();
      waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
      return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1)).getText().toString();
   }

   private void clickDialog(int button)
   {
      ShadowDialog.getLatestDialog().findViewById(button).performClick();
   }

   // 4 seeds in every hole, empty stores, the player to move
   private void assertFreshGame()
   {
      assertArrayEquals(new int[] { 4, 4, 4, 4, 4, 4 }, seeds(board.getAi()));
      assertArrayEquals(new int[] { 4, 4, 4, 4, 4, 4 }, seeds(board.getHuman()));
      assertEquals(0, board.getAiSt().getPresent_holding() + board.getHumanSt().getPresent_holding());
      assertTrue(board.getGamestate().isTouchable());
   }

   @Test
   public void touchedHoleSowsAnticlockwise() throws Exception
   {
      openGame();
      // the game loop starts the computer's reply under the surface's lock: holding it holds the reply back
      synchronized (board.getHolder())
      {
         touchHole(2);
         waitUntil(() -> board.getGamestate().isAi_running());
         // The 4 seeds from hole 2 go to holes 3, 4 and 5, and then to the computer's hole 5,
         // which comes straight after the player's hole 5.
         assertArrayEquals(new int[] { 4, 4, 0, 5, 5, 5 }, seeds(board.getHuman()));
         assertArrayEquals(new int[] { 4, 4, 4, 4, 4, 5 }, seeds(board.getAi()));
      }
      // the computer answers and hands the turn back: no thread is left to change the next test's game
      waitUntil(() -> !board.getGamestate().isAi_running());
   }

   @Test
   public void lastSeedOnTwoOrThreeCapturesUnlessItTakesAllTheComputersSeeds() throws Exception
   {
      openGame();
      synchronized (board.getHolder())
      {
         // the last seed makes 3 in the computer's hole 4, and hole 5 before it holds 2: both taken, a metal
         setHoles(new int[] { 4, 0, 0, 0, 2, 1 }, new int[] { 1, 0, 0, 0, 3, 0 }, 0, 0);
         touchHole(4);
         waitUntil(() -> board.getGamestate().isAi_running());
         // Sowing 3 from hole 4: player's hole 5 goes 0 to 1, computer's hole 5 goes 1 to 2,
         // computer's hole 4 goes 2 to 3; the store gets 3 + 2 = 5.
         assertArrayEquals(new int[] { 4, 0, 0, 0, 0, 0 }, seeds(board.getAi()));
         assertEquals(5, board.getHumanSt().getPresent_holding());
         assertEquals(1, board.getScManager().getMetals());

         // the same capture would take every seed the computer has: nothing is taken
         board.getGamestate().resetGameState();
         setHoles(new int[] { 0, 0, 0, 0, 2, 1 }, new int[] { 1, 0, 0, 0, 3, 0 }, 0, 0);
         touchHole(4);
         waitUntil(() -> board.getGamestate().isAi_running());
         // The 3 and the 2 stay where the seeds fell.
         assertArrayEquals(new int[] { 0, 0, 0, 0, 3, 2 }, seeds(board.getAi()));
         assertEquals(0, board.getHumanSt().getPresent_holding());
      }
      waitUntil(() -> !board.getGamestate().isAi_running());
   }

   @Test
   public void computerMovesWithItsLevelsStrategyThenThePlayerPlays() throws Exception
   {
      // level 9 always captures when it can: from its hole 2, three seeds end on the player's hole 0
      prefs.edit().putInt("l", 9).commit();
      openGame();
      setHoles(new int[] { 0, 0, 3, 0, 0, 0 }, new int[] { 2, 0, 0, 4, 0, 1 }, 0, 0);
      touchHole(5);
      waitUntil(() -> board.getGamestate().isAi_running());
      // Waiting first for the computer to start keeps the touchable state left from before the
      // move from passing this wait.
      waitUntil(() -> board.getGamestate().isTouchable());
      // The computer's hole 2 sows 3 seeds into its holes 1 and 0 and then the player's hole 0,
      // which goes 2 to 3 and is taken; the player's hole 5 seed went to the computer's hole 5.
      assertArrayEquals(new int[] { 1, 1, 0, 0, 0, 1 }, seeds(board.getAi()));
      assertArrayEquals(new int[] { 0, 0, 0, 4, 0, 0 }, seeds(board.getHuman()));
      assertEquals(3, board.getAiSt().getPresent_holding());
      assertTrue(board.isSideSelectable(2));
   }

   @Test
   public void lossThenTieGiveTheirMessagesAndQuitLeaves() throws Exception
   {
      // A score of 1 lets the loss's reset to 0 be seen.
      prefs.edit().putInt("l1score", 1).commit();
      openGame();
      // the computer cannot move after the player's last seed: the rest go to their owners, 21 to 10
      setHoles(new int[] { 0, 0, 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0, 0, 1 }, 20, 10);
      touchHole(5);
      assertEquals("LEVEL FAILED!\n Repeat level?", endOfGameMessage());
      // A lost game sets the level's score back to 0.
      assertEquals(0, prefs.getInt("l1score", -1));
      clickDialog(R.id.okk);
      // Time for the board to be set up again after OK.
      Thread.sleep(2000);
      assertFreshGame();

      // a tie leaves the score as it was
      setHoles(new int[] { 0, 0, 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0, 0, 1 }, 10, 11);
      touchHole(5);
      assertEquals("Win next two games to move to the next level.", endOfGameMessage());
      assertEquals(0, prefs.getInt("l1score", -1));
      clickDialog(R.id.quit);
      // Quit finishes the game's activity.
      assertTrue(game.get().isFinishing());
   }

   @Test
   public void pauseHoldsTheMoveAndSoundButtonSilencesTheGame() throws Exception
   {
      openGame();
      touchHole(2);
      waitUntil(() -> board.getHuman().get(3).getPresent_holding() == 5);
      // The point (25, 25) is the pause button; a second touch there resumes.
      touch(25, 25);
      Thread.sleep(500);
      int[] held = seeds(board.getHuman());
      // The 2 s after the first 500 ms must move no seed while paused.
      Thread.sleep(2000);
      assertArrayEquals(held, seeds(board.getHuman()));
      assertTrue(board.getGamestate().isGamePaused());
      touch(25, 25);
      waitUntil(() -> board.getGamestate().isAi_running());
      assertArrayEquals(new int[] { 4, 4, 0, 5, 5, 5 }, seeds(board.getHuman()));

      // The sound button sits at three quarters of the board's height, 5 px down, in the pause
      // button's column.
      float sound = (int) (0.75 * board.getBheight()) + 5;
      touch(25, sound);
      assertFalse(board.getGamestate().isSound_on());
      touch(25, sound);
      assertTrue(board.getGamestate().isSound_on());
      // Waits for the computer's reply so that no game thread outlives the test.
      waitUntil(() -> !board.getGamestate().isAi_running());
   }

   @Test
   public void turnedGameComesBackAsItWasAndPlaysOnToItsEnd() throws Exception
   {
      prefs.edit().putInt("l", 3).putInt("l3score", 10).commit();
      openGame();
      setHoles(new int[] { 0, 1, 2, 3, 4, 5 }, new int[] { 6, 7, 0, 1, 2, 3 }, 8, 6);
      board.getScManager().setStarsWon(1);
      board.getScManager().setCoinsWon(2);
      board.getScManager().setMetalsWon(3);
      // as after levels won in play: "l" still names the level chosen at the start
      prefs.edit().putInt("l", 1).commit();

      // The players are taken before recreate so it can be checked that the old board released
      // them; END is the released state.
      MediaPlayer cele = ReflectionHelpers.getField(board, "cele");
      MediaPlayer lost = ReflectionHelpers.getField(board, "lost");
      game.recreate();
      board = boardOf(game.get());
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(cele).getState());
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(lost).getState());
      assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, seeds(board.getAi()));
      assertArrayEquals(new int[] { 6, 7, 0, 1, 2, 3 }, seeds(board.getHuman()));
      assertEquals(8, board.getAiSt().getPresent_holding());
      assertEquals(6, board.getHumanSt().getPresent_holding());
      assertEquals(10, board.getScManager().getScore());
      assertEquals(1, board.getScManager().getStars());
      assertEquals(2, board.getScManager().getCoins());
      assertEquals(3, board.getScManager().getMetals());
      // The level comes back from the saved state, 3, not from "l", which now holds 1.
      assertEquals(3, computerLevel());
      Bundle state = new Bundle();
      board.saveInstanceState(state);
      // Both saved keys, "ll" and "lv", carry the level.
      assertEquals(3, state.getInt("ll"));
      assertEquals(3, state.getInt("lv"));

      // the turned activity, not the one before, ends the game
      board.resumeGame();
      // Level 3 already holds a score of 10, so this win completes it.
      winByCapture();
      assertEquals("LEVEL COMPLETE!\n Move to next level?", endOfGameMessage());
      // Completing level 3 unlocks level 4.
      assertTrue(prefs.getBoolean("l4_unlock", false));
   }

   // the turned activity releases the sounds while the move's thread still drops its last seed
   @Test
   public void turningDuringTheLastSeedOfAMoveLeavesNoCrash() throws Exception
   {
      // Crashes on any thread reach the default handler; the list takes writes from those threads.
      List<Throwable> crashes = new CopyOnWriteArrayList<>();
      Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
      try
      {
         // the computer's only seed takes the player's hole 0, then it hands the turn back
         openGame();
         setHoles(new int[] { 1, 0, 0, 0, 0, 0 }, new int[] { 1, 1, 0, 0, 0, 0 }, 0, 0);
         touchHole(1);
         // Hole 0 reaching 2 is the computer's last seed landing, just before it is taken.
         waitUntil(() -> board.getHuman().get(0).getPresent_holding() == 2);
         game.recreate();
         // Destroys the recreated game before the next one opens.
         closeGame();

         // the player's last seed takes 2 holes, a metal, and wins the game
         openGame();
         winByCapture();
         // The computer's hole 4 reaching 3 is the player's last seed landing.
         waitUntil(() -> board.getAi().get(4).getPresent_holding() == 3);
         game.recreate();
         // Time for the move's thread to finish on the released board.
         Thread.sleep(1500);
         assertEquals(List.of(), crashes);
      }
      finally
      {
         // Puts the handler back so later tests see their own crashes.
         Thread.setDefaultUncaughtExceptionHandler(before);
      }
   }

   // the player's move takes 2 holes (a metal) and brings the store past 24
   private void winByCapture() throws InterruptedException
   {
      // Sowing 3 from hole 4 makes the computer's holes 5 and 4 hold 2 and 3; taking both gives 20
      // + 5 = 25.
      setHoles(new int[] { 4, 4, 4, 4, 2, 1 }, new int[] { 1, 1, 1, 1, 3, 0 }, 1, 20);
      touchHole(4);
   }

   @Test
   public void firstWinScoresTenAndKeepsTheMedalPoints() throws Exception
   {
      openGame();
      winByCapture();
      assertEquals("Win next game to move to the next level.", endOfGameMessage());
      // A first win scores 10, and the metal's 10 points are stored as the level's best.
      assertEquals(10, prefs.getInt("l1score", -1));
      assertEquals(10, prefs.getInt("l1win", -1));
      clickDialog(R.id.okk);
      assertFreshGame();
   }

   @Test
   public void secondWinCompletesTheLevelAndMovesPlayToTheNext() throws Exception
   {
      prefs.edit().putInt("l1score", 10).putInt("l1win", 100).commit();
      openGame();
      winByCapture();
      assertEquals("LEVEL COMPLETE!\n Move to next level?", endOfGameMessage());
      // a metal's 10 points do not replace a higher score
      assertEquals(100, prefs.getInt("l1win", -1));
      assertTrue(prefs.getBoolean("l2_unlock", false));
      // A completed level's score goes back to 0 for the next time it is played.
      assertEquals(0, prefs.getInt("l1score", -1));
      clickDialog(R.id.okk);

      Bundle state = new Bundle();
      board.saveInstanceState(state);
      assertEquals(2, state.getInt("ll"));
      assertEquals(2, state.getInt("lv"));
      // After OK the game carries on at level 2, in the saved state and in the computer's
      // strategy.
      assertEquals(2, computerLevel());
   }

   @Test
   public void computerWithNoSeedsForTheEmptyRowStillFeedsItWhenItCan() throws Exception
   {
      openGame();
      // the player takes 2 and leaves its row empty; the computer's hole 0 feeds it with its one seed
      setHoles(new int[] { 1, 0, 0, 0, 0, 1 }, new int[] { 0, 0, 0, 0, 0, 1 }, 22, 21);
      // The player's seed makes 2 in the computer's hole 5, taken for 21 + 2 = 23; the seed the
      // player keeps makes 24.
      touchHole(5);
      // then the player cannot feed the computer: the player keeps that seed and wins 24 to 22
      assertEquals("Win next game to move to the next level.", endOfGameMessage());
      assertEquals(10, prefs.getInt("l1score", -1));
   }
}
