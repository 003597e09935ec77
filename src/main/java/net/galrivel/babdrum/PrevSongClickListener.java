/*
 * Forwards any click to MainActivity.prevSong; the tests show that stepping back from entry 0
 * wraps to the edition's last song, which is Funk Groove in standard and Bossa Nova in pro.
 */
package net.galrivel.babdrum;

import android.view.View;

final class PrevSongClickListener implements View.OnClickListener {
	private MainActivity activity;

	PrevSongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.prevSong();
	}
}
