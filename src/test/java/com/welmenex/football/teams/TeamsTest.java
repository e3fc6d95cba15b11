/*
 * Drives the app under Robolectric by building MainActivity and clicking the drawer row for the
 * teams section. It then checks three things on the teams pager: its eight tab titles, that each
 * group page lists four cursor rows whose group_name column is that group's letter, and that
 * clicking a team row in group F starts TeamActivity with the team's code as an extra. openSection
 * builds a fresh activity on each call.
 */
package com.welmenex.football.teams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenex.football.AppTest;
import com.welmenex.football.MainActivity;
import com.welmenex.football.R;
import com.welmenex.football.team.TeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The teams section: eight group tabs of four teams, a team row opening its TeamActivity. */
public class TeamsTest extends AppTest {
    /**
     * Indexed by tab position, so entry 0 must be group A's title, because tab i's text is
     * compared with GROUP_TITLES[i].
     */
    private static final int[] GROUP_TITLES = {R.string.group_name_a, R.string.group_name_b,
            R.string.group_name_c, R.string.group_name_d, R.string.group_name_e,
            R.string.group_name_f, R.string.group_name_g, R.string.group_name_h};

    /** Starts the app and clicks the drawer row, as a user would; returns the placed fragment. */
    public static Fragment openSection(int row) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        // getChildAt counts only visible rows, so the child index matches the adapter position
        // here only because a freshly built drawer is unscrolled.
        drawer.performItemClick(drawer.getChildAt(row), row, row);
        // Runs the work the click queued on the main looper, such as a pending fragment
        // transaction, so the container holds the new fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void groupTabsListTheirTeamsAndOpenTheTeam() {
        // Drawer row 1 is expected to place the teams section; any other fragment there makes this
        // cast throw ClassCastException.
        TeamsPagerFragment teams = (TeamsPagerFragment) openSection(1);
        ViewPager pager = teams.getView().findViewById(R.id.pager);
        // The first child of tabs_indicator is taken as the strip holding one TextView per tab,
        // and the count of 8 below checks that.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) teams.getView().findViewById(R.id.tabs_indicator)).getChildAt(0);
        assertEquals(8, tabs.getChildCount());
        for (int group = 0; group < 8; group++) {
            assertEquals(teams.getString(GROUP_TITLES[group]), ((TextView) tabs.getChildAt(group)).getText().toString());
            // Passing false skips the scroll animation, and idle then lets the pager attach that
            // page's fragment.
            pager.setCurrentItem(group, false);
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its page fragments "android:switcher:<pager
            // id>:<position>", and this lookup relies on that format.
            GroupTeamsFragment page = (GroupTeamsFragment) teams.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + group);
            ListView list = page.getListView();
            assertEquals(4, list.getCount());
            for (int row = 0; row < 4; row++) {
                Cursor team = (Cursor) list.getItemAtPosition(row);
                // The letter comes from character arithmetic, so group 0 gives "A" and group 5
                // gives "F".
                assertEquals(String.valueOf((char) ('A' + group)), team.getString(team.getColumnIndex("group_name")));
            }
        }
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView groupF = ((GroupTeamsFragment) teams.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":5")).getListView();
        // Position 2 of group F must carry the code IRN, so this step depends on the order of that
        // group's rows.
        groupF.performItemClick(groupF.getChildAt(2), 2, 2);
        // The shadow records the started intent instead of launching it. It gives null if nothing
        // started, and the next line would then throw NullPointerException.
        Intent started = shadowOf(teams.getActivity()).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("IRN", started.getStringExtra("teamCode"));
    }
}
