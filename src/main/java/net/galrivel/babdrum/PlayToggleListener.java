/*
 * Switches the settings screen's Play button between starting the test song as looping BGM at the
 * saved song volume and pausing it, and relabels the button to match. The playing flag lives here
 * and starts false, so the first click plays.
 */
package net.galrivel.babdrum;

import android.view.View;
import android.widget.Button;

final class PlayToggleListener implements View.OnClickListener {
	private SettingActivity settingsActivity;
	private boolean playing;
	private final Button playButton;

	PlayToggleListener(SettingActivity settingsActivity, Button button) {
		this.settingsActivity = settingsActivity;
		playButton = button;
		playing = false;
	}

	@Override
	public final void onClick(View v) {
		playing = !playing;
		if (playing) {
			settingsActivity.soundManager.playBgm(
					SoundIds.testSong,
					settingsActivity.settingData.songVolume);
			playButton.setText("Stop");
		} else {
			settingsActivity.soundManager
					.pauseBgm();
			playButton.setText("Play");
		}
	}
}
