/*
 * Passes each change in a text field to the players list adapter's filter, so the list narrows as
 * the user types; the before and after callbacks do nothing.
 */
package com.welmenex.football.player;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the players list with the typed text; PlayerFilterProvider runs the search.
 */
class PlayerFilterTextWatcher implements TextWatcher {
    final PlayerListFragment fragment;

    PlayerFilterTextWatcher(PlayerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the whole current text rather than just the changed part, so clearing the field
        // filters with an empty string.
        fragment.getAdapter().getFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
