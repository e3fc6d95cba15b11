/*
 * Binds fixture cursor rows to one of two layouts: unfinished fixtures show time, id and an alarm
 * toggle, and finished ones show the result and date. newView chooses the layout by whether
 * end_result is null and caches the views in a FixtureViewHolder. bindView fills them from fixed
 * column positions. getItemViewType and getViewTypeCount keep recycled rows within their own
 * layout. Toggle clicks pass through one shared FixtureToggleListener to the AlarmToggleListener
 * given to the constructor.
 */
package com.welmenex.football.lists;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.fonts.FontActivity;
import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.SectionResources;
import com.welmenex.football.a.FootballDatabase;

/**
 * Class FixturesAdapter: Used to bind Fixture data to view of listview.
 * The fixture list view is used for unfinished and finished matches. Cases where
 * the fixture result is null are treated as unfinished rows.
 * variables for holding the column index location for fixture and team details
 */
public class FixturesAdapter extends CursorAdapter {

	/**
	 * Fixed positions in the cursor's column list. They hold only while the fixtures query keeps
	 * this column order, unlike getRowType, which looks end_result up by name.
	 */
	final int fixtureIdColumn = 0;
	final int team1EnColumn = 1;
	final int team2EnColumn = 3;
	final int team1FaColumn = 2;
	final int team2FaColumn = 4;
	final int resultColumn = 7;
	final int timeColumn = 12;
	final int resultDateColumn = 10;
	final int fixtureDateFaColumn = 11;
	final int groupLevelColumn = 5;
	final int alarmColumn = 17;
	
	private LayoutInflater inflater;
	
	/**
	 * Created once with the adapter and attached to every unfinished row's toggle.
	 */
	private View.OnClickListener toggleClickListener = new FixtureToggleListener(this);
	AlarmToggleListener alarmToggleListener;
	private FootballDatabase database;
	
    //Create an Adapter over the given fixtures cursor
    public FixturesAdapter(Context context, Cursor cursor, FootballDatabase database, int flags,
    		AlarmToggleListener alarmToggleListener) {
        super(context, cursor, flags);
        this.inflater = LayoutInflater.from(context);
        this.database = database;
        this.alarmToggleListener = alarmToggleListener;
    }

    //set TextView with the app typeface when contents is not null
    private void setTextIfPresent(TextView view, String contents) {
        // On null the view keeps whatever text it already had.
        if (contents != null) {
        	view.setTypeface(FontActivity.getTypeface());
        	view.setText(contents);
        }
    }

    private int getRowType(Cursor cursor) {
    	// Returns 0 for an unfinished row and 1 for a result; both values must stay below
    	// getViewTypeCount.
    	return cursor.getString(cursor.getColumnIndex("end_result")) == null ? 0 : 1;
    }
    
    // Return unique view for each result and unfinished rows
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
    	View layout;
    	FixtureViewHolder views = new FixtureViewHolder(this);
    	
    	if (getRowType(cursor) == 0) {
    		layout = inflater.inflate(R.layout.fixtures_list_row, null);
    		views.timeText = (TextView) layout.findViewById(R.id.fixture_time);
    		views.idText = (TextView) layout.findViewById(R.id.fixture_id);
    		views.alarmToggle = (ToggleButton) layout.findViewById(R.id.fixture_alarm_toggle);
    		// Only unfinished rows have a toggle, so only they get the click listener.
    		views.alarmToggle.setOnClickListener(toggleClickListener);
    		views.isResult = false;
    	} else {
    		layout = inflater.inflate(R.layout.results_list_row, null);
    		// Result rows put the score into timeText, so bindView can fill it from resultColumn
    		// through the same field.
    		views.timeText = (TextView) layout.findViewById(R.id.fixture_result);
    		views.dateEnText = (TextView) layout.findViewById(R.id.fixture_date_en);
    		views.isResult = true;
    	}
    	views.team1NameText = (TextView) layout.findViewById(R.id.fixture_team1_name);
    	views.team2NameText = (TextView) layout.findViewById(R.id.fixture_team2_name);
    	views.dateFaText = (TextView) layout.findViewById(R.id.fixture_date_fa);
    	views.groupLevelText = (TextView) layout.findViewById(R.id.fixture_group_level);
    	views.team1Flag = (ImageView) layout.findViewById(R.id.fixture_team1_flag);
    	views.team2Flag = (ImageView) layout.findViewById(R.id.fixture_team2_flag);
    	
        layout.setTag(views);
        
    	return layout;
    }
    
    // Set view item contents based on cursor
    @Override
    public void bindView(View layout, Context context, Cursor cursor) {
        FixtureViewHolder views = (FixtureViewHolder) layout.getTag();
        
    	setTextIfPresent(views.team1NameText, cursor.getString(team1FaColumn));
		setTextIfPresent(views.team2NameText, cursor.getString(team2FaColumn));
		// The Persian "M/D" date is shown with the month's name.
		setTextIfPresent(views.dateFaText, FootballUtils.formatPersianDate(cursor.getString(fixtureDateFaColumn)));
		setTextIfPresent(views.groupLevelText,
				SectionResources.getGroupTitle(context, cursor.getInt(groupLevelColumn)));

		// isResult was fixed in newView. Because view types keep the two layouts apart, it always
		// matches the row being bound.
		if (views.isResult) {
			setTextIfPresent(views.dateEnText, cursor.getString(resultDateColumn));
			setTextIfPresent(views.timeText, cursor.getString(resultColumn));
    	} else {
			setTextIfPresent(views.idText, cursor.getString(fixtureIdColumn));
			setTextIfPresent(views.timeText, cursor.getString(timeColumn));
			// The toggle is set on every bind because a recycled toggle keeps the state of its
			// last row. setChecked does not fire the click listener, so binding never reschedules
			// alarms.
			views.alarmToggle.setChecked(cursor.getInt(alarmColumn) == 1);
		}
		        	    
		views.team1Flag.setImageDrawable(FootballUtils.getSmallFlag(context,
				database.getTeamCode(cursor.getString(team1EnColumn))));
		views.team2Flag.setImageDrawable(FootballUtils.getSmallFlag(context,
				database.getTeamCode(cursor.getString(team2EnColumn))));
    }

    @Override
    public int getItemViewType(int position) {
    	// CursorAdapter.getItem moves the cursor to the position. For example, a row whose
    	// end_result holds a score gives type 1 and the results layout.
    	return getRowType((Cursor) getItem(position));
    }

    @Override
    public int getViewTypeCount() {
    	// Must equal the number of distinct values getRowType returns.
    	return 2;
    }
}
