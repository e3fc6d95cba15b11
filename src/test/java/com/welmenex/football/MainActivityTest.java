/*
 * Drives MainActivity under Robolectric against the local web server set up by AppTest. The
 * helpers build and draw the activity, find its drawer, section fragment, dialogs and toasts, and
 * rewrite served pages. The tests cover the first start, the drawer's sections and double-back
 * exit, the TV screen's launch paths, the version prompt and the scores refresh. restoreWeb copies
 * the three pages the tests may rewrite back from the resources after every test, so each test
 * starts from the shipped content.
 */
package com.welmenex.football;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenex.football.lists.MatchesPagerFragment;
import com.welmenex.football.player.PlayerListFragment;
import com.welmenex.football.stadium.StadiumListFragment;
import com.welmenex.football.teams.TeamsPagerFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: start, drawer and sections, TV screen, update check and scores refresh. */
public class MainActivityTest extends AppTest {
    /**
     * TITLES and SECTIONS run in parallel: entry i is drawer row i's title and the fragment class
     * that row opens.
     */
    private static final int[] TITLES = {R.string.title_matches, R.string.title_teams,
            R.string.title_players, R.string.title_stadiums, R.string.title_tv, R.string.title_about};
    private static final Class<?>[] SECTIONS = {MatchesPagerFragment.class, TeamsPagerFragment.class,
            PlayerListFragment.class, StadiumListFragment.class, NewsFragment.class, AboutFragment.class};
    private static final String IRIB = "com.welmenex.irib";
    /**
     * Page paths relative to WEB, used by serve and restoreWeb as file paths.
     */
    private static final String RESULTS = "m.fifa.com/worldcup/matches/index.html";
    private static final String GROUPS = "m.fifa.com/worldcup/groups/index.html";
    private static final String VERSION = "updates.example/dl/fb.txt";

