/*
 * Places an inflated AdView inside a caller-supplied container. It then either requests an ad into
 * it or, through showBanner, turns the container itself into a clickable fallback banner. The
 * constructor must run first, because both methods use the view and container it sets up.
 */
package net.galrivel.babdrum;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public final class AdBannerHelper {
	Activity activity;
	ViewGroup container;
	private AdView adView;

	public AdBannerHelper(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
		adView = (AdView) this.activity.getLayoutInflater().inflate(
				LayoutIds.adLayout, null);
		this.container.addView(adView);
	}

	public final void loadAd() {
		// リスナーのインスタンスを生成します.
		adView.setAdListener(new AdLoadListener(this));
		container.setVisibility(View.VISIBLE);
		adView.loadAd(new AdRequest());
	}

	public final void showBanner() {
		container.setBackgroundResource(DrawableIds.fallbackBannerBackground);
		container.setVisibility(View.VISIBLE);
		container.setOnClickListener(new AdClickListener(this));
	}
}
