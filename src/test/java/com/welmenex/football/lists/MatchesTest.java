/*
 * Exercises the matches screen inside MainActivity, a ViewPager of three list pages for group
 * standings, played fixtures and upcoming fixtures. The page helper builds the activity once and
 * reuses it across calls in a test. The alarm toggle on an upcoming fixture is clicked twice to
 * check, in both directions, the database flag, the AlarmManager entry, the button state and the
 * toast. The last two tests build TableAdapter and FixturesAdapter directly on database cursors to
 * check how row view types choose headers, highlights and toggles.
 */
package com.welmenex.football.lists;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welmenex.football.AppTest;
import com.welmenex.football.MainActivity;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The matches screen's three pages, a fixture's alarm toggle and the row types of its adapters. */
public class MatchesTest extends AppTest {
    /**
     * Built lazily by page() and kept, so later pages and the alarm test share one activity and
     * its system services.
     */
    private MainActivity activity;

    private ListView page(int position) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The matches fragment lives in R.id.container and owns the pager, so its pages are child
        // fragments.
        Fragment matches = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) matches.getView().findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // Idling lets the pager create the fragment for the new position before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how the page fragment is found.
        Fragment page = matches.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return (ListView) page.getView().findViewById(R.id.base_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private FootballDatabase database() {
        FootballDatabase database = FootballDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The shared instance is opened for reading before its query methods are used on it.
        database.openReadableDatabase();
        return database;
    }

    @Test
    public void pagesShowStandingsResultsAndFixtures() {
        ListView table = page(0);
        // 32 teams in eight groups of four: every fourth row starts a group and carries the
        // header, so row 12 shows the prefix and the letter 'A' + 12 / 4 = 'D'.
        assertEquals(32, table.getCount());
        for (int i = 0; i < 32; i++) {
            View row = table.getAdapter().getView(i, null, table);
            TextView header = (TextView) row.findViewById(R.id.group_name);
            assertEquals(i % 4 == 0, header != null);
            if (header != null) {
                assertEquals(activity.getString(R.string.group_prefix) + " " + (char) ('A' + i / 4), header.getText().toString());
            }
        }
        ListView results = page(1);
        // The results page holds the 16 fixtures with ids up to 16, each showing its end_result
        // and no alarm toggle.
        assertEquals(16, results.getCount());
        for (int i = 0; i < 16; i++) {
            View row = results.getAdapter().getView(i, null, results);
            Cursor fixture = (Cursor) results.getItemAtPosition(i);
            assertTrue(fixture.getInt(0) <= 16);
            assertEquals(fixture.getString(fixture.getColumnIndex("end_result")), text(row, R.id.fixture_result));
            assertNull(row.findViewById(R.id.fixture_alarm_toggle));
        }
        ListView fixtures = page(2);
        // The fixtures page holds the 32 fixtures with ids above 16, each with its id, its time
        // and an alarm toggle.
        assertEquals(32, fixtures.getCount());
        for (int i = 0; i < 32; i++) {
            View row = fixtures.getAdapter().getView(i, null, fixtures);
            Cursor fixture = (Cursor) fixtures.getItemAtPosition(i);
            assertTrue(fixture.getInt(0) > 16);
            assertEquals(fixture.getString(0), text(row, R.id.fixture_id));
            assertEquals(fixture.getString(fixture.getColumnIndex("time")), text(row, R.id.fixture_time));
            assertNotNull(row.findViewById(R.id.fixture_alarm_toggle));
        }
    }

    @Test
    public void alarmToggleSchedulesAndCancelsKickOffAlarm() {
        ListView fixtures = page(2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(AlarmManager.class));
        // The expected trigger is fixture 17's kickoff, built from its date and time in the
        // default time zone.
        long kickOff = LocalDateTime.of(2014, 6, 17, 23, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The first click enables the alarm and the second disables it, so the loop checks both
        // states in that order.
        for (int alarm : new int[] {1, 0}) {
            // The row is fetched again on each pass because the list may rebind after the cursor
            // changes.
            View row = fixtures.getChildAt(0);
            assertEquals("17", text(row, R.id.fixture_id));
            ((ToggleButton) row.findViewById(R.id.fixture_alarm_toggle)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Re-queried so the stored alarm flag is read fresh after the click.
            Cursor fixture = database().getFixtureById("17");
            assertEquals(alarm, fixture.getInt(fixture.getColumnIndex("alarm")));
            if (alarm == 1) {
                assertEquals(kickOff, alarms.getNextScheduledAlarm().triggerAtTime);
            } else {
                // Disabling must leave no scheduled alarm at all.
                assertTrue(alarms.getScheduledAlarms().isEmpty());
            }
            assertEquals(alarm == 1, ((ToggleButton) fixtures.getChildAt(0).findViewById(R.id.fixture_alarm_toggle)).isChecked());
            assertEquals(activity.getString(alarm == 1 ? R.string.toast_alarm_enabled : R.string.toast_alarm_disabled),
                    text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        }
    }

    @Test
    public void tableRowTypesMarkHeadersAndSelectedTeam() {
        Context context = RuntimeEnvironment.getApplication();
        int highlight = context.getResources().getColor(R.color.theme_scores_table_highlite);
        ListView list = new ListView(context);
        Cursor standings = database().getStandings();
        // Position 8 starts a group and position 13 does not, so between the two passes all four
        // view types appear.
        for (int selected : new int[] {8, 13}) {
            standings.moveToPosition(selected);
            // The selected team is passed by its English name, taken from the cursor row moved to
            // above.
            TableAdapter adapter = new TableAdapter(context, standings, standings.getString(standings.getColumnIndex("name_en")), 0);
            for (int i = 0; i < 32; i++) {
                // The type is 0 for a header row or 2 for a plain row, plus 1 for the selected
                // team: selecting 8 gives 0 + 1 = 1 and selecting 13 gives 2 + 1 = 3.
                int type = (i % 4 == 0 ? 0 : 2) + (i == selected ? 1 : 0);
                assertEquals(type, adapter.getItemViewType(i));
                View row = adapter.getView(i, null, list);
                // Only types 0 and 1 inflate the group header.
                assertEquals(type < 2, row.findViewById(R.id.group_name) != null);
                ColorDrawable background = (ColorDrawable) row.findViewById(R.id.scores_row_container).getBackground();
                // Only the selected row gets the highlight colour, and other rows may have no
                // ColorDrawable at all.
                assertEquals(i == selected, background != null && background.getColor() == highlight);
            }
        }
    }

    @Test
    public void fixtureRowTypesFollowResult() {
        Context context = RuntimeEnvironment.getApplication();
        FootballDatabase database = database();
        // The update below needs the writable database.
        database.openWritableDatabase();
        ContentValues alarm = new ContentValues();
        alarm.put("alarm", 1);
        // Marks fixture 17 so that its toggle should show as checked.
        database.updateFixtureById(17, alarm);
        Cursor fixtures = database.getFixturesByTeam("Brazil");
        FixturesAdapter adapter = new FixturesAdapter(context, fixtures, database, 0, null);
        ListView list = new ListView(context);
        for (int i = 0; i < fixtures.getCount(); i++) {
            fixtures.moveToPosition(i);
            String result = fixtures.getString(fixtures.getColumnIndex("end_result"));
            String id = fixtures.getString(0);
            View row = adapter.getView(i, null, list);
            // Unplayed fixtures, those with a null end_result, are type 0 with an id and an alarm
            // toggle; played ones are type 1 with the result and no toggle.
            assertEquals(result == null ? 0 : 1, adapter.getItemViewType(i));
            ToggleButton toggle = (ToggleButton) row.findViewById(R.id.fixture_alarm_toggle);
            if (result == null) {
                assertEquals(id, text(row, R.id.fixture_id));
                assertEquals(id.equals("17"), toggle.isChecked());
            } else {
                assertNull(toggle);
                assertEquals(result, text(row, R.id.fixture_result));
            }
        }
    }
}
