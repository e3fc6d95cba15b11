/*
 * Shows and sends a three-way vote for one match. onCreate reads the team names and colors from
 * the database before onCreateView uses them to color the chart bars and label the outfits. The
 * seekbar snaps to 0, 50 or 100 on release, and submitVote turns that into a vote sent through a
 * MatchScoreTask. Counts are requested on resume, on a tap on the total, and after an accepted
 * vote; the task calls back into onScoreReceived, onAccepted or onRejected on this fragment.
 */
package com.welmenex.football.match;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.fonts.FontActivity;
import app.fonts.FontFragment;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

public class MatchPollFragment extends FontFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		MatchResultListener {

	// data
	int matchId, team1Color, team2Color;
	/**
	 * The _en names key the color lookup and the outfit images, and the _fa names are the labels
	 * shown under the outfits.
	 */
	String team1EnName, team2EnName, team1FaName, team2FaName;

	SeekBar seekBar;
	/**
	 * The three chart views are weighted children of a LinearLayout, so setChartWeight can resize
	 * them by share.
	 */
	TextView totalCountView, team1ChartView, team2ChartView, centerChartView;

	/**
	 * Without a matchID argument, matchId keeps its default of 0 and that id is still queried.
	 */
	private void loadMatchData() {
		Bundle args = getArguments();
		if (args != null) {
			matchId = args.getInt("matchID");
		}

		FootballDatabase fdb = FootballDatabase.getInstance(getActivity());
		fdb.openReadableDatabase();
		Cursor matchCursor = fdb.getFixtureById(Integer.toString(matchId));
		team1EnName = matchCursor.getString(matchCursor.getColumnIndex("team1_en"));
		team2EnName = matchCursor.getString(matchCursor.getColumnIndex("team2_en"));
		team1FaName = matchCursor.getString(matchCursor.getColumnIndex("team1_fa"));
		team2FaName = matchCursor.getString(matchCursor.getColumnIndex("team2_fa"));
		matchCursor.close();

		matchCursor = fdb.getTeamByName(team1EnName);
		// Color.parseColor throws IllegalArgumentException when the team's color column is not in
		// a form such as #RRGGBB.
		team1Color = Color.parseColor(matchCursor.getString(matchCursor.getColumnIndex("color")));
		matchCursor.close();

		matchCursor = fdb.getTeamByName(team2EnName);
		team2Color = Color.parseColor(matchCursor.getString(matchCursor.getColumnIndex("color")));
		matchCursor.close();

	}

	/**
	 * Checks if poll is open, then gets user vote and sends it to the server
	 */
	private void submitVote() {
		// MatchActivity sets pollEnabled to true only when there is no end result and kickoff is
		// still ahead; if the key is missing, the default false shows the time-finished dialog.
		if (getArguments().getBoolean("pollEnabled", false)) {
			if (FootballUtils.isNetworkAvailable(getActivity())) {

				// 0:0 , 50:1, 100:2
				int vote = seekBar.getProgress() / 50;

				// For match 12 and a center vote, the query is "?i=12&u=" plus the device hash
				// plus "&r=1". The 0 passed to the task marks a submission, while
				// refreshPollCounts passes 1.
				String query = new StringBuilder().append("?i=").append(matchId).append("&u=")
						.append(FootballUtils.getDeviceHash(getActivity())).append("&r=").append(vote).toString();
				MatchScoreTask task = new MatchScoreTask(query, 0, this);
				task.execute();
			} else {
				FontActivity.showToast(getActivity(), R.layout.toast, R.id.toast_text, R.string.match_poll_not_connected,
						Toast.LENGTH_SHORT);
			}
		} else {
			FontActivity.showDialog(getActivity(), R.string.match_poll_error_title, R.string.match_poll_time_finished,
					R.string.dialog_ok, 0, 0, null, null, null, true);
		}
	}

	/**
	 * start voting score update
	 */
	private void refreshPollCounts() {
		MatchScoreTask task = new MatchScoreTask("?i=" + matchId, 1, this);
		task.execute();
	}

