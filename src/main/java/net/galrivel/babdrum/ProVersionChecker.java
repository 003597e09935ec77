/*
 * Edition check and upsell prompt, used by the ad banner and the settings screen. isProVersion
 * asks the package manager for the key package and reads a NameNotFoundException as the standard
 * edition. showProPrompt builds an alert whose positive button hands off to StoreClickListener,
 * which opens the store page for that same package name.
 */
package net.galrivel.babdrum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells the editions apart: the pro edition is this app with the pro key package installed
 * beside it.
 */
public final class ProVersionChecker {
	/** The pro key package, sold in the store; nothing else turns the pro edition on. */
	static final String proKeyPackage = "net.galrivel.babdrum.prokey";

	public static boolean isProVersion(Context context) {
		try {
			// Flags 0 requests no extra details; only whether the lookup throws matters, so an
			// installed package with this name is enough.
			context.getPackageManager().getPackageInfo(proKeyPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Offers the pro edition: one button leads to its store page, the other cancels.
	 */
	public static void showProPrompt(Context context) {
		// The context must be able to host a dialog; AdClickListener passes an activity here.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Bab Drum Pro");
		builder.setMessage("This feature is only available to Bab Drum pro users.");
		builder.setPositiveButton("Get Pro", new StoreClickListener(context));
		// A null listener still lets Cancel close the dialog, because AlertDialog buttons dismiss
		// the dialog after any listener runs.
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}
}
