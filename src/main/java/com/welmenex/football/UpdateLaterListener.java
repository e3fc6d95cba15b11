/*
 * Stores today's year day as LastUpdateDay when the update prompt is declined, so
 * MainActivity.checkForUpdate skips the network check until the day changes.
 */
package com.welmenex.football;

import android.content.Context;
import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateLaterListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("LastUpdateDay", FootballUtils.currentYearDay()).commit();
	}
}
