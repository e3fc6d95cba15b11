/*
 * Shows one team, chosen by the "teamCode" intent extra. It fills the header with the two names, a
 * star rating derived from the team's rank, and the federation logo, all from FootballDatabase. It
 * also hosts a tabbed pager of team pages. showTeam builds teamArguments, which
 * TeamPagerAdapter.getItem hands to every page it creates, so the pages depend on that bundle
 * being ready when they are made.
 */
package com.welmenex.football.team;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.fonts.FontActivity;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;
import com.viewpagerindicator.TabPageIndicator;

public class TeamActivity extends FontActivity {

	TeamPagerAdapter pagerAdapter;
	Bundle teamArguments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);
    	pagerAdapter = new TeamPagerAdapter(this, getSupportFragmentManager());
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tabs_indicator);
		// The pager opens on the last tab, index getCount()-1 = 4, which TeamPagerAdapter maps to
		// TeamInfoFragment.
		indicator.setViewPager(viewPager, pagerAdapter.getCount()-1);
		changeFonts(indicator);
		indicator.setVisibility(View.VISIBLE);


		// The activity must be started with a "teamCode" extra; with no extras bundle, getExtras()
		// returns null and this line throws.
		String teamCode = getIntent().getExtras().getString("teamCode");
		showTeam(teamCode);
    }
	
	
	private void showTeam(String teamCode) {

		FootballDatabase database = FootballDatabase.getInstance(this);
        database.openReadableDatabase();
		// Columns are looked up by name, so the query must return name_fa, name_en and rank.
		Cursor cursor = database.getTeamByCode(teamCode);
		
		String teamName = cursor.getString(cursor.getColumnIndex("name_fa"));
		setTextById(R.id.team_name, teamName);
		String teamNameEn = cursor.getString(cursor.getColumnIndex("name_en"));
		setTextById(R.id.team_name_en, teamNameEn);
		// The rating below is (81 - rank) / 16: rank 1 gives 80/16 = 5.0 stars and rank 33 gives
		// 48/16 = 3.0.
		int rank = cursor.getInt(cursor.getColumnIndex("rank"));
		cursor.close();
		// a lower rank number gives a higher rating
		((RatingBar) findViewById(R.id.team_rating)).setRating((float) (81 - rank) / 16);
		((ImageView) findViewById(R.id.team_logo)).setImageDrawable(FootballUtils.getFederationLogo(this, teamNameEn));

		// One Bundle is shared by every tab: the matches and favorites pages read teamNameEn, and
		// the info page reads teamCode.
		teamArguments = new Bundle();
		teamArguments.putString("teamNameEn", teamNameEn);
		teamArguments.putString("teamCode", teamCode);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.team, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Returning true marks the settings item as handled, so it never reaches the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
