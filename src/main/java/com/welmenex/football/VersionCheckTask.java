package com.welmenex.football;

import android.os.AsyncTask;

/**
 * Fetches one line from the given URL and prompts for an update when it parses to a number above
 * versionCode.
 */
class VersionCheckTask extends AsyncTask {
	VersionCheckTask(MainActivity mainActivity, int i) {
		super();
		activity = mainActivity;
		versionCode = i;
	}

	protected Boolean checkVersion(String as[]) {
		// A missing line or one that is not an integer counts as no update.
		String s = FootballUtils.fetchUrlLine(as[0]);
		if (s == null)
			return Boolean.valueOf(false);
		int i;
		try {
			i = Integer.valueOf(s).intValue();
		} catch (Exception exception) {
			exception.printStackTrace();
			return Boolean.valueOf(false);
		}
		return i > versionCode ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	/**
	 * Runs on the main thread, where the prompt dialog may be shown.
	 */
	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (result.booleanValue())
			activity.showUpdatePrompt();
	}

	@Override
	protected Object doInBackground(Object[] aobj) {
		return checkVersion((String[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResult((Boolean) obj);
	}

	final MainActivity activity;
	int versionCode;
}
