/*
 * Shows a team's text info, its history and two outfit images. onCreate reads the "teamCode"
 * argument, and onCreateView queries FootballDatabase with it. The two outfit images are looked up
 * by the English team name followed by " 1" or " 2".
 */
package com.welmenex.football.team;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.fonts.FontFragment;

import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

public class TeamInfoFragment extends FontFragment {

	String teamCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments teamCode stays null, and that null is passed to getTeamByCode in
			// onCreateView.
			teamCode = getArguments().getString("teamCode");
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_info, container, false); 
        setRootView(view);
        
        FootballDatabase database = FootballDatabase.getInstance(getActivity());
        database.openReadableDatabase();
    	// The cursor is read by the column names info, history and name_en.
    	Cursor cursor = database.getTeamByCode(teamCode);

    	((TextView) view.findViewById(R.id.team_info_text)).setText(cursor.getString(cursor.getColumnIndex("info")));
    	((TextView) view.findViewById(R.id.team_info_history)).setText(cursor.getString(cursor.getColumnIndex("history")));

		String teamName = cursor.getString(cursor.getColumnIndex("name_en"));
		// The cursor can be closed here because only the English name is needed after this point,
		// and it is already held in a String.
		cursor.close();
		((ImageView) view.findViewById(R.id.team_outfit1_image)).setImageDrawable(FootballUtils.getOutfit(getActivity(), teamName+" 1"));
		((ImageView) view.findViewById(R.id.team_outfit2_image)).setImageDrawable(FootballUtils.getOutfit(getActivity(), teamName+" 2"));
        
        return view;
    }
	
	
}
