package com.welmenex.football.scores;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Gets scores data from the result url and updates the database.
 */
class ScoresTask extends AsyncTask<String, Void, Boolean> {

	// message to show when the task finishes
	int errorCode;
	/**
	 * Decimal digits map element cells to columns. Decoding stops when the code reaches 0 or the
	 * cells run out.
	 */
	long columnCodes;
	int mode;
	final ScoresUpdater updater;

	/**
	 * Creates a new task with the updater it's related to, a encoded map of
	 * database columns and a special mode. The decimal digits of the code,
	 * read from right to left, belong to the fetched html elements in order:
	 * a digit minus 1 is the index of the database column that receives the
	 * element's text, and a zero digit skips the element.
	 * 
	 * @param updater
	 *            The related Updater
	 * @param columnCodes
	 *            the encoded map of columns
	 * @param mode
	 *            0 for fixture update, otherwise the task handles the group
	 *            standings update
	 */
	public ScoresTask(ScoresUpdater updater, long columnCodes, int mode) {
		this.updater = updater;
		this.columnCodes = columnCodes;
		this.mode = mode;
	}

	/**
	 * connects to the specified url, fetches html elements and stores them
	 * in the database
	 * 
	 * @param params
	 *            url, element selector and an optional cookie written as
	 *            name|value
	 * @return true if the database was updated
	 */
	protected Boolean fetchElements(String... params) {

		Elements elements;

		try {
			// Connect to the web site
			Connection connection = Jsoup.connect(params[0]).timeout(10 * 1000)
					.userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63 Safari/537.36 OPR/18.0.1284.68");
			// The cookie is set only when the third parameter is longer than 2 characters, so an
			// empty string sends no cookie.
			if (params[2].length() > 2) {
				connection = connection.cookie(FootballUtils.substringBefore(params[2], '|'),
						FootballUtils.substringAfter(params[2], '|'));
			}
			Document document = connection.get();

			elements = document.select(params[1]);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("XXXXX", "IO error when getting elements...");
			errorCode = updater.ioErrorMessage;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("XXXXX", "Unknown error when getting elements...");
			errorCode = updater.unknownErrorMessage;
			return false;
		}

		Log.i("XXXXX", "founded elements: " + elements.size());

		// No matching elements counts as a failure, and the database is left untouched.
		if (elements.size() < 1) {
			errorCode = updater.noElementsMessage;
			return false;
		} else {
			// All rows are written in one transaction, so a failure part way through keeps none of
			// them.
			updater.database.openWritableDatabase();
			updater.database.startTransaction();

			try {

				for (int i = 0; i < elements.size(); i++) {

					Elements rawColumns = elements.get(i).select(
							mode == 0 ? ".mu-i-matchnum, .s-scoreText" : "td");

					ContentValues values = new ContentValues();

					// Each row decodes from a fresh copy, because the loop consumes the code digit
					// by digit.
					long code = columnCodes;
					for (int c = 0; c < rawColumns.size() && code >= 1; c++) {
						// A digit of 0 gives -1, which skips the cell; digit d writes to column d
						// - 1.
						int column = (int) ((code % 10) - 1);
						code /= 10;

						if (column >= 0) {
							// store data into database columns definitions
							values.put(mode == 0 ? FootballDatabase.fixtureColumns[column]
									: FootballDatabase.standingsColumns[column],
									rawColumns.get(c).text());
						}
					}

					if (mode == 0) {
						// save fixture to database
						updater.database.updateFixture(values);
					} else {
						updater.database.updateScore(values);
					}

					// Cancelling throws into the catch below, so a cancelled task ends the
					// transaction without committing.
					if (isCancelled()) {
						throw new Exception();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("XXXXX", "error when adding to database...");
				errorCode = updater.databaseErrorMessage;
				// The transaction is ended without calling commitTransaction, so this run's writes
				// are not kept.
				updater.database.finishTransaction();
				return false;
			}

			updater.database.commitTransaction();

			Log.i("ScoresUpdater", "database updated");
			return true;

		}
	}

	// runs on the UI thread after background work
	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		// The database is closed and the dialog dismissed even when the task failed.
		updater.database.closeDatabase();
		if (updater.progressDialog != null) {
			updater.progressDialog.dismiss();
		}

		// inform the result
		if (!isCancelled()) {
			updater.onTaskFinished(result, errorCode, mode);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.fetchElements(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	// runs on the UI thread before background work
	@Override
	protected void onPreExecute() {

		// The updater may have no progress dialog. In that case the task runs without visible
		// progress.
		if (updater.progressDialog == null) {
			return;
		}

		updater.progressDialog.setMessage(updater.context.getString(mode == 0 ? R.string.dialog_wait_results
				: R.string.dialog_wait_scores));
		// The dialog is not cancelable, so the user cannot dismiss it while the update is running.
		updater.progressDialog.setCancelable(false);
		updater.progressDialog.setIndeterminate(true);

		updater.progressDialog.show();

	}

}
