/*
 * Caches one team row's child views so that bindView fills them without repeated findViewById
 * lookups.
 */
package com.welmenex.football.teams;

import android.widget.ImageView;
import android.widget.TextView;

class TeamViewHolder {

	TextView nameView, nameEnView, coachView, captainView;
	ImageView flagView, outfit1View, outfit2View;
	final TeamsListAdapter adapter;

	TeamViewHolder(TeamsListAdapter groupAdapter) {
		adapter=groupAdapter;
	}

}
