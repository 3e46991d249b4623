/*
 * Robolectric tests of the main menu. They check that each menu button starts its screen by an
 * intent action, and that the sound button flips both the stored flag and the music service. They
 * also check that back asks before quitting and that the menu's and the service's media players
 * end released. Before each test the shadow media player is given fixed media, so the players the
 * activities create can be prepared and played.
 */
package com.dorlanor.oware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
   @Before
   public void giveMediaPlayerItsMedia()
   {
      // Every data source is given 1000 ms of media with no preparation delay.
      ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
   }

   @Test
   public void menuButtonsStartTheirScreens()
   {
      OptionsActivity menu = Robolectric.setupActivity(OptionsActivity.class);
      // The two arrays run in parallel: the button at index i must start the action at index i.
      int[] buttons = { R.id.play, R.id.instr, R.id.scores, R.id.rate_me };
      String[] actions = { "LEVELSACTIVITY", "INSTRUCTIONSACTIVITY", "SCOREBOARDACTIVITY", "RATEMEACTIVITY" };
      for (int i = 0; i < buttons.length; i++)
      {
         menu.findViewById(buttons[i]).performClick();
         // Taking the next started intent removes it from the queue, so each pass sees only the
         // intent of its own click.
         Intent started = shadowOf(menu).getNextStartedActivity();
         // The screens are started by implicit actions, each named under the app's package.
         assertEquals("com.dorlanor.oware." + actions[i], started.getAction());
         // Resolving the action through the package manager shows that an activity of this same
         // app answers it.
         assertEquals(menu.getPackageName(), started.resolveActivity(menu.getPackageManager()).getPackageName());
      }
   }

   @Test
   public void soundButtonFlipsTheMusic() throws Exception
   {
      ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
      OptionsActivity menu = controller.get();
      SharedPreferences prefs = menu.getSharedPreferences("oware", 0);
      // Setup runs through resume, which starts the music service. Pause stops it and resume
      // starts it again, and each of these three steps leaves one intent to take.
      assertEquals(MusicService.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
      controller.pause();
      assertEquals(MusicService.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());
      controller.resume();
      assertEquals(MusicService.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());

      menu.findViewById(R.id.play_music).performClick();
      // The default of true means this passes only when false was actually stored.
      assertFalse(prefs.getBoolean("sound_on", true));
      assertEquals(MusicService.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());

      menu.findViewById(R.id.play_music).performClick();
      assertTrue(prefs.getBoolean("sound_on", false));
      assertEquals(MusicService.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());

      // The menu's start only records an intent, so the service is built and started here, with
      // flags 0 and start id 1, to reach its player.
      ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
      // The private player is read by reflection so its looping and playing state can be checked,
      // and then its release after destroy.
      MediaPlayer drum = ReflectionHelpers.getField(music.get(), "drum");
      assertTrue(drum.isLooping());
      assertTrue(drum.isPlaying());
      music.destroy();
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(drum).getState());
   }

   @Test
   public void backAsksBeforeQuitting()
   {
      ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
      OptionsActivity menu = controller.get();
      // The first back press only shows the dialog; "no" must close it and leave the menu running.
      menu.onBackPressed();
      Dialog dialog = ShadowDialog.getLatestDialog();
      dialog.findViewById(R.id.no).performClick();
      assertFalse(dialog.isShowing());
      assertFalse(menu.isFinishing());

      // A second back press shows the dialog again, and this time "yes" finishes the menu and
      // stops the music.
      menu.onBackPressed();
      dialog = ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      dialog.findViewById(R.id.yes).performClick();
      assertTrue(menu.isFinishing());
      assertEquals(MusicService.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());
      // The click player is read before destroy, since destroy is what must end it.
      MediaPlayer click = ReflectionHelpers.getField(menu, "click_sound");
      controller.pause().stop().destroy();
      assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
   }
}
