package com.welmenex.football.scores;

import android.app.ProgressDialog;
import android.content.Context;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

/**
 * Runs asynchronous score updates with {@link ScoresTask} and reports the
 * outcome to a {@link ScoresListener}.
 */
public class ScoresUpdater {

	/**
	 * Message fields hold string resource ids that are passed on to ScoresListener.showError;
	 * several failure kinds share one message.
	 */
	final Context context;
	private ScoresListener listener;
	ScoresTask task;
	ProgressDialog progressDialog;
	FootballDatabase database;
	int noConnectionMessage = R.string.score_update_no_connection;
	int problemMessage = R.string.score_update_problem;
	int ioErrorMessage = R.string.score_update_problem;
	int unknownErrorMessage = R.string.score_update_problem;
	int noElementsMessage = R.string.score_update_problem;
	int databaseErrorMessage = R.string.score_update_problem;

	public ScoresUpdater(Context context, ScoresListener listener, ProgressDialog progressDialog) {
		this.context = context;
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	/**
	 * start updating fixtures and results table
	 */
	public void startResultsUpdate() {
		String url = "http://m.fifa.com/worldcup/matches/index.html";
		String element = ".result";

		// Failure goes through onTaskFinished like a finished task, so the listener is still told
		// and the groups update still follows.
		if (url == null || element == null) {
			onTaskFinished(false, problemMessage, 0);
		} else if (FootballUtils.isNetworkAvailable(context)) {
			try {
				database = FootballDatabase.getInstance(context);
				// Column code 81 read right to left: the first cell fills fixture column 0 (digit
				// 1), the second fills column 7 (digit 8), and later cells are ignored.
				task = new ScoresTask(this, 81L, 0);
				task.execute(url, element, "");
			} catch (Exception e) {
			}

		} else {
			// Mode 0 here makes onTaskFinished go on to the groups update even without a
			// connection.
			onTaskFinished(false, noConnectionMessage, 0);
		}
	}

	/**
	 * process task results. after a results update (mode 0) the group
	 * standings update is started
	 * 
	 * @param result
	 *            is true for successful update
	 * @param messageCode
	 *            is a related message for showing
	 * @param mode
	 *            0 for a fixtures and results update, otherwise a group
	 *            standings update
	 */
	public void onTaskFinished(Boolean result, int messageCode, int mode) {
		// A results update (mode 0) always leads to the groups update, whether it passed or
		// failed, so the listener hears from the groups step last.
		if (result) {

			if (mode == 0) {
				// continue with the group standings
				startGroupsUpdate();
			} else {
				listener.onSuccess();
			}

		} else {
			// The error is shown before the groups update starts; only a successful groups update
			// reaches onSuccess.
			listener.showError(messageCode);
			if (mode == 0) {
				startGroupsUpdate();
			}
		}
	}

	/**
	 * start updating group standings table
	 */
	public void startGroupsUpdate() {
		String url = "http://m.fifa.com/worldcup/groups/index.html";
		String element = ".tbl-standings tbody tr:not(.hidden)";

		if (url == null || element == null) {
			onTaskFinished(false, problemMessage, 1);
		} else if (FootballUtils.isNetworkAvailable(context)) {
			try {
				database = FootballDatabase.getInstance(context);
				// Column code 9876543010 read right to left: cells 1 and 3 are skipped, cell 2
				// goes to standings column 0, and cells 4 to 10 go to columns 2 to 8.
				task = new ScoresTask(this, 9876543010L, 1);
				task.execute(url, element, "");
			} catch (Exception e) {
			}

		} else {
			// Mode 1 ends the chain, so this only reports the error.
			onTaskFinished(false, noConnectionMessage, 1);
		}
	}

}
