package com.welmenex.football;

/**
 * Implemented by the activity hosting NavigationDrawerFragment, which requires it in onAttach.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void selectItem(int position);
}
