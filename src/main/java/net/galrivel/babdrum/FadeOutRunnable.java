/*
 * Deferred task that holds a MainActivity and a prepared fade-out; when run, it looks up the
 * splash view and starts the fade. SplashAnimationListener handles the fade's end by hiding the
 * splash and starting the song.
 */
package net.galrivel.babdrum;

import android.view.animation.Animation;

/**
 * Starts the splash's fade-out once the first screen has been shown.
 */
final class FadeOutRunnable implements Runnable {
	private MainActivity activity;
	private final Animation fadeOut;

	FadeOutRunnable(MainActivity activity, Animation fadeOut) {
		this.activity = activity;
		this.fadeOut = fadeOut;
	}

	@Override
	public final void run() {
		activity.findViewById(ViewIds.splashView).startAnimation(fadeOut);
	}
}
