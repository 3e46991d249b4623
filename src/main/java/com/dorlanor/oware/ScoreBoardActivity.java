/*
 * Shows how many games the player has won on each of levels 1 to 9, read from the "oware"
 * preferences, and a banner ad below them. onCreate builds the score text first, then loads an ad
 * into the AdView from the layout. onDestroy releases that ad view.
 */
package com.dorlanor.oware;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Window;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ScoreBoardActivity extends Activity 
{
   private SharedPreferences prefs;
   private TextView score_text;
   
   private AdView adview;
   
   protected void onCreate(Bundle savedInstanceState) 
   {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.score_board);      
      score_text = (TextView) findViewById(R.id.score_text);
      score_text.setText(spanme(), TextView.BufferType.SPANNABLE);
      
      // create admob ad
      adview = (AdView) findViewById(R.id.adscores);  
      AdRequest req = new AdRequest();
      // Requests made from the emulator are served test ads rather than live ones.
      req.addTestDevice(AdRequest.TEST_EMULATOR);
      
      // Hard coded test device
      req.addTestDevice("TEST_DEVICE_ID"); 
      
      adview.loadAd(req);
   }
   
   public void onBackPressed() 
   {
      super.onBackPressed();
      overridePendingTransition(0, 0);
   }
   
   protected void onDestroy() 
   {
      // adview is only assigned in onCreate, and this check skips destroy if it was never set.
      if (adview != null)
         adview.destroy();
      super.onDestroy();
   }
   
   // formats a string
   private SpannableStringBuilder spanme()
   {
      prefs = CustomApplication.getCustomAppContext().getSharedPreferences("oware", MODE_PRIVATE);
      
      // Each row is the level number, fixed padding, then that level's win count, with 0 when the
      // key is missing; for example, l3win = 2 gives the row "3", spaces, "2".
      String st = "1                     " + prefs.getInt("l1win", 0) +
         "\n2                     " + prefs.getInt("l2win", 0) +
         "\n3                     " + prefs.getInt("l3win", 0) +
         "\n4                     " + prefs.getInt("l4win", 0) +
         "\n5                     " + prefs.getInt("l5win", 0) +
         "\n6                     " + prefs.getInt("l6win", 0) +
         "\n7                     " + prefs.getInt("l7win", 0) +
         "\n8                     " + prefs.getInt("l8win", 0) +
         "\n9                     " + prefs.getInt("l9win", 0);
      SpannableStringBuilder span = new SpannableStringBuilder(st);
      // Both spans cover the whole string, so every row is bold and 1.3 times normal size.
      span.setSpan(new StyleSpan(Typeface.BOLD), 0, st.length(), 0);
      span.setSpan(new RelativeSizeSpan(1.3f), 0, st.length(), 0);
      
      return span;
   }
}
