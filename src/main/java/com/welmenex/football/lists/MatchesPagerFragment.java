/*
 * Builds the matches screen by inflating a ViewPager and tab indicator. The pager is filled from a
 * MatchesPagerAdapter over child fragments, and the screen opens on the middle tab, which shows
 * finished matches.
 */
package com.welmenex.football.lists;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fonts.FontFragment;
import com.welmenex.football.R;
import com.viewpagerindicator.TabPageIndicator;

public class MatchesPagerFragment extends FontFragment {
	
	MatchesPagerAdapter pagerAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View rootView = inflater.inflate(R.layout.main_fragment_matches, container, false);
        setRootView(rootView);
        
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new MatchesPagerAdapter(this, getChildFragmentManager());
        
        ViewPager pager = (ViewPager)rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        TabPageIndicator tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tabs_indicator);
        // Starts on item 1, the finished-matches page.
        tabIndicator.setViewPager(pager, 1);
        // Called after setViewPager, which creates the tab views that the fonts are applied to.
        applyFonts(tabIndicator);
        tabIndicator.setVisibility(View.VISIBLE);
        
        return rootView;
	}
}
