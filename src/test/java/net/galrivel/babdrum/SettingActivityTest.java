/*
 * Robolectric tests of the settings screen, opened through the drum screen's menu so that it
 * receives the same settings extra as in use. Bar changes are written by a delayed AsyncTask save.
 * holdSaves swaps the AsyncTask executor for a paused one, so each test decides when those saves
 * run, and runSaves counts them by the log lines tagged SaveSettingTask. Pro-only controls are
 * checked both before and after the key package is installed in the shadow package manager.
 */
package net.galrivel.babdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The settings screen, opened from the drum screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private ActivityController<MainActivity> main;
	private ActivityController<SettingActivity> controller;
	private SettingActivity activity;
	/**
	 * The paused executor from holdSaves, set up again before every test.
	 */
	private PausedExecutorService saves;

	/** Installs the pro key package, as the store would. */
	static void installProKey() {
		// A PackageInfo with just the name is enough, because isProVersion only checks that the
		// lookup succeeds.
		final PackageInfo info = new PackageInfo();
		info.packageName = ProVersionChecker.proKeyPackage;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Opens the settings screen with the intent that the drum screen's menu starts. */
	static ActivityController<SettingActivity> open(MainActivity main) {
		// Menu item 0 is the settings entry, and the intent it starts carries the settings extra.
		shadowOf(main).clickMenuItem(0);
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Holds the delayed saves until the test lets them run. */
	static PausedExecutorService holdSaves() {
		final PausedExecutorService executor = new PausedExecutorService();
		// Applies to AsyncTasks under Robolectric's paused looper, so later saves queue on this
		// executor until it is run.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		return executor;
	}

	/** Lets the held saves run, and returns how many were written. */
	static int runSaves(PausedExecutorService executor) {
		// Runs the background parts first, then idles the main looper so that each task's
		// main-thread completion runs too.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		int count = 0;
		// A DebugLog line carries the caller's simple class name as its tag and Arrays.toString of
		// its values, so the value "Save." appears as "[Save.]".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SaveSettingTask")) {
			if (item.msg.equals("[Save.]")) count++;
		}
		return count;
	}

	private void start() throws Exception {
		main = MainActivityTest.launch();
		controller = open(main.get());
		activity = controller.get();
	}

	private ShadowSoundPool pads() {
		return MainActivityTest.pads(activity.soundManager);
	}

	private void touchStrengthButton(float pressure) {
		final Button button = (Button) activity.findViewById(ViewIds.strengthButton);
		// A touch at (5, 5), inside the button, with the given pressure, size 1, no meta state,
		// precision 1, device 0 and no edge flags.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, pressure, 1, 0, 1, 1, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, pressure, 1, 0, 1, 1, 0, 0));
	}

	@Before
	public void setUp() {
		MainActivityTest.registerMedia();
		saves = holdSaves();
	}

	@After
	public void tearDown() {
		// Settings go down before the drum screen that opened them.
		controller.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	@Test
	public void hideControls_isSavedAtOnce() throws Exception {
		start();
		final Context context = RuntimeEnvironment.getApplication();
		// No runSaves call is needed, because the checkbox writes the file right away.
		activity.findViewById(ViewIds.hideControlsCheck).performClick();
		assertTrue(SettingData.load(context, "settingData.dat").hideControls);
		activity.findViewById(ViewIds.hideControlsCheck).performClick();
		assertFalse(SettingData.load(context, "settingData.dat").hideControls);
	}

	@Test
	public void strengthButton_showsStrongOrWeakAndPlaysSnare() throws Exception {
		start();
		final TextView label = (TextView) activity.findViewById(ViewIds.strengthLabel);
		// Under the default threshold, 0.45 counts as strong and 0.1 as weak; each touch also
		// plays the snare.
		touchStrengthButton(0.45f);
		assertEquals("Strong", label.getText().toString());
		touchStrengthButton(0.1f);
		assertEquals("Weak", label.getText().toString());
		assertEquals(2, pads().getResourcePlaybacks(SoundIds.snare).size());
		// The strong hit played at full volume and the weak one at 0.3.
		assertEquals(1f, pads().getResourcePlaybacks(SoundIds.snare).get(0).leftVolume, 0.001f);
		assertEquals(0.3f, pads().getResourcePlaybacks(SoundIds.snare).get(1).leftVolume, 0.001f);
	}

	@Test
	public void songVolume_barAndPlayStopReachTheSongPlayer() throws Exception {
		start();
		final Button play = (Button) activity.findViewById(ViewIds.playButton);
		// Play starts the test song through the same SoundManager player that the drum screen
		// uses.
		play.performClick();
		final MediaPlayer player = MainActivityTest.song(activity.soundManager);
		assertEquals(SoundIds.testSong, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
		assertEquals("Stop", play.getText().toString());
		((SeekBar) activity.findViewById(ViewIds.songVolumeSeekBar)).setProgress(40);
		// Progress 40 reaches the player as volume 0.4 at once, without waiting for the save.
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
		play.performClick();
		assertFalse(player.isPlaying());
		assertEquals("Play", play.getText().toString());
	}

	@Test
	public void padVolumes_onlyUsableInProEdition() throws Exception {
		start();
		// The fields padVolumeSeekBar0 to 9 and soundTestButton0 to 9 are read by name through
		// reflection.
		for (int i = 0; i < 10; i++) {
			assertFalse(activity.findViewById(ViewIds.class.getField("padVolumeSeekBar" + i).getInt(null)).isEnabled());
			assertFalse(activity.findViewById(ViewIds.class.getField("soundTestButton" + i).getInt(null)).isEnabled());
		}
		// Called by hand to close the standard edition's screens before the second launch; the
		// @After call then closes the pro screens.
		tearDown();

		final SettingData settingData = new SettingData();
		// lowTomVolume belongs to pad 3, so sound test button 3 must play the low tom at 0.6.
		settingData.lowTomVolume = 0.6f;
		SettingData.save(RuntimeEnvironment.getApplication(), settingData, "settingData.dat");
		// Installed before the second launch, so the new screens start as the pro edition.
		installProKey();
		start();
		assertTrue(activity.findViewById(ViewIds.padVolumeSeekBar3).isEnabled());
		activity.findViewById(ViewIds.soundTestButton3).performClick();
		assertEquals(0.6f, pads().getResourcePlaybacks(SoundIds.lowTom).get(0).leftVolume, 0.001f);
	}

	@Test
	public void bars_aBurstOfChangesIsWrittenOnce() throws Exception {
		start();
		// Four changes on three bars make a single burst, with strength changed twice.
		activity.strengthSeekBar.setProgress(50);
		activity.strengthSeekBar.setProgress(60);
		((SeekBar) activity.findViewById(ViewIds.songVolumeSeekBar)).setProgress(70);
		((SeekBar) activity.findViewById(ViewIds.padVolumeSeekBar4)).setProgress(20);
		// All the held saves run together, and only one is written.
		assertEquals(1, runSaves(saves));

		final SettingData saved = SettingData.load(RuntimeEnvironment.getApplication(), "settingData.dat");
		// The last strength value wins: progress 60 is stored as 0.6, song progress 70 as 0.7, and
		// pad bar 4's progress 20 as the close hi-hat volume 0.2.
		assertEquals(0.6f, saved.strengthThreshold, 0.001f);
		assertEquals(0.7f, saved.songVolume, 0.001f);
		assertEquals(0.2f, saved.closeHihatVolume, 0.001f);
	}
}
