/*
 * Pages the team groups. Each position gets a new GroupTeamsFragment whose groupNum argument
 * equals the position, so page 0 shows group 0. Titles come from SectionResources.groupNames
 * through the owning fragment's getString.
 */
package com.welmenex.football.teams;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.welmenex.football.SectionResources;

public class TeamsPagerAdapter extends FragmentPagerAdapter {

	final TeamsPagerFragment owner;

	public TeamsPagerAdapter(TeamsPagerFragment teams, FragmentManager fm) {
		super(fm);
		// The owner is used only to look up page titles.
		this.owner = teams;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frag = new GroupTeamsFragment();
		Bundle args = new Bundle();
		args.putInt("groupNum", position);
		frag.setArguments(args);
		Log.i("TeamsFragment", "I just launched group Number " + position);
		return frag;
	}

	@Override
	public int getCount() {
		// Must not exceed the length of SectionResources.groupNames, which getPageTitle indexes by position.
		return 8;
	}


	@Override
    public CharSequence getPageTitle(int position) {
		return owner.getString(SectionResources.groupNames[position]);
    }
}
