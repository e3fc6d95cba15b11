package com.welmenex.football;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a drawer row click to the fragment, which updates the checked row, closes the drawer
 * and notifies the activity.
 */
class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	DrawerItemClickListener(NavigationDrawerFragment navigationDrawerFragment) {
		fragment = navigationDrawerFragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		fragment.selectItem(i);
	}

	final NavigationDrawerFragment fragment;
}
