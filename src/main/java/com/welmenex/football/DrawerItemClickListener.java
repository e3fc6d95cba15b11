/*
 * Forwards a tapped drawer row's position to NavigationDrawerFragment.selectItem, which checks the
 * row, closes the drawer and notifies the activity.
 */
package com.welmenex.football;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	DrawerItemClickListener(NavigationDrawerFragment navigationDrawerFragment) {
		fragment = navigationDrawerFragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.selectItem(position);
	}

	final NavigationDrawerFragment fragment;
}
