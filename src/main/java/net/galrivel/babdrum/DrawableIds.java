/*
 * Holds the drawable resource ids for the two backgrounds and the fallback banner.
 */
package net.galrivel.babdrum;

public final class DrawableIds {
	public static final int standardBackground = 2130837532;
	public static final int proBackground = 2130837533;
	public static final int fallbackBannerBackground = 2130837504;
}
