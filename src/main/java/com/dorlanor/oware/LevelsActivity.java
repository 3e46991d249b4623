/*
 * Builds the level selection board from the display's width and height in pixels and gives it the
 * whole window. The board is kept in a field so that its sounds can be released when the activity
 * is destroyed.
 */
package com.dorlanor.oware;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

// shows the level selection board at the screen's size
public class LevelsActivity extends Activity
{
   private LevelsBoard board;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // This must come before setContentView, because a window feature can no longer be requested
      // once content is set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);

      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      board = new LevelsBoard(this, metrics.widthPixels, metrics.heightPixels);
      setContentView(board);
   }

   @Override
   protected void onDestroy()
   {
      board.releaseSound();
      super.onDestroy();
   }
}
