/*
 * Dialog button handler that finishes the given MainActivity whichever button was pressed, since
 * the which argument is ignored; the low memory test reaches it through the positive button.
 */
package net.galrivel.babdrum;

import android.content.DialogInterface;

/**
 * The low memory dialog's only button: ends the activity.
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private MainActivity activity;

	FinishOnClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
