/*
 * Dialog button that opens the store listing for the pro key package, with the package name taken
 * from ProVersionChecker.proKeyPackage so that the prompt and the edition check name the same
 * package.
 */
package net.galrivel.babdrum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The pro prompt's button: opens the store page of the pro key package.
 */
final class StoreClickListener implements DialogInterface.OnClickListener {
	private Context context;

	StoreClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The installed store app resolves the market scheme; EditionsTest checks this exact URI,
		// with the package name appended.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ ProVersionChecker.proKeyPackage)));
	}
}
