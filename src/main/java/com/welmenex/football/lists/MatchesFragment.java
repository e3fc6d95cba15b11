/*
 * Fixture list that shows unfinished fixtures when the "matchesMode" argument is 0 or missing, and
 * finished ones when it is 1. After a toggle is saved, it queries the same list again and swaps in
 * the new cursor, so rows show the stored alarm state.
 */
package com.welmenex.football.lists;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.CompoundButton;

public class MatchesFragment extends FixtureListFragment implements  AdapterView.OnItemClickListener, AlarmToggleListener {

	int matchesMode; //0 for fixture and 1 for results
	
	@Override
	public void loadList() {
    	// The superclass opens the database, which getDatabase then returns.
    	super.loadList();
    	
		Bundle extras = getArguments();
		if (extras != null) {
			// Without this argument matchesMode stays 0, so unfinished fixtures are shown.
			matchesMode = extras.getInt("matchesMode");
		}
    	Cursor cursor;
		if (matchesMode == 0) {
			cursor = getDatabase().getUnfinishedFixtures();
		} else {
			cursor = getDatabase().getFinishedFixtures();
		}
    	
    	setAdapter(new FixturesAdapter(getActivity(), cursor , getDatabase(), 0, this));
	}
	
	@Override
	public void onAlarmToggled(CompoundButton toggleButton, boolean isChecked) {
		super.onAlarmToggled(toggleButton, isChecked);
		
		Cursor cursor;
		if (matchesMode == 0) {
			cursor = getDatabase().getUnfinishedFixtures();
		} else {
			cursor = getDatabase().getFinishedFixtures();
		}
    	
    	// changeCursor also closes the previous cursor.
    	getAdapter().changeCursor(cursor);		
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
}
