/*
 * Robolectric tests of the two editions as a user meets them. The standard edition shows ads with
 * a fallback banner and routes its pro features to the store prompt. The pro edition, made by
 * installing the key package in the shadow package manager, gets the extra songs, its own
 * background and no ads. Each test launches the drum screen as the launcher would, some also open
 * settings, and tearDown takes the screens down in reverse order.
 */
package net.galrivel.babdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The standard edition with its ads and pro prompt, and the pro edition.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionsTest {
	private ActivityController<MainActivity> main;
	private ActivityController<SettingActivity> settings;

	/**
	 * Shared check: the latest alert must be showing, and its positive button must start a view
	 * intent for the key package's store page.
	 */
	private static void assertPromptLeadsToStore(Activity activity) {
		final AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog buttons deliver their listener call through a message, so the looper is idled
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=net.galrivel.babdrum.prokey", store.getDataString());
	}

	@Before
	public void setUp() {
		// Every test needs playable media, and its settings saves are held so that no delayed
		// write runs in the middle of a test.
		MainActivityTest.registerMedia();
		SettingActivityTest.holdSaves();
	}

	@After
	public void tearDown() {
		// Only tests that open settings set this field, and settings go down before the drum
		// screen that opened them.
		if (settings != null) settings.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	@Test
	public void standardEdition_fallbackBannerOpensProPromptToStore() throws Exception {
		main = MainActivityTest.launch();
		final ViewGroup adContainer = (ViewGroup) main.get().findViewById(ViewIds.adContainer);
		assertEquals(View.VISIBLE, adContainer.getVisibility());
		// The ad view sits first in the container, while the click below goes to the container
		// itself, which carries the fallback banner's handler.
		assertTrue(adContainer.getChildAt(0) instanceof AdView);
		assertEquals(0xFFFFA000, MainActivityTest.color(adContainer.getBackground()));
		adContainer.performClick();
		assertPromptLeadsToStore(main.get());
	}

	@Test
	public void standardEdition_settingsSayPadVolumesArePro() throws Exception {
		main = MainActivityTest.launch();
		settings = SettingActivityTest.open(main.get());
		final SettingActivity activity = settings.get();
		assertTrue(((TextView) activity.findViewById(ViewIds.proText)).getText().toString()
				.contains("only available to Bab Drum pro users"));
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.adContainer).getVisibility());
		activity.findViewById(ViewIds.proImage).performClick();
		assertPromptLeadsToStore(activity);
	}

	@Test
	public void proEdition_hasProSongsAndBackgroundAndNoAd() throws Exception {
		// Installing the key before launch makes both screens start as the pro edition.
		SettingActivityTest.installProKey();
		main = MainActivityTest.launch();
		final MainActivity activity = main.get();
		assertEquals(0xFF6E143C, MainActivityTest.color(activity.backgroundImage.getDrawable()));
		final ViewGroup adContainer = (ViewGroup) activity.findViewById(ViewIds.adContainer);
		assertEquals(View.GONE, adContainer.getVisibility());
		assertEquals(0, adContainer.getChildCount());
		// Stepping back from entry 0 lands on the last pro song, which only the pro tables
		// contain.
		activity.findViewById(ViewIds.prevSongButton).performClick();
		assertEquals("Bossa Nova", ((TextView) activity.findViewById(ViewIds.songTitleView)).getText().toString());
		// The song player must have switched to the pro-only resource, not just the title.
		assertEquals(SoundIds.song4, shadowOf(MainActivityTest.song(activity.soundManager)).getSourceResId());

		settings = SettingActivityTest.open(activity);
		assertEquals(View.GONE, settings.get().findViewById(ViewIds.adContainer).getVisibility());
		// With the image GONE, no pro prompt can be reached from the settings screen.
		assertEquals(View.GONE, settings.get().findViewById(ViewIds.proImage).getVisibility());
	}
}
