/*
 * Shows the standings table. With a "teamNameEn" argument it shows only that team's group and
 * TableAdapter highlights the team; without one it shows every group. Tapping a team other than
 * the given one opens TeamActivity with that team's code.
 */
package com.welmenex.football.lists;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenex.football.BaseListFragment;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;
import com.welmenex.football.team.TeamActivity;

public class TableFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

	FootballDatabase database;
	String teamName;

	private void loadTable() {
		Bundle extras = getArguments();
		if (extras != null) {
			teamName = extras.getString("teamNameEn");
		}
    	database = FootballDatabase.getInstance(getActivity());
    	database.openReadableDatabase();
    	
    	Cursor cursor;
    	
    	if (teamName != null) {
        	// The group is found from the English team name, and only that group's standings are
        	// loaded.
        	String group = database.getTeamGroup(teamName);
        	cursor = database.getGroupStandings(group);
    	} else {
    		cursor = database.getStandings();
    	}
    	
    	setAdapter(new TableAdapter(getActivity(), cursor, teamName, 0));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutId(R.layout.fragment_scores_table);
		loadTable();
	}
	
	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
        Cursor cursor = (Cursor) l.getItemAtPosition(position);
        String selectedTeamEn = cursor.getString(cursor.getColumnIndex("name_en"));
        // When no team was given, teamName is null and the comparison is false, so every row opens
        // TeamActivity.
        if (!selectedTeamEn.equals(teamName)) {
        	String code = database.getTeamCode(selectedTeamEn);
			Intent intent = new Intent(getActivity(), TeamActivity.class);
			intent.putExtra("teamCode", code);
			startActivity(intent);
        }
	}
}
