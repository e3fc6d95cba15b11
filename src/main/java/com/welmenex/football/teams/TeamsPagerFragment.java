/*
 * Hosts the groups tab screen. onCreateView inflates the layout, links a ViewPager to a
 * TeamsPagerAdapter and a TabPageIndicator to that pager, then applies fonts to the indicator and
 * shows it.
 */
package com.welmenex.football.teams;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fonts.FontFragment;

import com.welmenex.football.R;
import com.viewpagerindicator.TabPageIndicator;

public class TeamsPagerFragment extends FontFragment {

	TeamsPagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_fragment_teams, container, false);
		setRootView(rootView);
		// Pages are managed by the fragment manager that getChildFragmentManager() returns.
		pagerAdapter = new TeamsPagerAdapter(this, getChildFragmentManager());

		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.tabs_indicator);
		// This has to follow setAdapter, because the indicator builds its tabs from the pager's
		// adapter. Unlike the match screen, no start tab is passed here.
		indicator.setViewPager(pager);

		applyFonts(indicator);

		indicator.setVisibility(View.VISIBLE);

		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


}
