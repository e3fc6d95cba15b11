/*
 * Lets the player list's adapter re-query on filter text by running the fragment's database search
 * with the current constraint.
 */
package com.welmenex.football.player;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

/**
 * Reads fragment.database at query time, so loadPlayers must have set it first.
 */
class PlayerFilterProvider implements FilterQueryProvider {
    final PlayerListFragment fragment;

    PlayerFilterProvider(PlayerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        return fragment.database.searchPlayers(constraint.toString());
    }
}
