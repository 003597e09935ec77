/*
 * Robolectric test that starts TestSettingActivity, checks the labels of its four buttons in
 * order, and clicks set and then write. It then reads the settings back through createFromFile and
 * checks that the log button's output matches them.
 */
package net.galrivel.babdrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The test screen and its setting tests.
 */
@RunWith(RobolectricTestRunner.class)
public class TestSettingActivityTest {
	@Test
	public void tests_setWriteThenCreateFromFileReadsBack() {
		final TestSettingActivity activity = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
		final ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
		final ViewGroup buttons = (ViewGroup) layout.getChildAt(0);
		final String[] names = { "createFromFile", "set", "write", "log" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Button) buttons.getChildAt(i)).getText().toString());
		}
		// The read-back below relies on set being clicked before write, and expects hideControls
		// true and both floats at 0.5, within 0.001.
		buttons.getChildAt(1).performClick();
		buttons.getChildAt(2).performClick();
		final SettingData read = activity.createFromFile();
		assertTrue(read.hideControls);
		assertEquals(0.5f, read.strengthThreshold, 0.001f);
		assertEquals(0.5f, read.rideVolume, 0.001f);
		buttons.getChildAt(3).performClick();
		// The fifth child, after the four buttons, is taken to be the text view where the log
		// click writes "log: " followed by the read data's string form.
		final TextView result = (TextView) buttons.getChildAt(4);
		assertEquals("log: " + read, result.getText().toString());
	}
}
