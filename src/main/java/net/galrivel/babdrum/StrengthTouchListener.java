/*
 * Test pad for the strength threshold. On the first finger down it records the touch pressure as
 * the strength slider's secondary progress and labels the hit Strong or Weak against the
 * threshold. It then plays the snare sample at full or 0.3 of its volume, the same scaling
 * MainActivity uses. The touching flag blocks repeats until an up or cancel arrives.
 */
package net.galrivel.babdrum;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class StrengthTouchListener implements View.OnTouchListener {
	private SettingActivity settingsActivity;
	private boolean touching;

	StrengthTouchListener(SettingActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
		this.touching = false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
		if (maskedAction == MotionEvent.ACTION_DOWN) {
			if (!touching) {
				touching = true;
				final float pressure = event.getPressure();
				// Pressure 0.42 gives secondary progress 42, which is Strong with the threshold
				// slider at 30; pressure 0.30 gives 30, which is not above 30 and so counts as
				// Weak.
				final int progress = (int) (pressure * 100);
				settingsActivity.strengthSeekBar.setSecondaryProgress(progress);
				final boolean strong = settingsActivity.strengthSeekBar
						.getProgress() < settingsActivity.strengthSeekBar
						.getSecondaryProgress();
				final float magnitude = strong ? 1.0f : 0.3f;
				if (strong) {
					settingsActivity.strengthLabel.setTextColor(Color.RED);
					settingsActivity.strengthLabel.setText("Strong");
				} else {
					settingsActivity.strengthLabel.setTextColor(Color.BLUE);
					settingsActivity.strengthLabel.setText("Weak");
				}
				settingsActivity.soundManager
						.playSound(
								1,
								magnitude * settingsActivity.padVolumes[1]
 );
			}
		} else if (maskedAction == MotionEvent.ACTION_UP
				|| maskedAction == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		// Consuming the touch ensures ACTION_UP or ACTION_CANCEL arrives and resets touching.
		return true;
	}
}
