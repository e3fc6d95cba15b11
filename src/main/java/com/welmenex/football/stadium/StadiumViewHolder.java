package com.welmenex.football.stadium;

import android.widget.TextView;

/**
 * Caches the two name views of one stadium row; set in StadiumListAdapter.newView and read in
 * bindView.
 */
class StadiumViewHolder {
    final StadiumListAdapter adapter;
    TextView nameView;
    TextView nameEnView;

    StadiumViewHolder(StadiumListAdapter adapter) {
        this.adapter = adapter;
    }
}
