/*
 * Stand-in for the AdMob SDK's AdView (com.google.ads), which is not rebuilt here:
 * an empty view that layouts can inflate; it never shows an ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
