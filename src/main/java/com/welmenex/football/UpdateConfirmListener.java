/*
 * Calls FootballUtils.rateApp with the activity when the Yes button of MainActivity's update
 * prompt is clicked.
 */
package com.welmenex.football;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateConfirmListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		FootballUtils.rateApp(activity);
	}
}
