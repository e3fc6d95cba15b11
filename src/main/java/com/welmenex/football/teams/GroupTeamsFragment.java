/*
 * Lists the teams of one group. onCreate reads the group number from the arguments, queries that
 * group's teams, and hands the cursor to a TeamsListAdapter. A tap on a row opens TeamActivity
 * with the row's code column.
 */
package com.welmenex.football.teams;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welmenex.football.BaseListFragment;
import com.welmenex.football.a.FootballDatabase;
import com.welmenex.football.team.TeamActivity;

public class GroupTeamsFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

	int groupNum;

	/**
	 * load teams in the selected group
	 */
	private void loadTeams() {
		Bundle args = getArguments();
		// Missing arguments leave groupNum at 0, the number TeamsPagerAdapter gives its first
		// page.
		if (args != null) {
			groupNum = args.getInt("groupNum");
		}
		Log.i("TeamsGroup", "I am group Number " + groupNum);
		FootballDatabase fdb = FootballDatabase.getInstance(getActivity());
		fdb.openReadableDatabase();
		Cursor groupCursor = fdb.getGroupTeams(groupNum);
		setAdapter(new TeamsListAdapter(this, getActivity(), groupCursor, 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadTeams();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cursor adapter returns its cursor moved to the tapped row, so "code" is read for
		// that team.
		Cursor team = (Cursor) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), TeamActivity.class);
		intent.putExtra("teamCode", team.getString(team.getColumnIndex("code")));
		startActivity(intent);
	}

}
