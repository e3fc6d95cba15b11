/*
 * Extends the support drawer toggle so opening or closing the drawer rebuilds the activity's
 * options menu, and the first open also records that the user has seen the drawer. The shared
 * userLearnedDrawer flag keeps NavigationDrawerFragment.setUp from opening the drawer on later
 * launches.
 */
package com.welmenex.football;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

	@Override
	public void onDrawerOpened(View view) {
		super.onDrawerOpened(view);
		// Skips all work if the fragment is no longer attached, since getActivity() would then have no
		// activity.
		if (!fragment.isAdded())
			return;
		// Only the first open writes the preference; later opens skip the write because the
		// in-memory flag is already true.
		if (!fragment.userLearnedDrawer) {
			fragment.userLearnedDrawer = true;
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
			// This key must match PREF_USER_LEARNED_DRAWER in NavigationDrawerFragment, which
			// reads it back in onCreate.
			sharedpreferences.edit().putBoolean("navigation_drawer_learned", true).commit();
		}
		// Rebuilding the menu lets MainActivity and NavigationDrawerFragment choose their items
		// from isDrawerOpen() again.
		fragment.getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		if (!fragment.isAdded())
			return;
		fragment.getActivity().supportInvalidateOptionsMenu();
	}

	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout,
			int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		fragment = navigationDrawerFragment;
	}
}
