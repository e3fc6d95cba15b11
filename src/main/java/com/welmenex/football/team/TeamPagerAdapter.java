/*
 * Supplies the team screen's pages: matches, players, table, favorites and info. Each page is
 * created on demand by getItem and receives TeamActivity.teamArguments as its arguments. Tab
 * titles come from SectionResources.teamTabTitles, indexed by position.
 */
package com.welmenex.football.team;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmenex.football.SectionResources;
import com.welmenex.football.lists.TableFragment;
import com.welmenex.football.player.PlayerListFragment;

public class TeamPagerAdapter extends FragmentPagerAdapter {
	
	final TeamActivity activity;
	
    public TeamPagerAdapter(TeamActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This count also sets the opening tab in TeamActivity, which is getCount()-1.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
        case 0:
        	fragment = new TeamMatchesFragment();
        	break;
        case 1:
        	fragment = new PlayerListFragment();
        	break;
        case 2:
        	fragment = new TableFragment();
        	break;
        case 3:
        	fragment = new TeamFavoritesFragment();
        	break;
        case 4:
        	fragment = new TeamInfoFragment();
        	break;
        // Any position outside 0 to 4 falls back to the info page.
        default:
        	fragment = new TeamInfoFragment();
        	break;
        	
        }
        // Every page receives the same Bundle instance, so a change made through one page's
        // arguments is visible to all of them.
        fragment.setArguments(activity.teamArguments);
        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // teamTabTitles needs at least getCount() entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return activity.getString(SectionResources.teamTabTitles[position]);
    }

}
