/*
 * Puts the raw sound resource IDs behind named constants, which the sound code and the tests use
 * to play and identify sounds.
 */
package net.galrivel.babdrum;

/**
 * IDs of the raw sounds: the ten pads, the settings screen's test song and the songs.
 */
public final class SoundIds {
	/**
	 * As far as the tests show, the pad sounds are declared in pad order: pad 1 snare, 2 bass
	 * drum, 3 low tom, 4 close hi-hat and 9 ride.
	 */
	public static final int rimShot = R.raw.rim_shot;
	public static final int snare = R.raw.snare;
	public static final int bassDrum = R.raw.bass_drum;
	public static final int lowTom = R.raw.low_tom;
	public static final int closeHihat = R.raw.close_hihat;
	public static final int openHihat = R.raw.open_hihat;
	public static final int highTom = R.raw.high_tom;
	public static final int midTom = R.raw.mid_tom;
	public static final int china = R.raw.china;
	public static final int ride = R.raw.ride;
	public static final int testSong = R.raw.test_song;
	/**
	 * SongData refers to these songs; only its pro tables use song3 and song4.
	 */
	public static final int song1 = R.raw.song1;
	public static final int song2 = R.raw.song2;
	public static final int song3 = R.raw.song3;
	public static final int song4 = R.raw.song4;
}
