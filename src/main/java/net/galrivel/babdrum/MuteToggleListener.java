/*
 * Stores the mute toggle's state in MainActivity.muting, which handlePadTouch and onResume read,
 * and mutes or unmutes the shared SoundManager to match before animating the toggle.
 */
package net.galrivel.babdrum;

import android.widget.CompoundButton;

import net.galrivel.utils.DebugLog;

final class MuteToggleListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	MuteToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DebugLog.log(this, "onCheckedChanged", isChecked);
		activity.muting = isChecked;
		activity.soundManager.setMute(activity.muting);
		activity.animateView(buttonView);
	}
}
