/*
 * Stand-in for the ad service's banner view: no ad service is reached here, so every request ends
 * with no ad, and the app shows its own fallback banner.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The request is ignored, whereas the real banner fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		if (adListener != null) adListener.onNoAd();
	}
}
