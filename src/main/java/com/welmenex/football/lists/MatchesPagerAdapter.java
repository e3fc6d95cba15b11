/*
 * Supplies the three pages of the matches screen: the standings table at position 0, finished
 * matches (matchesMode 1) at 1, and unfinished fixtures (matchesMode 0) at 2. Titles and icons
 * come from SectionResources arrays indexed by position, so each array needs at least getCount
 * entries.
 */
package com.welmenex.football.lists;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmenex.football.SectionResources;
import com.viewpagerindicator.IconPagerAdapter;

public class MatchesPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	final MatchesPagerFragment fragment;
	
	public MatchesPagerAdapter(MatchesPagerFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }
	
	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		Bundle bundle;
		switch (position) {
	        case 0:
	        	fragment = new TableFragment();
	        	break;
	        case 1:
	        	fragment = new MatchesFragment();
	        	bundle = new Bundle();
	        	bundle.putInt("matchesMode", 1);
	        	fragment.setArguments(bundle);
	        	break;
	        case 2:
	        	fragment = new MatchesFragment();
	        	bundle = new Bundle();
	        	bundle.putInt("matchesMode", 0);
	        	fragment.setArguments(bundle);
	        	break;
	        default:
	        	// getCount keeps positions below 3. A fragment made here gets no arguments and
	        	// would show unfinished fixtures.
	        	fragment = new MatchesFragment();
		}
		
        return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The string is loaded through the host fragment, because the adapter holds no Context of
		// its own.
		return fragment.getString(SectionResources.matchesTabTitles[position]);
	}
	
	@Override
	public int getIconResId(int position) {
		return SectionResources.matchesTabIcons[position];
	}
}
