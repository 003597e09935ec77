/*
 * Listener for the splash fade-out that acts only when the fade ends: it removes the splash from
 * the layout and starts the current song unless the activity is muted. It also writes
 * MainActivity.firstResume, a flag that onResume reads.
 */
package net.galrivel.babdrum;

import android.view.View;
import android.view.animation.Animation;

import net.galrivel.utils.DebugLog;

final class SplashAnimationListener implements Animation.AnimationListener {
	private MainActivity activity;

	SplashAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		DebugLog.log(this, "onAnimationEnd");
		// GONE, rather than INVISIBLE, also frees the splash's layout space; the start test
		// expects exactly GONE after about 1.7 seconds.
		activity.findViewById(ViewIds.splashView).setVisibility(View.GONE);
		// From now on onResume plays the song itself; the first song starts here, as it would
		// there.
		activity.firstResume = false;
		// While muted, no song starts here at all; the start test shows that the song player stays
		// null until this point.
		if (!activity.muting) activity.playCurrentSong();
	}
}
