package com.welmenex.football.teams;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ah;
import android.util.Log;

import com.welmenex.football.SectionResources;

/**
 * Pager adapter with a fixed set of 8 group pages.
 */
public class TeamsPagerAdapter extends ah {

	final TeamsPagerFragment owner;

	public TeamsPagerAdapter(TeamsPagerFragment teams, FragmentManager fm) {
		super(fm);
		this.owner = teams;
	}

	@Override
	public Fragment a(int position) {
		Fragment frag = new GroupTeamsFragment();
		Bundle args = new Bundle();
		// The page position becomes the group number that GroupTeamsFragment reads from
		// "groupNum".
		args.putInt("groupNum", position);
		frag.b(args);
		Log.i("TeamsFragment", "I just launched group Number " + position);
		return frag;
	}

	@Override
	public int b() {
		// Must not exceed the length of SectionResources.groupNames, which c indexes by position.
		return 8;
	}


	@Override
    public CharSequence c(int position) {
		return owner.a(SectionResources.groupNames[position]);
    }
}
