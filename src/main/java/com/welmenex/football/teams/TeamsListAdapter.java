/*
 * Turns rows of a group's team cursor into list rows. newView inflates teams_list_row and stores a
 * TeamViewHolder in its tag, and bindView fills that holder from the current row. Names are set in
 * the owning fragment's typeface, the native name is tinted with the team color, and the flag and
 * outfits are looked up by English name.
 */
package com.welmenex.football.teams;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;

public class TeamsListAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private String coachPrefix, captainPrefix;
	final GroupTeamsFragment groupFragment;
	final int nameColumn, nameEnColumn, coachColumn, captainColumn;

	public TeamsListAdapter(GroupTeamsFragment groupTeamsFragment, Context context, Cursor groupCursor, int flags) {

		super(context, groupCursor, flags);

		groupFragment = groupTeamsFragment;

		// sets the columns
		nameColumn = 2;
		// These are fixed positions in the cursor's columns: name at 2, English name at 3, coach
		// at 8 and captain at 9. A change in the column order of the group query shifts every one
		// of them.
		nameEnColumn = 3;
		coachColumn = 8;
		captainColumn = 9;

		// creates prefixes
		inflater = LayoutInflater.from(context);
		// The trailing space separates the label from the name added in bindView.
		coachPrefix = new StringBuilder().append(context.getString(R.string.team_coach)).append(" ").toString();
		captainPrefix = new StringBuilder().append(context.getString(R.string.team_captain)).append(" ").toString();

	}

	private void setStyledText(TextView textView, String text) {
		// The typeface comes from the owning fragment and is applied again on each bind.
		textView.setTypeface(groupFragment.getTypeface());
		textView.setText(text);
	}

	@Override
	public View newView(Context context, Cursor cur, ViewGroup parent) {
		// The holder set as the tag here is what bindView reads back, so every row this adapter
		// hands out carries one.
		View listRow = inflater.inflate(R.layout.teams_list_row, null);

		TeamViewHolder holder = new TeamViewHolder(this);
		holder.nameView = (TextView) listRow.findViewById(R.id.team_name);
		holder.nameEnView = (TextView) listRow.findViewById(R.id.team_name_en);

		holder.flagView = (ImageView) listRow.findViewById(R.id.team_flag);

		holder.coachView = (TextView) listRow.findViewById(R.id.team_coach_name);
		holder.captainView = (TextView) listRow.findViewById(R.id.team_captain_name);
		holder.outfit1View = (ImageView) listRow.findViewById(R.id.team_outfit_1);
		holder.outfit2View = (ImageView) listRow.findViewById(R.id.team_outfit_2);

		listRow.setTag(holder);

		return listRow;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TeamViewHolder holder = (TeamViewHolder) view.getTag();
		int color;

		//populate team names
		setStyledText(holder.nameView, cursor.getString(nameColumn));

		// apply a transparent ghost
		color = Color.parseColor(cursor.getString(cursor.getColumnIndex("color")));
		// Adding 0x55000000 overflows the alpha byte. For #FF0000, 0xFFFF0000 becomes 0x54FF0000:
		// the same red at alpha 0x54, a faint ghost.
		holder.nameView.setTextColor(color + 0x55000000);

		String countryName = cursor.getString(nameEnColumn);
		setStyledText(holder.nameEnView, countryName);

		//populate coach and captain names
		setStyledText(holder.coachView, coachPrefix + cursor.getString(coachColumn));
		setStyledText(holder.captainView, captainPrefix + cursor.getString(captainColumn));

		// The flag and both outfits are looked up by the English country name.
		holder.flagView.setImageDrawable(FootballUtils.getFlag(context, countryName));

		holder.outfit1View.setImageDrawable(FootballUtils.getHomeOutfitSmall(context, countryName));

		holder.outfit2View.setImageDrawable(FootballUtils.getAwayOutfitSmall(context, countryName));

	}

}
