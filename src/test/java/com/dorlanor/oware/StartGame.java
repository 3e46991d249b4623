/*
 * Runs the app's start the way a phone would, without asserting anything: the run fails only if a
 * step throws. It sets up the launcher, advances the main looper past the splash delay, and builds
 * whatever activity the launcher asked for from that same intent. It then prints the launcher's
 * view and every button of the next screen.
 */
package com.dorlanor.oware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// Starts the game as a phone would, with Robolectric as the host: mvn -q test -Dtest=StartGame
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
   @Test
   public void start() throws Exception
   {
      ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
      Activity first = Robolectric.setupActivity(FirstActivity.class);
      System.out.println("Launcher: " + first.getClass().getSimpleName() + " shows "
         + ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName());

      // 1300 ms reaches the launcher's splash delay, so its delayed opening of the next screen
      // runs.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
      Intent next = shadowOf(first).getNextStartedActivity();
      // The class is taken from the intent's component, so whichever screen the launcher starts is
      // built, with its own intent.
      Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      Activity menu = Robolectric.buildActivity(screen, next).setup().get();
      System.out.println("After the splash: " + menu.getClass().getSimpleName());
      printButtons(menu.findViewById(android.R.id.content));
   }

   private void printButtons(View view)
   {
      // Walks the view tree depth first and prints each button's id resource name in layout order.
      if (view instanceof Button)
         System.out.println("  button " + view.getResources().getResourceEntryName(view.getId()));
      else if (view instanceof ViewGroup)
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            printButtons(((ViewGroup) view).getChildAt(i));
   }
}
