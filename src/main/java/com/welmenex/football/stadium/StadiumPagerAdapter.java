package com.welmenex.football.stadium;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmenex.football.SectionResources;

/**
 * Supplies StadiumActivity's three tabs (weather, fixtures at the stadium, info), each given the
 * activity's args so it knows which stadium to show.
 */
public class StadiumPagerAdapter extends FragmentPagerAdapter {
    final StadiumActivity activity;

    public StadiumPagerAdapter(StadiumActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new StadiumWeatherFragment();
                break;
            case 1:
                fragment = new StadiumPlayersFragment();
                break;
            case 2:
                fragment = new StadiumInfoFragment();
                break;
            // Any position past 2 also falls back to the info tab.
            default:
                fragment = new StadiumInfoFragment();
        }

        // Every tab gets activity.args, so showStadium must have built it before the pager first
        // asks for a page.
        fragment.setArguments(activity.args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the three cases above; stadiumTabTitles needs at least this many entries for
        // getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the title array directly, with no bounds check here.
        return activity.getString(SectionResources.stadiumTabTitles[position]);
    }
}
