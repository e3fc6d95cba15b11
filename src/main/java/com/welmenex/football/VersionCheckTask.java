/*
 * Fetches one line from the update URL on a background thread, parses it as the newest version
 * code, and on the UI thread asks MainActivity to show the update prompt if it exceeds the running
 * version.
 */
package com.welmenex.football;

import android.os.AsyncTask;

class VersionCheckTask extends AsyncTask {
	VersionCheckTask(MainActivity mainActivity, int versionCode) {
		activity = mainActivity;
		this.versionCode = versionCode;
	}

	/**
	 * Only the first URL is used. Example: line "57" with versionCode 55 returns true; a null
	 * line, a non-numeric line or "55" returns false.
	 */
	protected Boolean checkVersion(String urls[]) {
		String line = FootballUtils.fetchUrlLine(urls[0]);
		if (line == null)
			return false;
		int newest;
		try {
			newest = Integer.parseInt(line);
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
		return newest > versionCode;
	}

	protected void handleResult(Boolean result) {
		// Runs on the UI thread through onPostExecute, so showUpdatePrompt may build a dialog
		// here.
		super.onPostExecute(result);
		if (result)
			activity.showUpdatePrompt();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return checkVersion((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResult((Boolean) obj);
	}

	final MainActivity activity;
	int versionCode;
}
