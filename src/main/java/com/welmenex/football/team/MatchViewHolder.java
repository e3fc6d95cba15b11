/*
 * Caches one match row's views so TeamMatchesAdapter.bindView can fill them without repeating
 * findViewById lookups.
 */
package com.welmenex.football.team;

import android.widget.ImageView;
import android.widget.TextView;

class MatchViewHolder {

	final TeamMatchesAdapter adapter;
	TextView team1Name;
	TextView team2Name;
	TextView result;
	TextView date;
	TextView city;
	ImageView team1Flag;
	ImageView team2Flag;
	
	MatchViewHolder(TeamMatchesAdapter adapter) {
		this.adapter =adapter;
	}

}
