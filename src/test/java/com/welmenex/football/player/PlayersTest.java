/*
 * Checks the players section list and its name filter, then PlayerActivity opened with a
 * "playerID" extra. The list is reached through TeamsTest.openSection, and because the filter runs
 * in the background its results are waited for. Player 1's picture loads asynchronously, while
 * player 3 has neither picture nor info and shows the default avatar.
 */
package com.welmenex.football.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenex.football.AppTest;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;
import com.welmenex.football.teams.TeamsTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The players section with its filter, and a player's screen with or without picture and info. */
public class PlayersTest extends AppTest {

    private static PlayerActivity player(String id) {
        return Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("playerID", id)).setup().get();
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAllPlayersAndFiltersByEitherName() throws Exception {
        // Section 2 of the main screen is the players list.
        PlayerListFragment players = (PlayerListFragment) TeamsTest.openSection(2);
        ListView list = players.getListView();
        Cursor all = FootballDatabase.getInstance(players.getActivity()).getAllPlayers();
        assertEquals(all.getCount(), list.getCount());
        EditText filter = players.getView().findViewById(R.id.players_list_filter);
        // Player 67's Persian name is used as the filter text, and filtering by "Neymar" then
        // finds player 1, so either name matches.
        Cursor nekounam = FootballDatabase.getInstance(players.getActivity()).getPlayer("67");
        filter.setText(nekounam.getString(nekounam.getColumnIndex("name_fa")));
        waitFor(() -> list.getCount() == 1 && list.getItemIdAtPosition(0) == 67);
        filter.setText("Neymar");
        waitFor(() -> list.getCount() == 1 && list.getItemIdAtPosition(0) == 1);
    }

    @Test
    public void showsAgePictureAndInfo() throws Exception {
        PlayerActivity neymar = player("1");
        Cursor row = FootballDatabase.getInstance(neymar).getPlayer("1");
        // The misc line ends with the age label and 22, derived from the stored birth date.
        assertTrue(text(neymar, R.id.player_misc_info).endsWith(neymar.getString(R.string.player_info_age_label) + " 22"));
        assertEquals(row.getString(row.getColumnIndex("info")), text(neymar, R.id.player_info));
        View loading = neymar.findViewById(R.id.player_image_loading);
        // The picture arrives off the main thread. Each pass advances the main looper by 100 ms
        // and sleeps 25 ms so the loader can finish, and the loop gives up after 200 passes.
        for (int i = 0; i < 200 && loading.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(View.GONE, loading.getVisibility());
        Bitmap picture = ((BitmapDrawable) ((ImageView) neymar.findViewById(R.id.player_image)).getDrawable()).getBitmap();
        // 37 by 41 pixels is the decoded size of player 1's picture.
        assertEquals(37, picture.getWidth());
        assertEquals(41, picture.getHeight());

        PlayerActivity julio = player("3");
        // Without a picture the loading view is hidden at once, and without info the info area is
        // gone.
        assertEquals(View.GONE, julio.findViewById(R.id.player_image_loading).getVisibility());
        assertEquals(View.GONE, julio.findViewById(R.id.player_info_scroll).getVisibility());
        // Comparing constant states checks that the avatar resource is shown, since separate
        // getDrawable calls give different Drawable objects.
        assertSame(julio.getDrawable(R.drawable.player_avatar).getConstantState(),
                ((ImageView) julio.findViewById(R.id.player_image)).getDrawable().getConstantState());
    }
}
