package com.welmenex.football.stadium;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.ah;

import com.welmenex.football.SectionResources;

public class StadiumPagerAdapter extends ah {
    final StadiumActivity activity;

    /**
     * Passes args from the activity, so showStadium must have set them before any page is created.
     */
    public StadiumPagerAdapter(StadiumActivity activity, ab fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Tabs 0, 1 and 2 are weather, fixtures and info; any other position also gives info.
     */
    @Override
    public Fragment a(int position) {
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
            default:
                fragment = new StadiumInfoFragment();
        }

        fragment.b(activity.args);
        return fragment;
    }

    @Override
    public int b() {
        return 3;
    }

    /**
     * The position indexes stadiumTabTitles, which needs at least three entries.
     */
    @Override
    public CharSequence c(int position) {
        return activity.getString(SectionResources.stadiumTabTitles[position]);
    }
}