	/**
	 * manipulate weight proportional to votes share
	 * 
	 * @param view
	 *            The View to change
	 * @param count
	 *            The submissions count
	 * @param totalCount
	 *            All submissions count
	 */
	private void setChartWeight(TextView view, int count, int totalCount) {
		// The cast requires the view to sit in a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		// set the float with two digits after point
		params.weight = FootballUtils.roundTo(count / (float) totalCount, 2);
		// For 1 of 3 votes the weight is 0.33, and Math.round(33.0) gives "33%".
		view.setText(new StringBuilder().append(Math.round(params.weight * 100)).append("%").toString());
		// The label is set before this floor, so it still shows the true share. For 0 of 3 votes
		// the text reads "0%", but the bar keeps a weight of 0.05 so it stays visible.
		if (params.weight < 0.05f) {
			params.weight = 0.05f;
		}
		view.setLayoutParams(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_match_poll, container, false);
		setRootView(rootView);

		Drawable shape;
		Resources res = getResources();

		// The cast needs the poll_chart drawables to be shape drawables.
		shape = res.getDrawable(R.drawable.poll_chart_left);
		((GradientDrawable) shape).setColor(team1Color);
		team1ChartView = (TextView) rootView.findViewById(R.id.match_poll_chart_left);
		team1ChartView.setBackgroundDrawable(shape);

		shape = res.getDrawable(R.drawable.poll_chart_right);
		((GradientDrawable) shape).setColor(team2Color);
		team2ChartView = (TextView) rootView.findViewById(R.id.match_poll_chart_right);
		team2ChartView.setBackgroundDrawable(shape);
		centerChartView = (TextView) rootView.findViewById(R.id.match_poll_chart_center);

		seekBar = (SeekBar) rootView.findViewById(R.id.match_poll_seekbar);
		// Of the listener methods, only onStopTrackingTouch does anything.
		seekBar.setOnSeekBarChangeListener(this);

		((ImageView) rootView.findViewById(R.id.match_poll_outfit1)).setImageDrawable(FootballUtils.getHomeOutfitSmall(
				getActivity(), team1EnName));
		((ImageView) rootView.findViewById(R.id.match_poll_outfit2)).setImageDrawable(FootballUtils.getHomeOutfitSmall(
				getActivity(), team2EnName));

		((TextView) rootView.findViewById(R.id.match_poll_team1)).setText(team1FaName);
		((TextView) rootView.findViewById(R.id.match_poll_team2)).setText(team2FaName);

		totalCountView = (TextView) rootView.findViewById(R.id.match_poll_count);
		totalCountView.setOnClickListener(this);

		((Button) rootView.findViewById(R.id.match_poll_send_btn)).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadMatchData();

	}

	@Override
	public void onClick(View view) {
		// A tap on the total count refreshes the counts, and the send button submits the vote.
		switch (view.getId()) {
		case R.id.match_poll_count:
			refreshPollCounts();
			break;
		case R.id.match_poll_send_btn:
			submitVote();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// snap the released thumb to the nearest vote position
		int p = seekBar.getProgress();

		// The limits 25 and 75 fall to the center: releasing at 75 gives 50 and at 76 gives 100.
		// Dividing by 50 in submitVote then turns 0, 50 and 100 into votes 0, 1 and 2.
		if (p > 75) {

			// aims second team
			seekBar.setProgress(100);

		} else if (p < 25) {

			// aims first team
			seekBar.setProgress(0);
		} else {

			// vote is center
			seekBar.setProgress(50);
		}
	}

	@Override
	public void onScoreReceived(int toLeft, int toCenter, int toRight) {

		// A reply that arrives after the fragment is detached is dropped.
		if (isDetached()) {
			return;
		}

		int votesCount = toLeft + toCenter + toRight;

		// With no activity the views are left untouched, because getString and the layout changes
		// need one.
		if (getActivity() == null) {
			// sometimes activity is null when task returns
			Log.i("PollFragment", "activity was null and I prevented a crash :)");

		} else {
			totalCountView.setText(new StringBuilder()
					.append(getString(R.string.match_poll_total_count)).append(" ").append(String.valueOf(votesCount))
					.toString());

			// disable vote ratio chart to avoid {@code Divide by zero error}
			if (votesCount >= 1) {
				// Each share is rounded on its own, so the three need not add up to 100: votes 1,
				// 1 and 1 show 33% each.
				setChartWeight(team1ChartView, toLeft, votesCount);
				setChartWeight(centerChartView, toCenter, votesCount);
				setChartWeight(team2ChartView, toRight, votesCount);
			}
		}
	}

	@Override
	public void onAccepted() {
		// Counts are fetched again after the dialog so the chart includes the new vote.
		FontActivity.showDialog(getActivity(), R.string.match_poll_submit_title, R.string.match_poll_submit_text,
				R.string.dialog_ok, 0, 0, null, null, null, true);
		// get votes counts again
		refreshPollCounts();
	}

	@Override
	public void onRejected() {
		FontActivity.showDialog(getActivity(), R.string.match_poll_error_title, R.string.match_poll_submit_error,
				R.string.dialog_ok, 0, 0, null, null, null, true);
	}

	/**
	 * Errors change nothing, and the chart keeps its last values.
	 */
	@Override
	public void onError() {
	}

	// refreshes the vote counts
	@Override
	public void onResume() {
		super.onResume();
		// Counts are fetched again every time onResume runs, not only once on creation.
		refreshPollCounts();
	}
}
