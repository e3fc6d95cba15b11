/*
 * Binds standings rows. Every fourth row, starting at position 0, uses a header layout that adds
 * the group name, and rows for the team given as teamName get a highlight background.
 * getItemViewType encodes both choices in four types: 0 and 1 are headers, 2 and 3 are plain rows,
 * and odd types are highlighted. newView inflates and colours the row by type, and bindView fills
 * stats from fixed column positions.
 */
package com.welmenex.football.lists;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fonts.FontActivity;
import com.welmenex.football.R;

public class TableAdapter extends CursorAdapter {

	/**
	 * Fixed positions in the standings cursor; they must follow the query's column order.
	 */
	final int groupNameColumn = 1;
	final int nameEnColumn = 2;
	final int nameColumn = 3;
	final int matchesColumn = 4;
	final int winsColumn = 5;
	final int drawsColumn = 6;
	final int losesColumn = 7;
	final int goalsAgainstColumn = 8;
	final int goalsForColumn = 9;
	final int pointsColumn = 10;
	
	private LayoutInflater inflater;
	private String groupPrefix;
	private String selectedTeam;
	
	public TableAdapter(Context context, Cursor cursor, String teamName, int flags) {
		super(context, cursor, flags);
		this.inflater = LayoutInflater.from(context);
		// Headers read as this prefix, a space, then the group column.
		this.groupPrefix = context.getString(R.string.group_prefix) + " ";
		this.selectedTeam = teamName;
    }
	
    private void setTextIfPresent(TextView view, String contents) {
        if (contents != null) {
        	view.setTypeface(FontActivity.getTypeface());
        	view.setText(contents);
        }
    }
    
    /**
     * Compares the English name column with selectedTeam, which TableFragment fills from the
     * English team name; equal only when the two values match.
     */
    private boolean isSelected(int position) {
    	// A null teamName means no team was chosen and nothing is highlighted.
    	if (selectedTeam == null) {
    		return false;
    	}
    	// getItem moves the adapter's cursor to this position.
    	Cursor cursor = (Cursor) getItem(position);
        String teamNameEn = cursor.getString(nameEnColumn);
        return teamNameEn.equals(selectedTeam);
    }
    
	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
    	View layout;
    	TableViewHolder views = new TableViewHolder(this);
    	
    	// The type is computed from the cursor's own position. getItem moves the cursor back to
    	// that same position, so the bind that follows reads the right row. For example, position
    	// 5 holding the chosen team gives 5%4 = 1, type 3: a plain row with a highlight.
    	int type = getItemViewType(cursor.getPosition());
    	if (type < 2) {
    		layout = inflater.inflate(R.layout.scores_table_list_header, null);
    		views.groupNameText = (TextView) layout.findViewById(R.id.group_name);
    		views.isHeader = true;
    	} else {
    		layout = inflater.inflate(R.layout.scores_table_list_row, null);
    		views.isHeader = false;
    	}
    	// Odd types (1 and 3) are highlighted, so both layouts must contain scores_row_container.
    	if (type%2 == 1) {
    		layout.findViewById(R.id.scores_row_container)
    			.setBackgroundColor(context.getResources().getColor(R.color.theme_scores_table_highlite));	
    	}
    	// Both layouts carry these ids, so headers also show a team's stats beneath the group
    	// name.
    	views.nameText = (TextView) layout.findViewById(R.id.score_name);
    	views.matchesText = (TextView) layout.findViewById(R.id.score_matches_count);
    	views.winsText = (TextView) layout.findViewById(R.id.score_wins);
    	views.drawsText = (TextView) layout.findViewById(R.id.score_draws);
    	views.losesText = (TextView) layout.findViewById(R.id.score_loses);
    	views.goalsText = (TextView) layout.findViewById(R.id.score_goals);
    	views.pointsText = (TextView) layout.findViewById(R.id.score_points);
    	
        layout.setTag(views);
        
    	return layout;
    }
    
    @Override
    public void bindView(View layout, Context context, Cursor cursor) {
        TableViewHolder views = (TableViewHolder) layout.getTag();
        
        if (views.isHeader) {
            setTextIfPresent(views.groupNameText, groupPrefix + cursor.getString(groupNameColumn));
        }
        
        setTextIfPresent(views.nameText, cursor.getString(nameColumn));
        setTextIfPresent(views.matchesText, cursor.getString(matchesColumn));
        setTextIfPresent(views.winsText, cursor.getString(winsColumn));
    	setTextIfPresent(views.drawsText, cursor.getString(drawsColumn));
    	setTextIfPresent(views.losesText, cursor.getString(losesColumn));
    	// Shown as goals for, then against; for example 5 for and 2 against gives "5-2". The
    	// concatenation is never null, so this text is always set.
    	setTextIfPresent(views.goalsText, cursor.getString(goalsForColumn) + "-" + cursor.getString(goalsAgainstColumn));
    	setTextIfPresent(views.pointsText, cursor.getString(pointsColumn));
	}

    @Override
    public int getItemViewType(int position) {
    	// Positions 0, 4, 8 and so on are headers; for example, position 8 holding the chosen team
    	// returns 1.
    	if (position%4 == 0) {
    		return isSelected(position) ? 1 : 0;
    	} else {
    		return isSelected(position) ? 3 : 2;	
    	}
    }

    @Override
    public int getViewTypeCount() {
    	// Four types keep recycling from reusing a header as a plain row, or a highlighted row as
    	// an unhighlighted one.
    	return 4;
    }
}
