/*
 * Calls syncState on the fragment's drawer toggle; setUp posts it to the drawer layout so it runs
 * later on the UI thread, after restored state applies.
 */
package com.welmenex.football;

class DrawerSyncRunnable implements Runnable {
	final NavigationDrawerFragment fragment;
	DrawerSyncRunnable(NavigationDrawerFragment navigationDrawerFragment) {
		fragment = navigationDrawerFragment;
	}

	public void run() {
		fragment.drawerToggle.syncState();
	}
}
