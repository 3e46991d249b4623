package com.dorlanor.oware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

// the launcher: shows the splash animation, then opens the main menu
public class FirstActivity extends Activity
{
   // frame0 to frame11, 100 ms apart, then frame0 again
   private static final long SPLASH_TIME = 1300;

   private final Handler handler = new Handler();

   private final Runnable openMenu = new Runnable()
   {
      public void run()
      {
         startActivity(new Intent(FirstActivity.this, OptionsActivity.class));
         // Finishing here means Back from the menu does not lead back to the splash.
         finish();
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // A window feature has to be requested before any content is set, or Android throws; so this
      // comes before super.onCreate and setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);

      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      setContentView(new FirstBoard(this, metrics.widthPixels, metrics.heightPixels));
   }

   // the menu opens once the splash has been seen whole; leaving holds it until the splash plays again
   @Override
   protected void onStart()
   {
      super.onStart();
      // Every start posts the full 1300 ms again, so a return after leaving replays the whole
      // wait.
      handler.postDelayed(openMenu, SPLASH_TIME);
   }

   @Override
   protected void onStop()
   {
      // Removing the pending open on stop keeps the menu from opening while the splash is not
      // visible.
      handler.removeCallbacks(openMenu);
      super.onStop();
   }
}
