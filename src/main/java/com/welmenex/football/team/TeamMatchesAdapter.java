/*
 * Binds match rows from a cursor into the matches_list_row layout for TeamMatchesFragment. newView
 * inflates a row and stores its views in a MatchViewHolder tag, and bindView reads that tag back
 * and fills it. Text uses the fragment's typeface. Flags are found by converting each English team
 * name to a team code through the fragment's database, so that field must be set before any row is
 * bound.
 */
package com.welmenex.football.team;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;

public class TeamMatchesAdapter extends CursorAdapter {

	final TeamMatchesFragment fragment;
	final int resultColumn;
	final int team1NameColumn;
	final int team1NameEnColumn;
	final int team2NameColumn;
	final int team2NameEnColumn;
	final int dateColumn;
	final int cityColumn;
	private LayoutInflater inflater;

	public TeamMatchesAdapter(TeamMatchesFragment fragment, Context context, Cursor c, int flags) {
		super(context, c, flags);
		this.fragment = fragment;
		// The column positions are fixed, so the query behind the cursor must keep this layout:
		// English names at 1 and 3, display names at 2 and 4, result at 5, date at 7 and city at
		// 10.
		team1NameEnColumn = 1;
		team2NameEnColumn = 3;
		team1NameColumn = 2;
		team2NameColumn = 4;
		resultColumn = 5;
		dateColumn = 7;
		cityColumn = 10;
		inflater = LayoutInflater.from(context);
	}
	
	private void setTextWithFont(TextView tv, String text) {
		tv.setTypeface(fragment.getTypeface());
		tv.setText(text);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflating with a null parent means the root's layout params from XML are not applied.
		View v = inflater.inflate(R.layout.matches_list_row, null);
		MatchViewHolder holder = new MatchViewHolder(this);
        holder.team1Name = (TextView) v.findViewById(R.id.match_team1_name);
        holder.team2Name = (TextView) v.findViewById(R.id.match_team2_name);
        holder.result = (TextView) v.findViewById(R.id.match_result);
        holder.date = (TextView) v.findViewById(R.id.match_date);
        holder.city = (TextView) v.findViewById(R.id.match_city);
        holder.team1Flag = (ImageView) v.findViewById(R.id.match_team1_flag);
        holder.team2Flag = (ImageView) v.findViewById(R.id.match_team2_flag);
        // The holder is stored as the view's tag, and bindView casts it back, so recycled rows
        // skip the lookups.
        v.setTag(holder);
        return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		MatchViewHolder holder = (MatchViewHolder) v.getTag();

		setTextWithFont(holder.team1Name, c.getString(team1NameColumn));
		setTextWithFont(holder.team2Name, c.getString(team2NameColumn));
		setTextWithFont(holder.result, c.getString(resultColumn));
		setTextWithFont(holder.date, c.getString(dateColumn));
		setTextWithFont(holder.city, c.getString(cityColumn));
		// Each flag costs one getTeamCode query per bind, which takes the English name from column
		// 1 (and column 3 on the next line).
		holder.team1Flag.setImageDrawable(FootballUtils.getSmallFlag(context, fragment.database.getTeamCode(c.getString(team1NameEnColumn))));
		holder.team2Flag.setImageDrawable(FootballUtils.getSmallFlag(context, fragment.database.getTeamCode(c.getString(team2NameEnColumn))));
		
	}

}
