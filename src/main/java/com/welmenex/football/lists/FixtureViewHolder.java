/*
 * Caches one fixture row's views in the row's tag, so bindView skips findViewById. isResult
 * records which fields exist: idText and alarmToggle on unfinished rows, dateEnText on result
 * rows.
 */
package com.welmenex.football.lists;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class FixtureViewHolder {
		
	TextView idText;
	TextView timeText;
	TextView team1NameText;
	TextView team2NameText;
	TextView dateFaText;
	TextView dateEnText;
	TextView groupLevelText;
	ImageView team1Flag;
	ImageView team2Flag;
	ToggleButton alarmToggle;
	boolean isResult;
	
	final FixturesAdapter adapter;
	
	
	FixtureViewHolder(FixturesAdapter adapter) {
		this.adapter = adapter;
	}
}
