/*
 * Copies the hide-controls checkbox state into the settings activity's SettingData and writes the
 * whole object to settingData.dat at once, so MainActivity reads the new value on its next resume.
 */
package net.galrivel.babdrum;

import android.widget.CompoundButton;

final class HideControlsCheckListener implements CompoundButton.OnCheckedChangeListener {
	private SettingActivity settingsActivity;

	HideControlsCheckListener(SettingActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		settingsActivity.settingData.hideControls = isChecked;
		SettingData.save(settingsActivity.getApplicationContext(), settingsActivity.settingData, "settingData.dat");
	}
}
