/*
 * Lists every match of the team named by the "teamNameEn" argument, shown through
 * TeamMatchesAdapter. The query runs once, in onCreate.
 */
package com.welmenex.football.team;

import android.database.Cursor;
import android.os.Bundle;

import com.welmenex.football.BaseListFragment;
import com.welmenex.football.a.FootballDatabase;

public class TeamMatchesFragment extends BaseListFragment {
	
	/**
	 * This field is kept because TeamMatchesAdapter.bindView calls fragment.database.getTeamCode
	 * for flags.
	 */
	FootballDatabase database;

	String teamNameEn;
	
	
	public TeamMatchesFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	loadMatches();
	}
    
    private void loadMatches() {
    	
    	if (getArguments() != null) {
    		teamNameEn = getArguments().getString("teamNameEn");
    	}
    	
        // database is assigned before the adapter is created, so bindView never sees it null.
        database = FootballDatabase.getInstance(getActivity());
        database.openReadableDatabase();

    	Cursor cursor;
		cursor = database.getMatchesByTeam(teamNameEn);
    	setAdapter(new TeamMatchesAdapter(this, getActivity(), cursor, 0));
    }

}
