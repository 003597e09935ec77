/*
 * Holds the layout resource ids that the activities and the ad banner inflate.
 */
package net.galrivel.babdrum;

public final class LayoutIds {
	public static final int adLayout = 2130903040;
	public static final int mainLayout = 2130903041;
	public static final int settingLayout = 2130903042;
}
