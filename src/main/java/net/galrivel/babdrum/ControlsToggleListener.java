/*
 * Passes a toggle's checked state to MainActivity, which shows the controls panel and pad buttons
 * when checked and hides them otherwise, then plays the press animation on the toggle.
 */
package net.galrivel.babdrum;

import android.widget.CompoundButton;

import net.galrivel.utils.DebugLog;

final class ControlsToggleListener implements CompoundButton.OnCheckedChangeListener {
	private MainActivity activity;

	ControlsToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DebugLog.log(this, "isChecked", isChecked);
		activity.setControlsVisible(isChecked);
		activity.animateView(buttonView);
	}
}
