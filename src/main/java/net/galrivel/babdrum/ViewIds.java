/*
 * Gathers view IDs from the generated R class as constants, so activities and tests look views up
 * through one class. Tests read the numbered families by name through reflection, as
 * "padVolumeSeekBar" + i, so renaming a field or breaking the 0 to 9 numbering breaks those
 * lookups.
 */
package net.galrivel.babdrum;

/**
 * IDs of the views that the activities look up, as generated for main.xml and setting.xml.
 */
public final class ViewIds {
	/**
	 * Drum screen from here on: the background, whose placeholder colour tells the editions apart
	 * in the tests, and the hint, which the hide controls setting turns INVISIBLE.
	 */
	public static final int backgroundImage = R.id.backgroundImage;
	public static final int hintView = R.id.hintView;
	/**
	 * Shows the SongData name of the current song, for example "No Song" at index 0.
	 */
	public static final int songTitleView = R.id.songTitleView;
	public static final int nextSongButton = R.id.nextSongButton;
	public static final int prevSongButton = R.id.prevSongButton;
	/**
	 * The toggle switches the panel and the pad buttons between VISIBLE and INVISIBLE together;
	 * both start INVISIBLE.
	 */
	public static final int controlsPanel = R.id.controlsPanel;
	public static final int controlsToggle = R.id.controlsToggle;
	public static final int muteToggle = R.id.muteToggle;
	/**
	 * Pad buttons 0 to 9 lie over the touch area, and a touch at a button's centre plays that pad;
	 * their numbers match the pad volume bars and sound test buttons below.
	 */
	public static final int padButton0 = R.id.padButton0;
	public static final int padButton1 = R.id.padButton1;
	public static final int padButton2 = R.id.padButton2;
	public static final int padButton3 = R.id.padButton3;
	public static final int padButton4 = R.id.padButton4;
	public static final int padButton5 = R.id.padButton5;
	public static final int padButton6 = R.id.padButton6;
	public static final int padButton7 = R.id.padButton7;
	public static final int padButton8 = R.id.padButton8;
	public static final int padButton9 = R.id.padButton9;
	public static final int padTouchArea = R.id.padTouchArea;
	/**
	 * Holds the ad in the standard edition, where a click on the container opens the pro prompt;
	 * in pro it is GONE and empty.
	 */
	public static final int adContainer = R.id.adContainer;
	public static final int splashView = R.id.splashView;
	/**
	 * Settings screen from here on: the hide controls checkbox is saved at once, and a touch on
	 * the strength button shows Strong or Weak in the strength label.
	 */
	public static final int hideControlsCheck = R.id.hideControlsCheck;
	public static final int strengthSeekBar = R.id.strengthSeekBar;
	public static final int strengthLabel = R.id.strengthLabel;
	public static final int strengthButton = R.id.strengthButton;
	/**
	 * Plays or stops the test song, and its text switches between Play and Stop.
	 */
	public static final int playButton = R.id.playButton;
	/**
	 * Pro notice: the text holds the pro message and the image opens the pro prompt; the image is
	 * GONE in pro.
	 */
	public static final int proImage = R.id.proImage;
	public static final int proText = R.id.proText;
	public static final int songVolumeSeekBar = R.id.songVolumeSeekBar;
	/**
	 * The pad volume bars and sound test buttons are disabled in the standard edition.
	 */
	public static final int padVolumeSeekBar0 = R.id.padVolumeSeekBar0;
	public static final int padVolumeSeekBar1 = R.id.padVolumeSeekBar1;
	public static final int padVolumeSeekBar2 = R.id.padVolumeSeekBar2;
	public static final int padVolumeSeekBar3 = R.id.padVolumeSeekBar3;
	public static final int padVolumeSeekBar4 = R.id.padVolumeSeekBar4;
	public static final int padVolumeSeekBar5 = R.id.padVolumeSeekBar5;
	public static final int padVolumeSeekBar6 = R.id.padVolumeSeekBar6;
	public static final int padVolumeSeekBar7 = R.id.padVolumeSeekBar7;
	public static final int padVolumeSeekBar8 = R.id.padVolumeSeekBar8;
	public static final int padVolumeSeekBar9 = R.id.padVolumeSeekBar9;
	public static final int soundTestButton0 = R.id.soundTestButton0;
	public static final int soundTestButton1 = R.id.soundTestButton1;
	public static final int soundTestButton2 = R.id.soundTestButton2;
	public static final int soundTestButton3 = R.id.soundTestButton3;
	public static final int soundTestButton4 = R.id.soundTestButton4;
	public static final int soundTestButton5 = R.id.soundTestButton5;
	public static final int soundTestButton6 = R.id.soundTestButton6;
	public static final int soundTestButton7 = R.id.soundTestButton7;
	public static final int soundTestButton8 = R.id.soundTestButton8;
	public static final int soundTestButton9 = R.id.soundTestButton9;
}
