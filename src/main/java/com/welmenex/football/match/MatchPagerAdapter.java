/*
 * Supplies the match screen's tab pages. Each pager position maps to a new video, stadium list or
 * poll fragment, and every page is handed the argument bundle the owning activity built. The tab
 * count and titles come from SectionResources.matchTabTitles.
 */
package com.welmenex.football.match;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmenex.football.SectionResources;
import com.welmenex.football.stadium.StadiumListFragment;

public class MatchPagerAdapter extends FragmentPagerAdapter {

	final MatchActivity activity;

	public MatchPagerAdapter(MatchActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frag;
		switch (position) {
		case 0:
			frag = new MatchVideoFragment();
			break;
		case 1:
			frag = new StadiumListFragment();
			break;
		case 2:
			frag = new MatchPollFragment();
			break;
		default:
			frag = new MatchPollFragment();
		}
		// Every page gets the same matchArgs object held by the activity, so loadMatch must have
		// filled it before the pager asks for a page. MatchPollFragment reads matchID and
		// pollEnabled from it.
		frag.setArguments(activity.matchArgs);
		return frag;
	}

	@Override
	public int getCount() {
		return SectionResources.matchTabTitles.length;
	}

	@Override
    public CharSequence getPageTitle(int position) {
		return activity.getString(SectionResources.matchTabTitles[position]);
    }
}
