/*
 * Shows the game rules as enlarged text in a title-less activity with a banner ad, and closes
 * without a transition animation.
 */
package com.dorlanor.oware;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Window;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class InstructionsActivity extends Activity {
	private TextView instr_view;
	private AdView adview; 

	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		// The title bar has to be removed before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instr_board);
	    instr_view = (TextView)findViewById(R.id.instr_text);
	    instr_view.setText(spanme(),BufferType.SPANNABLE);
	    adview = (AdView)findViewById(R.id.adinst);
	    AdRequest req = new AdRequest();
	    // Registered test devices, including the emulator, receive test ads instead of live ones.
	    req.addTestDevice(AdRequest.TEST_EMULATOR);
	    req.addTestDevice("TEST_DEVICE_ID");
	    
	    adview.loadAd(req);
	      
	    
	 }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so that the closing activity switches with no animation.
		overridePendingTransition(0, 0);
	}
	private SpannableStringBuilder spanme(){
		String st = "Strategically choose a hole on your side to win seeds from the opponents side. When the last seed in your hand falls"
			+" in opponent's hole with one or two seeds, you win the hole or the contiguous holes with two or three seeds. Have fun!";
		SpannableStringBuilder span = new SpannableStringBuilder(st);
		// The whole text is drawn at 1.35 times the view's text size.
		span.setSpan(new RelativeSizeSpan(1.35f), 0, st.length(), 0);
		return span;
	}
	
	@Override
	protected void onDestroy() {
	    // The ad view is destroyed before super.onDestroy so that it stops along with the
	    // activity.
	    if (adview != null) {
	      adview.destroy();
	    }
	    super.onDestroy();
	}

}
