package com.welmenex.football.match;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.fonts.FontActivity;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Shows one match header and a tab pager; matchArgs is passed to every tab.
 */
public class MatchActivity extends FontActivity {

	Bundle matchArgs;
	MatchPagerAdapter pagerAdapter;


	/**
	 * Load Match data into the header and create an arguments bundle
	 * containing related data
	 * 
	 * @param matchId
	 *            the selected match primary key from database
	 */
	private void loadMatch(int matchId) {
		FootballDatabase fdb = FootballDatabase.getInstance(this);
		fdb.openReadableDatabase();
		// The cursor is read directly, without moving it first, so getFixtureById must return it
		// already on the match row.
		Cursor matchCursor = fdb.getFixtureById(Integer.toString(matchId));

		String team1EnName = matchCursor.getString(matchCursor.getColumnIndex("team1_en"));
		String team2EnName = matchCursor.getString(matchCursor.getColumnIndex("team2_en"));
		String matchStadium = matchCursor.getString(matchCursor.getColumnIndex("stadium"));

		TextView headerResultView = (TextView) findViewById(R.id.match_header_result);
		String result = matchCursor.getString(matchCursor.getColumnIndex("end_result"));
		// A null end_result means the match is unplayed, so the kick-off time is shown instead.
		if (result == null) {
			headerResultView.setText(matchCursor.getString(matchCursor.getColumnIndex("time")));
		} else {
			// For example, a stored "2:1" is shown as "2 - 1".
			headerResultView.setText(result.replace(":", " - "));
		}

		setTextById(R.id.match_header_team1_name, matchCursor.getString(matchCursor.getColumnIndex("team1_fa")));
		setTextById(R.id.match_header_team2_name, matchCursor.getString(matchCursor.getColumnIndex("team2_fa")));

		String date = matchCursor.getString(matchCursor.getColumnIndex("date_fa"));
		setTextById(
				R.id.match_header_date,
				new StringBuilder().append(
						FootballUtils.getWeekdayName(matchCursor.getInt(matchCursor.getColumnIndex("week_day"))))
						.append(" ").append(FootballUtils.formatPersianDate(date)).toString());

		ImageView team1FlagView = (ImageView) findViewById(R.id.match_header_team1_flag);
		team1FlagView.setImageDrawable(FootballUtils.getFlag(this, team1EnName));
		ImageView team2FlagView = (ImageView) findViewById(R.id.match_header_team2_flag);
		team2FlagView.setImageDrawable(FootballUtils.getFlag(this, team2EnName));

		// matches will be voteable before kick off
		boolean enabled = false;
		// Voting is enabled only before kick-off of an unplayed match; finished matches always
		// have it disabled.
		if (result == null) {

			String enDate = matchCursor.getString(matchCursor.getColumnIndex("date_en"));
			Time kickOffTime = FootballUtils.parseKickoff(enDate,
					matchCursor.getString(matchCursor.getColumnIndex("time")));

			enabled = Time.compare(kickOffTime, FootballUtils.now()) > 0;

		}
		matchCursor.close();

		// create arguments to send match data to pager fragments
		matchArgs = new Bundle();
		matchArgs.putString("stadiumID", matchStadium);
		matchArgs.putInt("matchID", matchId);
		matchArgs.putBoolean("pollEnabled", enabled);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);

		// The adapter must exist before setAdapter, and it reads matchArgs only when a tab is
		// created.
		pagerAdapter = new MatchPagerAdapter(this, getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tabs_indicator);
		// The second argument selects the last tab, getCount() - 1, at start.
		indicator.setViewPager(pager,pagerAdapter.getCount()-1);

		changeFonts(indicator);

		indicator.setVisibility(View.VISIBLE);

		Bundle extra = getIntent().getExtras();
		// With no "matchID" extra the id defaults to 1.
		int matchId = extra.getInt("matchID", 1);
		// Ids above 48 close the activity before loadMatch runs, so no match data is read for
		// them.
		if (matchId > 48) {
			finish();
			showToast(R.layout.toast, R.id.toast_text, R.string.match_not_valid, Toast.LENGTH_SHORT);
		} else {

			loadMatch(matchId);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.match, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
