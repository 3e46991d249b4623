package com.dorlanor.oware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Hosts the board and, as a Runnable, waits on a background thread for the "ended" preference to
 * turn true. It then resets the board and shows the end-of-game dialog on the UI thread.
 */
public class OwareGameActivity extends Activity 
implements Runnable, Serializable
{
   private static final long serialVersionUID = 1L;
   public static Vibrator vibrator; 
   
   int screenWidth;
   int screenHeight;
   
   private Board board;
   
   Context context;
   private SharedPreferences prefs;
   
   private Dialog myDialog;
   private TextView dialog_text;
   private Button ok_button;
   private Button quit_button;
   
   private boolean gameEnded = false;
   private boolean levelComplete = false;
   /**
    * Created on the UI thread, so posted tasks run there; the dialog is built through it, never
    * directly from the polling thread.
    */
   private final Handler handler = new Handler();
   
   private Runnable showDialogTask;
   
   @Override
   public void onCreate(Bundle savedInstanceState) 
   {   
      // requesting the title bar to be hidden at run time
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      super.onCreate(savedInstanceState);
      
      // set the screen not to go to sleep
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      
      // get the user's screen size at runtime, and pass it into the surface view
      DisplayMetrics metrics = new DisplayMetrics(); 
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      screenWidth = metrics.widthPixels;
      
      screenHeight = metrics.heightPixels;

      context = this;
      
      // access the device's vibrator
      vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);   
     
      // create a dialog to be shown after a game has ended
      showDialogTask = new Runnable() 
      {
         @Override
         public void run() 
         {   
            myDialog = new Dialog(OwareGameActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            myDialog.setContentView(R.layout.popup1);
            myDialog.setCancelable(true);
         
            // access the dialog's object's elements
            dialog_text = (TextView) myDialog.findViewById(R.id.text1);
           
            // spanme returns null for values other than 1 to 4, which leaves the dialog text
            // empty.
            dialog_text.setText(spanme(board.getWhich()), TextView.BufferType.SPANNABLE);  
            
            ok_button = (Button) myDialog.findViewById(R.id.okk);
            quit_button = (Button) myDialog.findViewById(R.id.quit);
            
            // OK listener
            ok_button.setOnClickListener(new OnClickListener()
            {
               public void onClick(View v) 
               {        
                  // tell the board the game can and must resume
                  board.resumeGame();
                  myDialog.dismiss();
                  
                  // passing levels uses the medals, but only one reset on the whole level
                  //   is needed for a level completion
                  if (levelComplete)
                  {
                     board.resetMedals();
                     levelComplete = false;
                  }
                  // check for an end of a game
                  checkGameEnd();
               }
            });

            // quit listener
            quit_button.setOnClickListener(new OnClickListener()
            {
               public void onClick(View v) 
               {
                  myDialog.dismiss();
                  onBackPressed();
               }
            });

            // Showing a dialog for an activity that is finishing fails, so the dialog is skipped
            // once the player has left.
            if (!OwareGameActivity.this.isFinishing())
               myDialog.show();
         }
      };
      
      // The board is built after showDialogTask exists and before the restore, so saved state
      // lands on this new board.
      board = new Board(this, screenWidth, screenHeight);
      
      if (savedInstanceState != null)
         board.restoreInstanceState(savedInstanceState);
      
      // set the board as the main view
      setContentView(board);
      
      // Starts polling for the end of the first game.
      checkGameEnd();
   }
   
   public void onBackPressed() 
   {
      // Music restarts only when leaving this screen; onResume stops it while the game is visible.
      // The quit button also ends up here.
      super.onBackPressed();
      overridePendingTransition(0, 0);
      
      // Read prefs - sound
      prefs = getSharedPreferences("oware", MODE_PRIVATE);
      
      if (prefs.getBoolean("sound_on", true))
         startService(new Intent(this, MusicService.class));
      
      System.gc();
      finish();
   }
   
   protected void onResume()
   {
      prefs = getSharedPreferences("oware", MODE_PRIVATE);
      
      if (prefs.getBoolean("sound_on", true))
         stopService(new Intent(this, MusicService.class));
      super.onResume();
   }
   
   protected void onPause()
   {
      // setting the game on pause ensures the player will not lose the game
      //    hence, the player can opt to continue or quit the game
      board.pauseGame();
      super.onPause();
   }
   
   protected void onDestroy()
   {
      board.releaseSounds();
      System.gc();
      
      super.onDestroy();
   }
   protected void onStart()
   {
      super.onStart();
   }
   protected void onSaveInstanceState(Bundle outState)
   {
      // the board manages the saving of game data
      board.saveInstanceState(outState);
      super.onSaveInstanceState(outState);  
   }
   protected void onRestoreInstanceState(Bundle savedInstanceState)
   {
      super.onRestoreInstanceState(savedInstanceState);
      // restores saved instance state in the board object
      board.restoreInstanceState(savedInstanceState);  
   }
   protected void onStop()
   {
      super.onStop();
   }
   
   public void run() 
   {   
      // Polls once a second; the flag comes from shared preferences that are written elsewhere.
      while(!gameEnded) 
      {
         try 
         {
            // wait till the game ends
            Thread.sleep(1000);
            
            // a game left or turned is ended by the activity that shows it now
            if (isDestroyed())
               return;
            
            prefs = getSharedPreferences("oware", MODE_PRIVATE);
            gameEnded = prefs.getBoolean("ended", false);
         }
         catch (InterruptedException e) 
         {
            // An interrupt is only logged; the loop keeps polling.
            e.printStackTrace();
         }  
      }
      
      // restore false to the gameEnded flag
      prefs = getSharedPreferences("oware", MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("ended", false);
      // commit writes synchronously, so the next polling thread cannot read the stale true value
      // and end at once.
      editor.commit();   
      gameEnded = false;
      
      try 
      {   
   
         //  wait for draw animation routine to complete
         Thread.sleep(2500);
         
         // restart the board for the next game
         board.restartGame();
         // prevent further game play
         board.pauseGame();   
         // wait for some time before displaying the dialog
         Thread.sleep(500);   
         
         // show dialog with the appropriate message
         if (!board.isHighestLevelReached())
            handler.post(showDialogTask);
      }
      catch (InterruptedException e) 
      {
         e.printStackTrace();
      }
   }

   /**
    * Every call starts a separate thread, and each thread consumes one "ended" flag.
    */
   public void checkGameEnd()
   {
      Thread gameThread = new Thread(this);
      gameThread.start();
   }
  
   // method that formats a string to suit the appropriate situation
   private SpannableStringBuilder spanme(int which)
   {   
      // Maps 1 and 2 to the games still needed, 3 to a failed level and 4 to a completed level.
      // Value 4 also sets levelComplete, and any other value returns null.
      String st = null;
      SpannableStringBuilder span = null;
      
      if (which == 1)
      {
         st = "Win next game to move to the next level.";
         span = new SpannableStringBuilder(st);
         span.setSpan(new RelativeSizeSpan(1.35f), 0, st.length(), 0);
      }
      else if (which == 2)
      {
         st = "Win next two games to move to the next level."; 
         span = new SpannableStringBuilder(st);
         span.setSpan(new RelativeSizeSpan(1.35f), 0, st.length(), 0);
      }
      else if (which == 3)
      {
         st = "LEVEL FAILED!\n Repeat level?";
         span = new SpannableStringBuilder(st);
         span.setSpan(new RelativeSizeSpan(1.35f), 0, st.length(), 0);
      }
      else if (which == 4)
      {
         st = "LEVEL COMPLETE!\n Move to next level?";
         span = new SpannableStringBuilder(st);
         span.setSpan(new RelativeSizeSpan(1.35f), 0, st.length(), 0);
         levelComplete = true;
      }
         
      
      return span;
   }
   
}
