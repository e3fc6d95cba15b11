/*
 * Opens TeamActivity for team code "IRN" and checks its names and a star rating derived from the
 * rank column. It then reads the five pager tabs: info text, fixtures, past matches, squad and
 * group table. Tabs are found by their FragmentPagerAdapter tag. The info and fixtures tabs are
 * read first, then the pager moves to page 1 before the other tabs are read.
 */
package com.welmenex.football.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welmenex.football.AppTest;
import com.welmenex.football.BaseListFragment;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A team's screen: header, rating and its five tabs for Iran. */
public class TeamActivityTest extends AppTest {
    /**
     * Set by the test and read by tab(), which needs it to be built first.
     */
    private TeamActivity activity;

    private Fragment tab(int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeamInItsTabs() {
        activity = Robolectric.buildActivity(TeamActivity.class,
                new Intent().putExtra("teamCode", "IRN")).setup().get();
        Cursor team = FootballDatabase.getInstance(activity).getTeamByCode("IRN");
        View window = activity.getWindow().getDecorView();
        assertEquals(team.getString(team.getColumnIndex("name_fa")), text(window, R.id.team_name));
        assertEquals("Iran", text(window, R.id.team_name_en));
        RatingBar rating = activity.findViewById(R.id.team_rating);
        // The rating is (81 − rank) / 16, accepted within half a step: rank 1 gives 5 stars and
        // rank 49 gives 2.
        assertEquals((81 - team.getInt(team.getColumnIndex("rank"))) / 16f, rating.getRating(), rating.getStepSize() / 2);

        View info = tab(4).getView();
        assertEquals(team.getString(team.getColumnIndex("info")), text(info, R.id.team_info_text));
        assertEquals(team.getString(team.getColumnIndex("history")), text(info, R.id.team_info_history));
        Cursor fixtures = ((BaseListFragment) tab(3)).getAdapter().getCursor();
        assertEquals(3, fixtures.getCount());
        for (int id : new int[] {12, 27, 42}) {
            assertEquals(id, fixtures.getInt(0));
            fixtures.moveToNext();
        }

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView matches = ((BaseListFragment) tab(0)).getListView();
        // Past matches are expected newest first.
        String[] dates = {"2013/06/18", "2013/06/04", "2012/10/16"};
        assertEquals(3, matches.getCount());
        for (int row = 0; row < 3; row++) {
            assertEquals(dates[row], text(matches.getAdapter().getView(row, null, matches), R.id.match_date));
        }
        BaseListFragment players = (BaseListFragment) tab(1);
        // The filter box is hidden when the player list shows only one team's squad.
        assertEquals(View.GONE, players.getView().findViewById(R.id.players_list_filter).getVisibility());
        Cursor squad = players.getAdapter().getCursor();
        assertEquals(4, squad.getCount());
        // The do-while checks the row the cursor already sits on before moving, so all four
        // players are checked.
        do {
            assertEquals("IRN", squad.getString(squad.getColumnIndex("nationality")));
        } while (squad.moveToNext());
        ListView table = ((BaseListFragment) tab(2)).getListView();
        assertEquals(4, table.getCount());
        int highlight = activity.getResources().getColor(R.color.theme_scores_table_highlite);
        for (int row = 0; row < 4; row++) {
            View line = table.getAdapter().getView(row, null, table);
            // Column 2 holds the team's English name, and only Iran's row gets the highlight
            // colour.
            boolean iran = "Iran".equals(((Cursor) table.getItemAtPosition(row)).getString(2));
            Object background = line.findViewById(R.id.scores_row_container).getBackground();
            int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
            if (iran) {
                assertEquals(highlight, color);
            } else {
                assertNotEquals(highlight, color);
            }
        }
    }
}
