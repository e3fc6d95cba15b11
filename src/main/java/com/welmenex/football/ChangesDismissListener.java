/*
 * Marks a changes dialog as seen: when its button is clicked, the version code is stored under
 * LastVersionChangesShown, so MainActivity.showChangesIfNew stays silent until a higher version
 * code appears.
 */
package com.welmenex.football;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ChangesDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final SharedPreferences preferences;
	private final int versionCode;

	ChangesDismissListener(MainActivity mainActivity,
			SharedPreferences config, int versionCode) {
		activity = mainActivity;
		preferences = config;
		this.versionCode = versionCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		preferences.edit().putInt(
				"LastVersionChangesShown", versionCode).commit();
	}
}
