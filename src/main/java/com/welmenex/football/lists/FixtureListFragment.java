/*
 * Base fixture list. It opens the shared FootballDatabase when created and handles row clicks and
 * alarm toggles. Subclasses override loadList to set the adapter. Tapping a row opens
 * MatchActivity for that fixture, and switching a toggle saves the change through AlarmScheduler.
 */
package com.welmenex.football.lists;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.welmenex.football.BaseListFragment;
import com.welmenex.football.alarms.AlarmScheduler;
import com.welmenex.football.a.FootballDatabase;
import com.welmenex.football.match.MatchActivity;

public class FixtureListFragment extends BaseListFragment implements AlarmToggleListener {

	private FootballDatabase database;
	
	public FootballDatabase getDatabase() {
		return database;
	}
	
	/**
	 * Must run before onAlarmToggled, which uses the database field set here; onCreate guarantees
	 * this.
	 */
	public void loadList() {
		database = FootballDatabase.getInstance(getActivity());
    	database.openReadableDatabase();
	}
	
	
	@Override
	public void onAlarmToggled(CompoundButton toggleButton, boolean isChecked) {
		// The toggle's parent is the row view, and getPositionForView maps it back to the row's
		// list position.
		int position = getListView().getPositionForView((View) toggleButton.getParent());
		Cursor cursor = (Cursor) getListView().getItemAtPosition(position);
		// Column 0 holds the fixture id, matching fixtureIdColumn in FixturesAdapter.
		int id = cursor.getInt(0);
		
		AlarmScheduler.setAlarmEnabled(getActivity(), database, id, isChecked);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadList();
	}
	
	public void onItemClick(AdapterView l, View v, int position, long id) {
		Cursor cursor = (Cursor) l.getItemAtPosition(position);
		
		Intent match_on = new Intent(getActivity(), MatchActivity.class);
		match_on.putExtra("matchID", cursor.getInt(0));
		startActivity(match_on);
	}
	
}
