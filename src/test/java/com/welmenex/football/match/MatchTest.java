/*
 * Covers the match screen opened by a "matchID" extra. It checks the header for a played and an
 * unplayed fixture, the three tab titles, and the stadium tab leading to StadiumActivity. It also
 * checks an id that makes the activity finish at once. The poll tab is driven through its seek bar
 * and send button, switching device ids to vote several times and waiting for background replies
 * shown as dialogs and chart shares. MatchScoreTask's reply parsing is checked without the network
 * by handing bodies straight to deliverResult.
 */
package com.welmenex.football.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welmenex.football.AppTest;
import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;
import com.welmenex.football.stadium.StadiumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The match screen: header, tabs, stadium tab, the poll, and MatchScoreTask's replies. */
public class MatchTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent intent(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class).putExtra("matchID", id);
    }

    /**
     * The unchecked cast returns the page fragment as whatever type the caller assigns it to; the
     * tag is the one FragmentPagerAdapter gives each page.
     */
    private static <T> T page(MatchActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void matchShowsHeaderTabsAndStadium() {
        FootballDatabase database = FootballDatabase.getInstance(app);
        MatchActivity activity = null;
        Cursor fixture = null;
        // Match 1 is played and shows "3 - 1", while match 17 is not, so its result slot shows the
        // kickoff time; after the loop, activity and fixture hold match 17.
        for (int id : new int[] {1, 17}) {
            activity = Robolectric.buildActivity(MatchActivity.class, intent(id)).setup().get();
            View root = activity.getWindow().getDecorView();
            fixture = database.getFixtureById(String.valueOf(id));
            assertEquals(id == 1 ? "3 - 1" : fixture.getString(fixture.getColumnIndex("time")), text(root, R.id.match_header_result));
            assertEquals(fixture.getString(fixture.getColumnIndex("team1_fa")), text(root, R.id.match_header_team1_name));
            // The date line is the weekday name indexed by week_day, then a space, then date_fa
            // converted by formatPersianDate.
            assertEquals(FootballUtils.weekdayNames[fixture.getInt(fixture.getColumnIndex("week_day"))] + " "
                    + FootballUtils.formatPersianDate(fixture.getString(fixture.getColumnIndex("date_fa"))), text(root, R.id.match_header_date));
        }
        // The first child of the tab strip holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_indicator)).getChildAt(0);
        int[] titles = {R.string.match_section_videos, R.string.match_section_stadium, R.string.match_section_poll};
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(titles[i]), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        ListView stadiums = (ListView) ((Fragment) page(activity, 1)).getView().findViewById(R.id.base_list);
        String stadiumId = fixture.getString(fixture.getColumnIndex("stadium"));
        Cursor stadium = database.getStadium(stadiumId);
        // A match has one stadium, so the tab lists a single row, and clicking it passes the
        // stadium id as a string.
        assertEquals(1, stadiums.getCount());
        View row = stadiums.getChildAt(0);
        assertEquals(stadium.getString(stadium.getColumnIndex("name_fa")), text(row, R.id.stadium_name));
        stadiums.performItemClick(row, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StadiumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(stadiumId, started.getStringExtra("stadiumID"));

        // Only create() is run, and match 49 makes the activity finish and toast match_not_valid.
        MatchActivity invalid = Robolectric.buildActivity(MatchActivity.class, intent(49)).create().get();
        assertTrue(invalid.isFinishing());
        assertEquals(app.getString(R.string.match_not_valid), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
    }

    @Test
    public void pollSnapsVotesAndChartsShares() throws Exception {
        // The poll tells voters apart by the device id set on TelephonyManager below, and reading
        // that id needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent(46)).setup().get();
        MatchPollFragment poll = page(activity, 2);
        String total = activity.getString(R.string.match_poll_total_count) + " ";
        // The total is loaded in the background, so the test waits until it reads 0 before voting.
        waitFor(() -> poll.totalCountView.getText().toString().equals(total + 0));
        SeekBar bar = poll.seekBar;
        // Releasing the thumb snaps to 0, 50 or 100: 24 drops to 0, 25 through 75 go to 50, and 76
        // rises to 100.
        int[][] snaps = {{24, 0}, {25, 50}, {75, 50}, {76, 100}};
        for (int[] snap : snaps) {
            bar.setProgress(snap[0]);
            poll.onStopTrackingTouch(bar);
            assertEquals(snap[1], bar.getProgress());
        }
        // The second vote reuses the first device id and is refused, so only three votes count,
        // one at 100 and two at 0.
        String[] devices = {"b-poll-1", "b-poll-1", "b-poll-2", "b-poll-3"};
        int[] positions = {100, 0, 0, 0};
        int[] replies = {R.string.match_poll_submit_text, R.string.match_poll_submit_error, R.string.match_poll_submit_text,
                R.string.match_poll_submit_text};
        for (int i = 0; i < devices.length; i++) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(devices[i]);
            bar.setProgress(positions[i]);
            // The previous dialog is kept so the wait ends only when the reply's new dialog
            // appears.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            poll.getView().findViewById(R.id.match_poll_send_btn).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            assertEquals(activity.getString(replies[i]), message(ShadowAlertDialog.getLatestAlertDialog()));
        }
        waitFor(() -> poll.totalCountView.getText().toString().equals(total + 3));
        TextView[] charts = {poll.team1ChartView, poll.centerChartView, poll.team2ChartView};
        // Two of three votes at 0 give 67% to the first team and one at 100 gives 33% to the
        // second. The empty centre shows 0% but still gets a weight of 0.05 rather than 0.
        String[] shares = {"67%", "0%", "33%"};
        float[] weights = {0.67f, 0.05f, 0.33f};
        for (int i = 0; i < 3; i++) {
            assertEquals(shares[i], charts[i].getText().toString());
            assertEquals(weights[i], ((LinearLayout.LayoutParams) charts[i].getLayoutParams()).weight, 0.0001f);
        }

        // With no active network the send is refused at once with a toast, so no wait is needed.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        poll.getView().findViewById(R.id.match_poll_send_btn).performClick();
        assertEquals(app.getString(R.string.match_poll_not_connected), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));

        // Match 2's poll is closed, so sending shows the time-finished dialog instead of voting.
        MatchPollFragment closed = page(Robolectric.buildActivity(MatchActivity.class, intent(2)).setup().get(), 2);
        closed.getView().findViewById(R.id.match_poll_send_btn).performClick();
        assertEquals(app.getString(R.string.match_poll_time_finished), message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    /**
     * Runs MatchScoreTask's result handling on a given body with an empty address and records
     * which listener callbacks fired, with their values.
     */
    private static String reply(int mode, String body) {
        StringBuilder calls = new StringBuilder();
        new MatchScoreTask("", mode, new MatchResultListener() {
            public void onAccepted() { calls.append("accepted"); }
            public void onRejected() { calls.append("rejected"); }
            public void onScoreReceived(int home, int away, int minute) { calls.append(home + "," + away + "," + minute); }
            public void onError() { calls.append("error"); }
        }).deliverResult(body);
        return calls.toString();
    }

    @Test
    public void scoreTaskRepliesAreParsed() {
        // A null or empty body is an error in both modes.
        for (int mode : new int[] {0, 1}) {
            assertEquals("error", reply(mode, null));
            assertEquals("error", reply(mode, ""));
        }
        // Mode 0 answers a vote: "1" is accepted, while "0" and "1.0.0" are rejected.
        assertEquals("accepted", reply(0, "1"));
        assertEquals("rejected", reply(0, "0"));
        assertEquals("rejected", reply(0, "1.0.0"));
        // Mode 1 reads "home.away.minute". A non-number part is an error, while a body with only
        // two parts reports 0,0,0.
        assertEquals("2,1,67", reply(1, "2.1.67"));
        assertEquals("error", reply(1, "2.x.67"));
        assertEquals("0,0,0", reply(1, "2.1"));
    }
}
