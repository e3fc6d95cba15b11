package com.welmenex.football;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Records the first drawer open as learned and refreshes the options menu on every open and close.
 */
class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

	@Override
	public void a(View view) {
		super.a(view);
		// Skips all work if the fragment is no longer attached, since c() would then have no
		// activity.
		if (!fragment.f())
			return;
		if (!fragment.userLearnedDrawer) {
			fragment.userLearnedDrawer = true;
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(fragment.c());
			// Uses the same key as PREF_USER_LEARNED_DRAWER, so the two must stay in step.
			sharedpreferences.edit().putBoolean("navigation_drawer_learned", true).commit();
		}
		fragment.c().d();
	}

	@Override
	public void b(View view) {
		super.b(view);
		if (!fragment.f())
			return;
		fragment.c().d();
	}

	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerlayout, int i, int j, int k) {
		super(activity, drawerlayout, i, j, k);
		fragment = navigationDrawerFragment;
	}
}
