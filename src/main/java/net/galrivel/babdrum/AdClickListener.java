/*
 * Click handler for the fallback banner that AdBannerHelper shows when no ad loads; any click
 * opens the pro prompt over the helper's activity.
 */
package net.galrivel.babdrum;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	private AdBannerHelper helper;

	AdClickListener(AdBannerHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(View v) {
		// The fallback banner advertises the pro edition.
		ProVersionChecker.showProPrompt(helper.activity);
	}
}
