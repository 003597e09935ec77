/*
 * Forwards any click to MainActivity.nextSong, which the tests show stepping forward through the
 * edition's songs and wrapping past the last one back to entry 0.
 */
package net.galrivel.babdrum;

import android.view.View;

final class NextSongClickListener implements View.OnClickListener {
	private MainActivity activity;

	NextSongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.nextSong();
	}
}
