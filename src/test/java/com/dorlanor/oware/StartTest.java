/*
 * Robolectric tests of how the app starts. They check that the splash opens the menu exactly at
 * its delay and that leaving the splash holds the menu back. They check that removing and
 * re-adding the splash view, which destroys and re-creates its surface, crashes nothing. Finally,
 * touching a level tile starts the game at that level only when the tile is open.
 */
package com.dorlanor.oware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
   @Before
   public void giveMediaPlayerItsMedia()
   {
      // Fixed media for every data source, so any player the screens create can be prepared.
      ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
   }

   @Test
   public void launcherShowsTheSplashThenTheMenu()
   {
      FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
      ViewGroup content = first.findViewById(android.R.id.content);
      assertTrue(content.getChildAt(0) instanceof FirstBoard);

      // 1200 ms falls short of the 1300 ms splash delay, so nothing has started yet. The next 100
      // ms reaches it, and then the menu is started and the launcher is finishing.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
      assertNull(shadowOf(first).getNextStartedActivity());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      assertEquals(OptionsActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
      assertTrue(first.isFinishing());
   }

   // the player leaves during the splash: no menu opens while away, and it opens after the splash on return
   @Test
   public void leavingDuringTheSplashHoldsTheMenuUntilTheReturn()
   {
      ActivityController<FirstActivity> splash = Robolectric.buildActivity(FirstActivity.class).setup();
      // Leaving at 500 ms removes the pending opening in onStop. The next 1300 ms then pass the
      // old deadline with nothing started.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      splash.pause().stop();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
      assertNull(shadowOf(splash.get()).getNextStartedActivity());

      // Restart runs onStart again, which posts a fresh full 1300 ms delay.
      splash.restart().resume();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
      assertEquals(OptionsActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
   }

   // the player leaves during the splash and comes back: its surface is destroyed, then created again
   @Test
   public void splashGoesOnWhenItsSurfaceIsCreatedAgain() throws Exception
   {
      // Threads that die by an uncaught exception are recorded instead of ending the run. The old
      // handler is put back in finally.
      List<Throwable> crashes = new CopyOnWriteArrayList<>();
      Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
      try
      {
         FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
         ViewGroup content = first.findViewById(android.R.id.content);
         View board = content.getChildAt(0);
         // Removing the view detaches it from its window and adding it back attaches it again.
         // Thread.sleep lets real time pass in both states, not just looper time.
         content.removeView(board);
         Thread.sleep(300);
         content.addView(board);
         Thread.sleep(1500);
         // No thread may have died while the surface was gone or after it came back.
         assertEquals(List.of(), crashes);
         // The splash must still open the menu after all this.
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
         assertEquals(OptionsActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
      }
      finally
      {
         Thread.setDefaultUncaughtExceptionHandler(before);
      }
   }

   @Test
   public void openTileStartsTheGameAtItsLevelAndClosedTileDoesNothing()
   {
      SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("oware", 0);
      prefs.edit().putBoolean("l2_unlock", true).commit();
      ActivityController<LevelsActivity> controller = Robolectric.buildActivity(LevelsActivity.class).setup();
      LevelsActivity levels = controller.get();
      ViewGroup content = levels.findViewById(android.R.id.content);
      LevelsBoard board = (LevelsBoard) content.getChildAt(0);
      DisplayMetrics metrics = levels.getResources().getDisplayMetrics();
      // Tile positions come from the screen size. For a width of 480, a tile is 51 pixels and a
      // gap 9, and the touch lands 5 pixels inside the tile's left edge and 5 below the top
      // margin.
      int tile = (int) (metrics.widthPixels * 0.108);
      int gap = (int) (metrics.widthPixels * 0.02);
      int top = (int) (metrics.heightPixels * 0.05) + 5;

      // level 3, closed
      board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5 * gap + 2 * tile + 5, top, 0));
      // A closed tile starts nothing and stores no level.
      assertNull(shadowOf(levels).getNextStartedActivity());
      assertFalse(prefs.contains("l"));

      // level 2, open: it clicks, as the sound is on until the player turns it off
      board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3 * gap + tile + 5, top, 0));
      // Tile n starts after 2n-1 gaps and n-1 tiles: 3 gaps and 1 tile for level 2, 5 gaps and 2
      // tiles for level 3. Touching level 2 stores 2 under "l".
      assertEquals(2, prefs.getInt("l", 0));
      Intent started = shadowOf(levels).getNextStartedActivity();
      // The game is started by its implicit action.
      assertEquals("com.dorlanor.oware.OWAREGAMEACTIVITY", started.getAction());
      // The click player is read before destroy, since destroy must end it.
      MediaPlayer click = ReflectionHelpers.getField(board, "click_sound");
      assertTrue(click.isPlaying());
      controller.pause().stop().destroy();
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());

      // The game is built from the intent the tile started. Both saved level keys must carry the
      // level chosen on the board.
      ActivityController<OwareGameActivity> game = Robolectric.buildActivity(OwareGameActivity.class, started).setup();
      Bundle state = new Bundle();
      game.saveInstanceState(state);
      assertEquals(2, state.getInt("ll"));
      assertEquals(2, state.getInt("lv"));
   }
}
