/*
 * Opens the stadiums section of the main screen, checks its twelve rows, and checks that clicking
 * one starts StadiumActivity with that row's id as a string. It then opens stadium 9 and checks
 * the fixtures tab's cursor and the info text against the database.
 */
package com.welmenex.football.stadium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenex.football.AppTest;
import com.welmenex.football.BaseListFragment;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;
import com.welmenex.football.teams.TeamsTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stadiums section and a stadium's screen with its fixtures and info tabs. */
public class StadiumsTest extends AppTest {

    @Test
    public void listsStadiumsAndShowsOne() {
        StadiumListFragment stadiums = (StadiumListFragment) TeamsTest.openSection(3);
        ListView list = stadiums.getListView();
        assertEquals(12, list.getCount());
        // Clicking position 1 sends stadium id "2", passed as a string extra.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent started = shadowOf(stadiums.getActivity()).getNextStartedActivity();
        assertEquals(StadiumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("stadiumID"));

        StadiumActivity activity = Robolectric.buildActivity(StadiumActivity.class,
                new Intent().putExtra("stadiumID", "9")).setup().get();
        // Pager page 1 is the fixtures tab, found by its FragmentPagerAdapter tag.
        Cursor fixtures = ((BaseListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1")).getAdapter().getCursor();
        assertEquals(4, fixtures.getCount());
        // Stadium 9 hosts fixtures 12, 26, 35 and 48 in that order, and reading column 0 first
        // relies on the cursor starting at its first row.
        for (int id : new int[] {12, 26, 35, 48}) {
            assertEquals(id, fixtures.getInt(0));
            fixtures.moveToNext();
        }
        Cursor stadium = FootballDatabase.getInstance(activity).getStadium("9");
        assertEquals(stadium.getString(stadium.getColumnIndex("info")),
                ((TextView) activity.findViewById(R.id.stadium_info_text)).getText().toString());
    }
}
