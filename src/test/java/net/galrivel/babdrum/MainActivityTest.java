/*
 * Robolectric tests of the drum screen, driven as a device would drive it. The screen is launched
 * through the package manager's launch intent with window focus and touched with hand-built
 * multi-finger events at the centres of pad buttons. Results are checked through the shadows of
 * the SoundPool and MediaPlayer that SoundManager holds privately. Time is advanced by idling the
 * main looper, which runs the splash fade and its end listener. The static helpers here are shared
 * with EditionsTest and SettingActivityTest.
 */
package net.galrivel.babdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The drum screen, started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by start; tearDown skips the teardown when a test never launched the screen.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** Media that the host can play: every source lasts one second. */
	static void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// One second of duration with no preparation delay makes every song and the test
				// sound ready as soon as they are prepared.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}

	/** Starts the manifest's launcher activity, as a device does, with window focus. */
	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> launch() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// Going through the launch intent also checks the manifest: its launcher activity must be
		// MainActivity for the cast to hold when a test uses it.
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		final Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		final ActivityController<MainActivity> controller = (ActivityController<MainActivity>) Robolectric
				.buildActivity(launcher, intent).setup();
		// setup does not grant window focus, so focus is given here as a device would give it once
		// the window shows.
		controller.windowFocusChanged(true);
		return controller;
	}

	/** Lets the splash fade out. */
	static void idle(long millis) {
		// idleFor advances the looper clock and runs every main-looper task that falls due within
		// the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ShadowSoundPool pads(SoundManager soundManager) {
		// The sound pool and the song player are private fields of SoundManager, reached by
		// reflection, so renaming soundPool or bgmPlayer breaks these helpers.
		return shadowOf((SoundPool) ReflectionHelpers.getField(soundManager, "soundPool"));
	}

	static MediaPlayer song(SoundManager soundManager) {
		// null until a song has been started, as the start test checks before the splash ends.
		return ReflectionHelpers.getField(soundManager, "bgmPlayer");
	}

	/** The colour of a placeholder image. */
	static int color(Drawable drawable) {
		// Reads only the top-left pixel, so images are told apart by that pixel alone.
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}

	/** One touch event, one finger per point, in window coordinates. */
	private static MotionEvent touch(int action, float pressure, float[]... points) {
		// Each finger gets a pointer ID equal to its index (0, 1, ...), so in these events the
		// index and the ID always coincide.
		final int count = points.length;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
			// Every finger in one event shares one pressure, and pressure decides whether a hit is
			// strong or weak; with the default settings 1 plays at full volume and 0.1 plays
			// softly.
			coords[i].pressure = pressure;
			coords[i].size = 1;
		}
		// Arguments after the coordinates: no meta or button state, precision 1 on both axes,
		// device 0, no edge flags, touchscreen source and flags 0.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	/** The middle of a pad button, in window coordinates. */
	private float[] pad(int viewId) {
		final View button = activity.findViewById(viewId);
		final int[] location = new int[2];
		// Window coordinates fit activity.dispatchTouchEvent, because the event enters at the root
		// of the window.
		button.getLocationInWindow(location);
		// For example, a button at (100, 200) that is 80 by 60 gives the point (140, 230).
		return new float[] { location[0] + button.getWidth() / 2f, location[1] + button.getHeight() / 2f };
	}

	private List<ShadowSoundPool.Playback> played(int soundId) {
		// Playbacks are recorded per loaded resource, each with the volume it was played at.
		return pads(activity.soundManager).getResourcePlaybacks(soundId);
	}

	private void hit(int viewId, float pressure) {
		// A down and an up at the same point make one tap, which can play the pad only once.
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, pressure, pad(viewId)));
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, pressure, pad(viewId)));
	}

	private String title() {
		return ((TextView) activity.findViewById(ViewIds.songTitleView)).getText().toString();
	}

	private void start() throws Exception {
		controller = launch();
		activity = controller.get();
	}

	@Before
	public void setUp() {
		// Registered before every launch, since songs and test sounds are prepared during the
		// test.
		registerMedia();
	}

	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy();
	}

	@Test
	public void start_showsDrumScreenThenPlaysSavedSongAfterSplash() throws Exception {
		// The preference file badDram, with songId "2", holds a saved song index that launch
		// reads; index 2 is Funk Groove in the standard table.
		RuntimeEnvironment.getApplication().getSharedPreferences("badDram", Context.MODE_PRIVATE).edit()
				.putString("songId", "2").commit();
		start();
		final Bitmap background = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
		// Standard edition background; EditionsTest expects a different colour in pro.
		assertEquals(0xFF142878, color(activity.backgroundImage.getDrawable()));
		// With the default settings, the controls overlay and the pads start hidden and the hint
		// starts shown.
		assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.controlsPanel).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.padButton0).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.hintView).getVisibility());
		final View splash = activity.findViewById(ViewIds.splashView);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// No song player exists yet, because the song waits for the splash to end.
		assertNull(song(activity.soundManager));

		// 1.7 seconds of looper time lets the fade reach its end listener, which hides the splash
		// and starts the saved song.
		idle(1700);
		assertEquals(View.GONE, splash.getVisibility());
		final MediaPlayer player = song(activity.soundManager);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(SoundIds.song2, shadowOf(player).getSourceResId());
		assertEquals("Funk Groove", title());
		// Prints a one-line launch summary to the test output; it asserts nothing.
		System.out.println("Bab Drum is up: " + activity.getClass().getSimpleName() + " from the launcher, background "
				+ Integer.toHexString(DrawableIds.standardBackground) + " decoded (" + background.getWidth() + "x"
				+ background.getHeight() + "), playing " + title());
	}

	@Test
	public void pads_playTheirSoundWeakHitsSoftlyAndAHeldFingerOnce() throws Exception {
		start();
		// Pad 2 is the bass drum and pad 1 is the snare.
		final float[] bassDrum = pad(ViewIds.padButton2);
		final float[] snare = pad(ViewIds.padButton1);
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1f, bassDrum));
		// Index 1 is packed into the action's pointer index bits, marking the second finger, with
		// pressure 0.1 on the snare, as the one that went down.
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0.1f, bassDrum, snare));
		// The first finger slides onto the low tom while still down.
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1f, pad(ViewIds.padButton3), snare));
		// The up carries only the first finger; the snare finger's own lift is never sent, and the
		// up clears every finger.
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1f, pad(ViewIds.padButton3)));

		// The bass drum played once at full volume, even though later events kept reporting the
		// finger on it.
		assertEquals(1, played(SoundIds.bassDrum).size());
		assertEquals(1f, played(SoundIds.bassDrum).get(0).leftVolume, 0.001f);
		assertEquals(1, played(SoundIds.snare).size());
		// Pressure 0.1 is a weak hit, which plays at 0.3.
		assertEquals(0.3f, played(SoundIds.snare).get(0).leftVolume, 0.001f);
		// A finger that has already struck does not play the pad it slides onto.
		assertTrue(played(SoundIds.lowTom).isEmpty());

		// Once lifted, the same finger plays again.
		hit(ViewIds.padButton3, 1f);
		assertEquals(1, played(SoundIds.lowTom).size());
	}

	@Test
	public void songButtons_wrapAroundAndLoopAtSongVolume() throws Exception {
		// Settings saved to settingData.dat before launch give the song player a volume of 0.4.
		final SettingData settingData = new SettingData();
		settingData.songVolume = 0.4f;
		SettingData.save(RuntimeEnvironment.getApplication(), settingData, "settingData.dat");
		start();
		idle(1700);
		// Stepping back from entry 0 wraps to the last standard song, index 2.
		activity.findViewById(ViewIds.prevSongButton).performClick();
		// The player is read again after each switch, because changing songs may replace it.
		MediaPlayer player = song(activity.soundManager);
		assertEquals(SoundIds.song2, shadowOf(player).getSourceResId());
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
		assertTrue(player.isLooping());
		assertEquals("Funk Groove", title());

		activity.findViewById(ViewIds.nextSongButton).performClick();
		// Stepping forward from the last song wraps to entry 0, which has no resource.
		assertEquals("No Song", title());
		// Entry 0 leaves no song playing.
		assertFalse(song(activity.soundManager).isPlaying());

		activity.findViewById(ViewIds.nextSongButton).performClick();
		player = song(activity.soundManager);
		// One more step reaches index 1, Rock Beat, which plays from song1.
		assertEquals(SoundIds.song1, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
	}

	@Test
	public void mute_silencesSongAndPadsAndUnmutes() throws Exception {
		start();
		idle(1700);
		// Moves to Rock Beat so that a song is playing when mute is pressed.
		activity.nextSong();
		activity.muteButton.performClick();
		// Muting sets the song's volume to 0 instead of stopping it.
		assertEquals(0f, shadowOf(song(activity.soundManager)).getLeftVolume(), 0.001f);
		// The mute button's animation is cleared first, so the check below proves that a pad hit
		// while muted starts it again.
		activity.muteButton.clearAnimation();
		hit(ViewIds.padButton1, 1f);
		// While muted, pads play nothing at all.
		assertTrue(played(SoundIds.snare).isEmpty());
		assertNotNull(activity.muteButton.getAnimation());

		activity.muteButton.performClick();
		// Unmuting restores the song volume setting, which is 1 by default.
		assertEquals(1f, shadowOf(song(activity.soundManager)).getLeftVolume(), 0.001f);
		hit(ViewIds.padButton1, 1f);
		assertEquals(1, played(SoundIds.snare).size());
	}

	@Test
	public void controlsToggle_showsAndHidesOverlayAndPads() throws Exception {
		start();
		final View toggle = activity.findViewById(ViewIds.controlsToggle);
		// One click shows the panel and the pads, and pads still play through the touch area while
		// shown.
		toggle.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.controlsPanel).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.padButton9).getVisibility());
		hit(ViewIds.padButton9, 1f);
		assertEquals(1, played(SoundIds.ride).size());
		// A second click hides both again.
		toggle.performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.controlsPanel).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.padButton9).getVisibility());
	}

	@Test
	public void settingMenu_opensSettingsAndSavedSettingsApplyOnReturn() throws Exception {
		// Saves from the settings screen are held so that the test can count them.
		final PausedExecutorService saves = SettingActivityTest.holdSaves();
		start();
		// Menu item 0 starts SettingActivity with the current settings as a serializable extra.
		shadowOf(activity).clickMenuItem(0);
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1f, ((SettingData) intent.getSerializableExtra("settingData")).songVolume, 0.001f);
		// The drum screen is paused and stopped, as it would be while the settings screen covers
		// it.
		controller.pause().stop();

		final ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, intent)
				.setup();
		settings.get().findViewById(ViewIds.hideControlsCheck).performClick();
		// Progress 80 sets the strength threshold to 0.8; like other bar changes, it goes through
		// the delayed save.
		settings.get().strengthSeekBar.setProgress(80);
		// The single bar change gives exactly one written save.
		assertEquals(1, SettingActivityTest.runSaves(saves));
		settings.pause().stop().destroy();

		// Restarting and resuming reloads the saved settings.
		controller.restart().resume();
		assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.hintView).getVisibility());
		// With the threshold at 0.8, pressure 0.5 is now a weak hit and plays at 0.3.
		hit(ViewIds.padButton1, 0.5f);
		assertEquals(0.3f, played(SoundIds.snare).get(0).leftVolume, 0.001f);
	}

	@Test
	public void pauseAndResume_keepSongIndexAndMuteWhilePaused() throws Exception {
		start();
		idle(1700);
		activity.nextSong();
		// Two steps forward from entry 0 reach index 2.
		activity.nextSong();
		controller.pause();
		// Pausing stores the index as a string under songId in badDram and silences the song with
		// volume 0.
		assertEquals("2", activity.getSharedPreferences("badDram", Context.MODE_PRIVATE).getString("songId", null));
		assertEquals(0f, shadowOf(song(activity.soundManager)).getLeftVolume(), 0.001f);

		// The field is overwritten to show that resume reads the index back from the preferences,
		// not from memory.
		activity.currentSongIndex = 0;
		controller.resume();
		assertEquals(2, activity.currentSongIndex);
		final MediaPlayer player = song(activity.soundManager);
		assertEquals(SoundIds.song2, shadowOf(player).getSourceResId());
		// Resume brings back the Funk Groove resource at full volume.
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0.001f);
	}

	@Test
	public void lowMemory_dialogThatCannotBeCancelledFinishes() throws Exception {
		// The callback is registered before launch so that its factory is in place before the
		// activity inflates anything.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new FirstInflationFails());
		start();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog cannot be cancelled, so Back does not close it and only its button is left.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener call comes through a message, so the looper is idled before
		// finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/** Makes the first view that an activity inflates fail, as it would without memory. */
	static final class FirstInflationFails implements Application.ActivityLifecycleCallbacks, LayoutInflater.Factory2 {
		/**
		 * Set on the first call, so only one inflation fails; later calls return null and let the
		 * inflater build the view itself.
		 */
		private boolean failed;

		@Override
		public void onActivityPreCreated(Activity activity, Bundle state) {
			// Runs before the activity's onCreate, so the factory already applies to the first
			// setContentView.
			activity.getLayoutInflater().setFactory2(this);
		}

		@Override
		public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
			return onCreateView(name, context, attrs);
		}

		@Override
		public View onCreateView(String name, Context context, AttributeSet attrs) {
			if (failed) return null;
			failed = true;
			// OutOfMemoryError is an Error, not an Exception, so only code that catches Error or
			// Throwable can turn it into the dialog.
			throw new OutOfMemoryError();
		}

		/**
		 * Only the pre-create hook does anything; the other interface methods are left empty.
		 */
		public void onActivityCreated(Activity a, Bundle b) {}
		public void onActivityStarted(Activity a) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivityStopped(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		public void onActivityDestroyed(Activity a) {}
	}
}
