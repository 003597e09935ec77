/*
 * Static switch for debug logging: log does nothing until init runs, then writes Log.d lines
 * tagged with the caller's simple class name. For example, a SaveSettingTask logging "Save."
 * writes "[Save.]", the line SettingActivityTest counts.
 */
package net.galrivel.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log, silent until init is called.
 */
public final class DebugLog {
	/**
	 * Static, so a single init call turns logging on for every caller in the process.
	 */
	private static boolean enabled = false;

	public static void init() {
		enabled = true;
	}

	/**
	 * Writes one debug line, tagged with the caller's class name, with the values.
	 */
	public static void log(Object caller, Object... values) {
		if (enabled) {
			Log.d(caller.getClass().getSimpleName(), Arrays.toString(values));
		}
	}
}
