/*
 * Shows one player's details, read from the local database using the "playerID" extra of the
 * launching intent. onCreate sets the layout, then loadPlayer fills the name, flag, summary lines,
 * position and info text from one cursor row and closes the cursor. The portrait loads
 * asynchronously through Picasso. PlayerImageCallback hides the loading indicator on success or
 * error, and onDestroy cancels any pending request for the image view.
 */
package com.welmenex.football.player;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import app.fonts.FontActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
import com.welmenex.football.R;
import com.welmenex.football.FootballUtils;
import com.welmenex.football.a.FootballDatabase;

public class PlayerActivity extends FontActivity {
    ImageView playerImage;

    /**
     * Created together with the activity, so it exists before loadPlayer hands it to Picasso; it
     * calls back into hideImageLoading.
     */
    private Callback imageCallback = new PlayerImageCallback(this);

    /**
     * The cursor is read without being moved, so getPlayer must return it already positioned on
     * the player's row.
     */
    private void loadPlayer(String playerID) {
        FootballDatabase db = FootballDatabase.getInstance(this);
        db.openReadableDatabase();

        Cursor c = db.getPlayer(playerID);

        playerImage = (ImageView) findViewById(R.id.player_image);

        String picUrl = c.getString(c.getColumnIndex("pic"));
        // Without a picture URL no Picasso callback fires, so the loading indicator is hidden here
        // instead.
        if (picUrl != null) {
            Picasso.with(this)
                    .load(picUrl)
                    .placeholder(R.drawable.player_avatar)
                    .into(playerImage, imageCallback);
        } else {
            hideImageLoading();
        }

        setTextById(R.id.player_name, c.getString(c
                .getColumnIndex("name_fa")));

        setTextById(R.id.player_name_en, c.getString(c
                .getColumnIndex("name_en")));

        ImageView flagView = (ImageView) findViewById(R.id.player_national_flag);
        flagView.setImageDrawable(FootballUtils.getSmallFlag(this, c.getString(c.getColumnIndex("nationality"))));

        // Builds four label and value lines: club, height, number and age. Age is computed by
        // FootballUtils from the birth column, not read directly.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.player_info_club_label) + " " + c
                .getString(c.getColumnIndex("club")))
                .append("\n")
                .append(getString(R.string.player_info_height_label) + " " + c
                        .getString(c.getColumnIndex("height")))
                .append("\n")
                .append(getString(R.string.player_info_number_label) + " " + c
                        .getString(c.getColumnIndex("number")))
                .append("\n")
                .append(getString(R.string.player_info_age_label)+ " " + FootballUtils
                        .getPlayerAge(c.getString(c.getColumnIndex("birth"))));

        setTextById(R.id.player_misc_info, sb.toString());

        setTextById(R.id.player_position, c.getString(c
                .getColumnIndex("pos")));

        String info = c.getString(c.getColumnIndex("info"));
        // Closed only after the last column read; info is copied into a local first.
        c.close();

        // A null info hides the whole scroll area instead of showing an empty text.
        if (info == null) {
            findViewById(R.id.player_info_scroll).setVisibility(View.GONE);
        } else {
            setTextById(R.id.player_info, info);
        }
    }

    /**
     * Package-visible so PlayerImageCallback can call it; loadPlayer also calls it when there is
     * no picture.
     */
    final void hideImageLoading() {
        findViewById(R.id.player_image_loading).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The intent must carry extras with "playerID"; getExtras returns null when the intent has
        // none.
        loadPlayer(getIntent().getExtras().getString("playerID"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.player, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so a late Picasso callback does not write into a destroyed
        // activity's image view.
        Picasso.with(this).cancelRequest(playerImage);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
