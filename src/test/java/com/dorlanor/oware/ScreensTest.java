/*
 * Robolectric tests of three secondary screens. They check that the instructions show the rules
 * text next to an ad view, and that the score board lists the best stored points of each of the
 * nine levels. They also check that the rate button opens the market page, and falls back to the
 * store web page when no app answers the market address. Fixed media is given to the shadow media
 * player before each test.
 */
package com.dorlanor.oware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
   @Before
   public void giveMediaPlayerItsMedia()
   {
      // Every data source gets 1000 ms of media with no preparation delay, so any player a screen
      // creates can be prepared.
      ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
   }

   @Test
   public void instructionsShowTheRules()
   {
      InstructionsActivity instructions = Robolectric.setupActivity(InstructionsActivity.class);
      String text = ((TextView) instructions.findViewById(R.id.instr_text)).getText().toString();
      // Only the opening words are checked, so the rest of the text can change freely.
      assertTrue(text.startsWith("Strategically choose a hole on your side"));
      assertTrue(instructions.findViewById(R.id.adinst) instanceof AdView);
   }

   @Test
   public void scoreBoardShowsTheBestMedalPointsOfEachLevel()
   {
      SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("oware", 0).edit();
      // Only levels 1, 4 and 9 are stored, so the other six lines must show 0 for a missing key.
      editor.putInt("l1win", 160).putInt("l4win", 10).putInt("l9win", 300).commit();
      ScoreBoardActivity scores = Robolectric.setupActivity(ScoreBoardActivity.class);
      String[] lines = ((TextView) scores.findViewById(R.id.score_text)).getText().toString().split("\n");
      // One line per level, nine in all.
      assertEquals(9, lines.length);
      int[] expected = { 160, 0, 0, 10, 0, 0, 0, 0, 300 };
      // Runs of spaces are collapsed to one before comparing, so the column padding does not
      // matter: "4    10" reads as "4 10".
      for (int i = 0; i < 9; i++)
         assertEquals((i + 1) + " " + expected[i], lines[i].replaceAll(" +", " "));
   }

   @Test
   public void rateButtonOpensTheMarketOrElseTheStorePage()
   {
      RateMeActivity rate = Robolectric.setupActivity(RateMeActivity.class);
      rate.findViewById(R.id.rate).performClick();
      Intent market = shadowOf(rate).getNextStartedActivity();
      // With activity checks off, the shadow records the started intent whether or not anything
      // answers it.
      assertEquals(Intent.ACTION_VIEW, market.getAction());
      assertEquals(Uri.parse("market://details?id=com.dorlanor.oware"), market.getData());

      // no market app: only a browser answers
      shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
      // With checks on, only this browser answers, and only for the store web address, so the
      // market intent finds no activity. The second click must then start an intent for this
      // address.
      Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"));
      ResolveInfo browser = new ResolveInfo();
      browser.activityInfo = new ActivityInfo();
      browser.activityInfo.packageName = "browser";
      browser.activityInfo.name = "Browser";
      shadowOf(rate.getPackageManager()).addResolveInfoForIntent(web, browser);
      rate.findViewById(R.id.rate).performClick();
      // Only the data is compared, not the action or the component.
      assertEquals(web.getData(), shadowOf(rate).getNextStartedActivity().getData());
   }
}
