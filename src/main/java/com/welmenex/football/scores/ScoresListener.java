package com.welmenex.football.scores;

/**
 * Listens to {@link ScoresUpdater}. should be implemented by activities that
 * launches score update
 */
public interface ScoresListener {

	/**
	 * inform implementer that update was successful
	 */
	void onSuccess();

	/**
	 * inform implementer that update failed
	 * 
	 * @param message
	 *            resource id for suitable message to show
	 * @see android.content.res.Resources#getString(int)
	 */
	void showError(int message);

}