    /**
     * Swaps a served page for body; a null body just deletes the file, so the page is missing.
     */
    private static void serve(String page, String body) throws IOException {
        Path file = new File(WEB, page).toPath();
        Files.deleteIfExists(file);
        if (body != null) {
            Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void restoreWeb() throws IOException {
        for (String page : new String[] {RESULTS, GROUPS, VERSION}) {
            Files.copy(new File("src/test/resources/web", page).toPath(), new File(WEB, page).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * setup() runs create, start and resume; the draw afterwards lets a second of delayed work run
     * before the test checks anything.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        draw(activity);
        return activity;
    }

    private static void draw(MainActivity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten rounds of 100 ms of looper time, each followed by a draw, let layout and posted work
        // settle.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            window.draw(new Canvas(bitmap));
        }
    }

    private static boolean drawerOpen(MainActivity activity) {
        return ((NavigationDrawerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer)).isDrawerOpen();
    }

    private static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void menuKey(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        draw(activity);
    }

    /**
     * Runs pending looper work first so a freshly posted dialog is shown, then matches by title
     * text; null means no such dialog is showing, which tests use to assert a prompt stayed away.
     */
    private static AlertDialog dialog(Context context, int title) {
        shadowOf(getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && context.getString(title).equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View view(Fragment fragment, int child) {
        return ((ViewGroup) fragment.getView()).getChildAt(child);
    }

    /**
     * Reads the latest toast's text from the app's own toast layout; null when no toast has been
     * shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void firstStartOpensDrawerAndShowsChangesOnce() {
        MainActivity activity = start();
        assertTrue(drawerOpen(activity));
        ListView rows = activity.findViewById(R.id.navigation_drawer);
        assertEquals(6, rows.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(activity.getString(TITLES[i]), rows.getAdapter().getItem(i));
        }
        Fragment matches = section(activity);
        assertTrue(matches instanceof MatchesPagerFragment);
        ViewPager pager = matches.getView().findViewById(R.id.pager);
        int[] tabs = {R.string.matches_section_table, R.string.matches_section_results, R.string.matches_section_fixtures};
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(tabs[i]), pager.getAdapter().getPageTitle(i));
        }
        AlertDialog changes = dialog(activity, R.string.dialog_lastchanges_title);
        assertEquals(activity.getString(R.string.last_changes), shadowOf(changes).getMessage().toString());
        press(changes, AlertDialog.BUTTON_NEUTRAL);
        // the first start's open is not reported to DrawerToggle; the user's own open is
        menuKey(activity);
        menuKey(activity);
        // A second activity shares the saved preferences, so it is no longer a first start: the
        // drawer stays closed and the changes dialog does not return.
        MainActivity second = start();
        assertFalse(drawerOpen(second));
        assertNull(dialog(second, R.string.dialog_lastchanges_title));
    }

    @Test
    public void drawerOpensSectionsAndBackExitsTwice() {
        MainActivity activity = start();
        ListView rows = activity.findViewById(R.id.navigation_drawer);
        for (int i = 0; i < 6; i++) {
            // Row 0 is tapped from the drawer left open by the first start; picking a row closes
            // the drawer, so each later row needs the menu key to reopen it.
            if (i > 0) {
                menuKey(activity);
            }
            assertTrue(drawerOpen(activity));
            shadowOf(rows).performItemClick(i);
            draw(activity);
            assertFalse(drawerOpen(activity));
            assertEquals(SECTIONS[i], section(activity).getClass());
            assertEquals(activity.getString(TITLES[i]), activity.getSupportActionBar().getTitle());
        }
        TextView about = (TextView) view(section(activity), 0);
        assertEquals(activity.getString(R.string.about_text), about.getText().toString());
        // Two menu presses open and then close the drawer, leaving it closed before back is
        // pressed.
        menuKey(activity);
        menuKey(activity);
        assertFalse(drawerOpen(activity));
        // The first back only shows the hint toast; the second back finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_double_back_exit_hint), toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void install(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = IRIB;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void tvScreenStartsNewsAndChannels() {
        MainActivity activity = start();
        shadowOf((ListView) activity.findViewById(R.id.navigation_drawer)).performItemClick(4);
        draw(activity);
        view(section(activity), 0).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View radio = activity.findViewById(R.id.varzeshrd_launch_btn);
        View tv = activity.findViewById(R.id.varzeshtv_launch_btn);
        // With the channels app not installed, a tap asks to install it, and accepting opens a
        // store link for the package.
        radio.performClick();
        press(dialog(activity, R.string.dialog_update_sh_title), AlertDialog.BUTTON_POSITIVE);
        assertEquals("bazaar://details?id=" + IRIB, shadowOf(activity).getNextStartedActivity().getDataString());
        // At version 271 the tap starts the app's launcher activity, which the package manager can
        // only resolve once it has a MAIN/LAUNCHER filter.
        install(271);
        ComponentName main = new ComponentName(IRIB, IRIB + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        radio.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        // At version 272 the taps open the channel screen directly: radio as channel type 1 with
        // id 7, TV as type 0 with id 14.
        install(272);
        ComponentName channel = new ComponentName(IRIB, IRIB + ".ChannelActivity");
        radio.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(channel, started.getComponent());
        assertEquals(1, started.getIntExtra("chType", -1));
        assertEquals(7, started.getIntExtra("chID", -1));
        tv.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(channel, started.getComponent());
        assertEquals(0, started.getIntExtra("chType", -1));
        assertEquals(14, started.getIntExtra("chID", -1));
    }

    @Test
    public void newerVersionPromptsUntilLaterForTheDay() throws Exception {
        // The version check runs in the background, so the test polls for the prompt; pressing the
        // negative button stores today's year day under LastUpdateDay.
        MainActivity first = start();
        waitFor(() -> dialog(first, R.string.dialog_update_title) != null);
        press(dialog(first, R.string.dialog_update_title), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(FootballUtils.currentYearDay(), first.getPreferences(0).getInt("LastUpdateDay", -1));
        // tasks now end within start(), so a missing prompt is final
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A second start on the same day finds LastUpdateDay equal to today and shows no prompt.
        assertNull(dialog(start(), R.string.dialog_update_title));
    }

    @Test
    public void sameOrNoVersionDoesNotPrompt() throws Exception {
        // Covers both no-prompt cases: the version page holding 20, and the version page removed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        serve(VERSION, "20");
        assertNull(dialog(start(), R.string.dialog_update_title));
        serve(VERSION, null);
        assertNull(dialog(start(), R.string.dialog_update_title));
    }

    @Test
    public void groupTitles() {
        Context context = RuntimeEnvironment.getApplication();
        // Ids 1 to 8 give the group names A to H and ids 9 to 13 give level titles; ids 0 and 14
        // fall outside the backing array and throw.
        assertEquals(context.getString(R.string.group_name_a), SectionResources.getGroupTitle(context, 1));
        assertEquals(context.getString(R.string.group_name_h), SectionResources.getGroupTitle(context, 8));
        assertEquals(context.getString(R.string.level_9_title), SectionResources.getGroupTitle(context, 9));
        assertEquals(context.getString(R.string.level_13_title), SectionResources.getGroupTitle(context, 13));
        for (int id : new int[] {0, 14}) {
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> SectionResources.getGroupTitle(context, id));
        }
    }

    /**
     * Reads one value straight from the jame20 file in read-only mode, bypassing the app's helper;
     * it returns the first column of the first row and throws when no row matches.
     */
    private static String query(String sql, String... args) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("jame20").getPath();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.stringForQuery(database, sql, args);
        } finally {
            database.close();
        }
    }

    /**
     * Joins a team's seven table numbers into one string: 2 played, 1 win, 1 draw, 0 losses, 3
     * for, 1 against and 4 points gives 2110314.
     */
    private static String standing(String team) {
        return query("SELECT matches_count||wins||draws||loses||goals_for||goals_against||points"
                + " FROM scores WHERE name_en=?", team);
    }

    /**
     * Taps refresh and waits for the progress dialog to close; comparing the latest toast with the
     * one seen before tells a new toast from an old one, so null means the refresh showed none.
     */
    private static String refresh(MainActivity activity) throws Exception {
        Toast before = ShadowToast.getLatestToast();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitFor(() -> !activity.progressDialog.isShowing());
        return ShadowToast.getLatestToast() == before ? null : toast();
    }

    @Test
    public void refreshStoresBothPagesAndReloadsMatches() throws Exception {
        MainActivity activity = start();
        Fragment matches = section(activity);
        // A good refresh shows no toast and writes results and standings from the served pages,
        // and the matches section comes back as a new fragment of the same class.
        assertNull(refresh(activity));
        assertEquals("0:0", query("SELECT end_result FROM fixtures WHERE _id=17"));
        assertEquals("0:4", query("SELECT end_result FROM fixtures WHERE _id=18"));
        assertEquals("2110314", standing("Brazil"));
        assertEquals("2101333", standing("Ivory Coast"));
        assertEquals("1001120", standing("Japan"));
        assertTrue(section(activity) instanceof MatchesPagerFragment);
        assertNotSame(matches, section(activity));
    }

    @Test
    public void refreshFailuresShowTheirMessage() throws Exception {
        MainActivity activity = start();
        String problem = activity.getString(R.string.score_update_problem);
        // Pages without the expected elements count as a failure and leave the shipped data
        // untouched: fixture 17 still has no result and Brazil keeps 1100313.
        serve(RESULTS, "<p>");
        serve(GROUPS, "<p>");
        assertEquals(problem, refresh(activity));
        assertNull(query("SELECT end_result FROM fixtures WHERE _id=17"));
        assertEquals("1100313", standing("Brazil"));
        // Missing pages give the same message; only when there is no active network does the
        // no-connection message appear instead.
        serve(RESULTS, null);
        serve(GROUPS, null);
        assertEquals(problem, refresh(activity));
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(activity.getString(R.string.score_update_no_connection), refresh(activity));
    }

    @Test
    public void columnCodesPlaceCellsSkipZerosAndStop() throws Exception {
        MainActivity activity = start();
        // Fixture 19 takes its number from the match-number span and its result from the first
        // score span only, so it gets 2:1 and 5:5 is ignored. Of Japan's numbers only
        // matches_count changes, from 1 to 3.
        serve(RESULTS, "<div class=result><span class=mu-i-matchnum>Match 19</span>"
                + "<span class=s-scoreText>2:1</span><span class=s-scoreText>5:5</span></div>");
        serve(GROUPS, "<table class=tbl-standings><tr><td>7</td><td>Japan</td><td>9</td><td>3</td></table>");
        assertNull(refresh(activity));
        assertEquals("2:1", query("SELECT end_result FROM fixtures WHERE _id=19"));
        assertEquals("3001120", standing("Japan"));
    }
}
