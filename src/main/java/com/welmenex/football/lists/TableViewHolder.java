/*
 * Caches one standings row's views for TableAdapter; groupNameText is set only when isHeader is
 * true.
 */
package com.welmenex.football.lists;

import android.widget.TextView;

class TableViewHolder {
	
	TextView groupNameText;
	TextView nameText;
	TextView matchesText;
	TextView winsText;
	TextView drawsText;
	TextView losesText;
	TextView goalsText;
	TextView pointsText;
	boolean isHeader;
	
	final TableAdapter adapter;
	
	
	TableViewHolder(TableAdapter adapter) {
		this.adapter = adapter;
	}
}
