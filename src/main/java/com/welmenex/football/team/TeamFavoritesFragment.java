/*
 * Lists the fixtures of the team whose English name arrives in the "teamNameEn" argument, using
 * the shared FixturesAdapter. The fragment passes itself to the adapter. After each alarm toggle
 * it queries again so the list reflects the change.
 */
package com.welmenex.football.team;

import android.database.Cursor;
import android.widget.CompoundButton;

import com.welmenex.football.lists.FixtureListFragment;
import com.welmenex.football.lists.FixturesAdapter;

public class TeamFavoritesFragment extends FixtureListFragment {
	
	
	String teamNameEn;
	
	public TeamFavoritesFragment() {
	}
	
    @Override
    public void loadList() {
    	super.loadList();
    	
    	if (getArguments() != null) {
    		teamNameEn = getArguments().getString("teamNameEn");
    	}

    	Cursor cursor;
    	cursor = getDatabase().getFixturesByTeam(teamNameEn);
    	
    	setAdapter(new FixturesAdapter(getActivity(), cursor, getDatabase(), 0, this));
    }

    
	@Override
	public void onAlarmToggled(CompoundButton buttonView, boolean isChecked) {
		super.onAlarmToggled(buttonView, isChecked);

    	Cursor cursor;
    	cursor = getDatabase().getFixturesByTeam(teamNameEn);
    	// changeCursor swaps in the fresh query and closes the previous cursor.
    	getAdapter().changeCursor(cursor);
	}
	
}
