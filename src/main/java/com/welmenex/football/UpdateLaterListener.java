package com.welmenex.football;

import android.content.DialogInterface;

/**
 * "Later" records today's day of the year, which suppresses the version check until that day
 * number changes.
 */
class UpdateLaterListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateLaterListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.getPreferences(0).edit().putInt("LastUpdateDay", FootballUtils.currentYearDay()).commit();
	}
}
