/*
 * Ad listener that acts only on a failed ad request, handing the ad slot to AdBannerHelper's own
 * banner; its log line appears only after DebugLog.init has run.
 */
package net.galrivel.babdrum;

import com.google.ads.AdListener;

import net.galrivel.utils.DebugLog;

final class AdLoadListener implements AdListener {
	private AdBannerHelper helper;

	AdLoadListener(AdBannerHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onNoAd() {
		DebugLog.log(this, "onNoAd");
		// No ad came: the fallback banner takes its place.
		helper.showBanner();
	}
}
