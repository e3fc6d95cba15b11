/*
 * Hands the com.welmenex.irib package name to FootballUtils.openBazaarPage when the positive
 * button of MainActivity's install prompt is clicked.
 */
package com.welmenex.football;

import android.content.DialogInterface;

class InstallSimayeListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;

	InstallSimayeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		FootballUtils.openBazaarPage(activity, "com.welmenex.irib");
	}
}
