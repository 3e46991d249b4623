/*
 * Shows a rating prompt whose button sends the user to the app's store page. onCreate fills the
 * text view with styled text from spanme and registers the activity as the button's click
 * listener, so every tap goes through onClick to rateApp. While the screen is visible, the
 * background MusicService is started in onResume and stopped in onPause, but only when the
 * "sound_on" preference is true or unset.
 */
package com.dorlanor.oware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class RateMeActivity  extends Activity implements OnClickListener
{
   TextView tview;
   Button rate;

   Context context;
   
   private SharedPreferences prefs;
   
   protected void onCreate(Bundle savedInstanceState)
   {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      super.onCreate(savedInstanceState);
      
      context = getApplicationContext();
      
      setContentView(R.layout.rateme_board);
      tview = (TextView) findViewById(R.id.r_text);
      
      rate = (Button) findViewById(R.id.rate);
      // BufferType.SPANNABLE keeps the size and bold spans from spanme when the text is set.
      tview.setText(spanme(), TextView.BufferType.SPANNABLE);
      
      rate.setOnClickListener(this);
   }
   
   public void onBackPressed() 
   {
      super.onBackPressed();
      overridePendingTransition(0, 0);
   }

   protected void onPause() 
   {
      super.onPause();
      
      // Read prefs - sound
      prefs = getSharedPreferences("oware", MODE_PRIVATE);
      
      // A missing "sound_on" key counts as true, so music is handled even before the user sets the
      // option.
      if (prefs.getBoolean("sound_on", true))
         stopService(new Intent(this, MusicService.class));
   }
   
   protected void onResume() 
   {
      super.onResume();
      
      // Read prefs - sound
      prefs = getSharedPreferences("oware", MODE_PRIVATE);
      
      if (prefs.getBoolean("sound_on", true))
         startService(new Intent(this, MusicService.class));
   }
   
   public void onClick(View v) 
   {
      rateApp();
   }
   
   private void rateApp()
   {
      String package_name = context.getApplicationInfo().packageName;

      try 
      {
         // The market: scheme is handled by the store app, using the package name of the running
         // application.
         Uri appUri = Uri.parse("market://details?id=" + package_name);
         Intent intent = new Intent(Intent.ACTION_VIEW,appUri);
         startActivity(intent);
      } 
      catch (Exception e) 
      {
         Uri webUri = Uri.parse("https://play.google.com/store");
         Intent intent = new Intent(Intent.ACTION_VIEW,webUri);
         startActivity(intent);
      }
   }
   
   // formats a string
   private SpannableStringBuilder spanme()
   {
      String st = "Rate me in Android market:\n\n" +
         "If you like Oware, please support us by rating it in the Android market. Best regards.";
      SpannableStringBuilder span = new SpannableStringBuilder(st);
      // Offsets 0 to 26 cover exactly "Rate me in Android market:", so the header's length must
      // match if that text changes.
      span.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, 0);
      span.setSpan(new RelativeSizeSpan(1.5f), 0, 26, 0);
      // Index 26 is the first newline and 27 the second, so this span covers the whole paragraph
      // after the header.
      span.setSpan(new RelativeSizeSpan(1.3f), 27, st.length(), 0);   
      
      return span;
   }
}
