/*
 * Passes each click on the pro image to ProVersionChecker.showProPrompt, using the context stored
 * by the settings activity.
 */
package net.galrivel.babdrum;

import android.view.View;

final class ProPromptClickListener implements View.OnClickListener {
	private SettingActivity settingsActivity;

	ProPromptClickListener(SettingActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View v) {
		ProVersionChecker.showProPrompt(settingsActivity.activityContext);
	}
}
