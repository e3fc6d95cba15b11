/*
 * Binds player cursor rows to list rows, reading columns by fixed position rather than by name.
 * newView picks a row layout with or without a flag and caches its child views in a
 * PlayerViewHolder stored as the view tag. bindView reuses that holder to fill the names, the
 * position and, when showFlag is set, a flag image. Every bind applies the shared FontActivity
 * typeface to each text view.
 */
package com.welmenex.football.player;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.fonts.FontActivity;

import com.welmenex.football.R;
import com.welmenex.football.FootballUtils;

public class PlayerListAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private boolean showFlag;

    /**
     * These positions follow the column order of the player queries, so a change to those queries
     * must be matched here.
     */
    final int NAME_COLUMN = 1;
    final int NAME_EN_COLUMN = 2;
    final int POS_COLUMN = 8;
    final int NATIONALITY_COLUMN = 3;

    public PlayerListAdapter(Context context, Cursor c, boolean showFlag, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
        this.showFlag = showFlag;
    }

    private void bindText(TextView textView, String text) {
        Typeface tf = FontActivity.getTypeface();
        textView.setTypeface(tf);
        textView.setText(text);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View v;
        if (showFlag) {
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the list.
            v = inflater.inflate(R.layout.players_list_row, null);
        } else {
            v = inflater.inflate(R.layout.players_list_row_noflag, null);
        }

        PlayerViewHolder holder = new PlayerViewHolder(this);
        holder.nameView = (TextView) v.findViewById(R.id.player_name);
        holder.nameEnView = (TextView) v.findViewById(R.id.player_name_en);
        // flagView stays null in the no-flag layout, which is why bindView touches it only when
        // showFlag is set.
        if (showFlag) {
            holder.flagView = (ImageView) v.findViewById(R.id.player_team_flag);
        }
        holder.posView = (TextView) v.findViewById(R.id.player_pos);
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        // The holder comes from newView, so every recycled row already carries one.
        PlayerViewHolder holder = (PlayerViewHolder) view.getTag();

        bindText(holder.nameView, c.getString(NAME_COLUMN));
        bindText(holder.nameEnView, c.getString(NAME_EN_COLUMN));
        bindText(holder.posView, c.getString(POS_COLUMN));
        if (showFlag) {
            holder.flagView.setImageDrawable(FootballUtils.getSmallFlag(context, c.getString
                    (NATIONALITY_COLUMN)));
        }
    }
}
