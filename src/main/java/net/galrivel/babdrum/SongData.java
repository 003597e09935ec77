/*
 * Song tables that MainActivity steps through by index, one pair of arrays per edition; the pro
 * pair begins with the standard entries, so indices 0 to 2 name the same songs in both editions.
 */
package net.galrivel.babdrum;

/**
 * Each edition's songs; resource IDs and names are index-aligned, and entry 0 stands for no song,
 * so it needs no resource.
 */
public final class SongData {
	/**
	 * Index 0 holds 0 rather than a resource ID; the tests show that choosing it leaves no song
	 * playing.
	 */
	public static final int[] standardSongResIds = { 0, SoundIds.song1,
			SoundIds.song2 };
	public static final String[] standardSongNames = { "No Song", "Rock Beat",
			"Funk Groove" };
	public static final int[] proSongResIds = { 0, SoundIds.song1,
			SoundIds.song2, SoundIds.song3, SoundIds.song4 };
	public static final String[] proSongNames = { "No Song", "Rock Beat",
			"Funk Groove", "Shuffle", "Bossa Nova" };
}
