/*
 * Multi-touch handler for the pad area that turns each event into per-finger calls to
 * MainActivity.handlePadTouch and keeps the activity's activePointers in step with the fingers.
 * Moves repeat fingers that have already struck, so handlePadTouch and activePointers together
 * must keep a held finger from replaying, as MainActivityTest checks.
 */
package net.galrivel.babdrum;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every finger on the pad touch area to handlePadTouch, and forgets lifted or cancelled
 * fingers.
 */
final class PadTouchListener implements View.OnTouchListener {
	private MainActivity activity;

	PadTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer index bits, so a second finger's down still matches
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// On a down, only the finger at the action index is new; the other fingers were
			// reported earlier.
			activity.handlePadTouch(event.getActionIndex(), event);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move carries every finger still down.
			for (int i = 0, l = event.getPointerCount(); i < l; i++) {
				activity.handlePadTouch(i, event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			activity.activePointers.remove(event.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The last finger up, or a cancel, ends the gesture, so every finger can strike again
			// on its next down.
			activity.activePointers.clear();
			break;
		default:
		}
		// Returning true claims the gesture, so later moves and ups keep coming to this listener.
		return true;
	}
}
