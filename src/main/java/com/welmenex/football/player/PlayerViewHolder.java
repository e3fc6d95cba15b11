/*
 * Caches one player row's child views for reuse in bindView; flagView stays null for rows without
 * a flag.
 */
package com.welmenex.football.player;

import android.widget.ImageView;
import android.widget.TextView;

class PlayerViewHolder {
    final PlayerListAdapter adapter;
    TextView nameView;
    TextView nameEnView;
    ImageView flagView;
    TextView posView;

    PlayerViewHolder(PlayerListAdapter adapter) {
        this.adapter = adapter;
    }
}
