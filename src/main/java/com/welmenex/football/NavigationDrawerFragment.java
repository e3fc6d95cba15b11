package com.welmenex.football;

import app.fonts.FontFragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Manages the side drawer list, the selected position across restarts, and whether the drawer
 * opens once on its own.
 */
public class NavigationDrawerFragment extends FontFragment {
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	String[] drawerTitles;
	android.support.v4.app.ActionBarDrawerToggle drawerToggle;
	boolean userLearnedDrawer;

	private NavigationDrawerCallbacks callbacks;
	private ListView drawerListView;
	private View fragmentContainerView;

	private DrawerLayout drawerLayout;

	private boolean fromSavedInstanceState;
	private int currentPosition = 0;

	private void setupActionBar() {
		ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
		
		
	}
	
	private ActionBar getActionBarCompat() {
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	public NavigationDrawerFragment() {
	}

	/**
	 * Each step is null-guarded because this runs from onCreate() before the list, drawer layout or
	 * callbacks may exist.
	 */
	void selectItem(int position) {
		currentPosition = position;
		if (drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}
		if (callbacks != null) {
			callbacks.selectItem(position);
		}
	}

	public boolean isDrawerOpen() {
		return drawerLayout != null
				&& drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	/**
	 * Checks the remembered position so a restored selection is shown in the list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer,
				container, false);
		drawerListView = (ListView) view
				.findViewById(R.id.navigation_drawer_listview);
		drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerTitles = SectionResources.getNavTitles(getActivity());
		drawerListView.setAdapter(new DrawerAdapter(this));
		drawerListView.setItemChecked(currentPosition, true);
		return view;
	}

	/**
	 * Must be called by the host activity after the fragment exists; fragmentId names the drawer's
	 * container view.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);

		ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle provides convenient helpers for tying together
		// the
		// prescribed interactions between a top-level sliding drawer and the
		// action bar.
		drawerToggle = new DrawerToggle(this,
				getActivity(), this.drawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);

		// If the user hasn't 'learned' about the drawer, open it to introduce
		// them to the drawer.
		if (!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.openDrawer(fragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		this.drawerLayout.post(new DrawerSyncRunnable(this));

		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement NavigationDrawerCallbacks; otherwise attaching fails
		// with a clearer message.
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app actions in the action bar.
		// See also
		// setupActionBar, which controls the top-left area of the
		// action bar.
		if (drawerLayout != null && isDrawerOpen()) {
			inflater.inflate(R.menu.global, menu);
			setupActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Let the drawer toggle handle the item first.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Read in the flag indicating whether or not the user has demonstrated
		// awareness of the
		// drawer.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		userLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// Without saved state the position stays 0, so the first section is chosen.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			fromSavedInstanceState = true;
		}

		// Select either the default item (0) or the last selected item.
		selectItem(currentPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of
		// actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, currentPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Clears the callbacks so selections after detaching do not reach the old activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}
}
