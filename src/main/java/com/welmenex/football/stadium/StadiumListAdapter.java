/*
 * Binds stadium cursor rows to list rows, reading both names by fixed column position. newView
 * inflates one row layout and stores a StadiumViewHolder as its tag. bindView fills the two names
 * using the typeface taken from the owning fragment.
 */
package com.welmenex.football.stadium;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenex.football.R;

public class StadiumListAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    /**
     * Kept only so bindText can fetch the fragment's typeface.
     */
    final StadiumListFragment fragment;

    /**
     * Positions 1 and 2 follow the column order of the stadium queries; position 0 is not read
     * here.
     */
    final int NAME_COLUMN = 1;
    final int NAME_EN_COLUMN = 2;

    public StadiumListAdapter(StadiumListFragment fragment, Context context, Cursor c, int flags) {
        super(context, c, flags);
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    private void bindText(TextView v, String text) {
        Typeface tf = fragment.getTypeface();
        v.setTypeface(tf);
        v.setText(text);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View v;
        v = inflater.inflate(R.layout.stadiums_list_row, null);

        StadiumViewHolder holder = new StadiumViewHolder(this);
        holder.nameView = (TextView) v.findViewById(R.id.stadium_name);
        holder.nameEnView = (TextView) v.findViewById(R.id.stadium_name_en);
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        // The holder set in newView, so recycled rows skip findViewById.
        StadiumViewHolder holder = (StadiumViewHolder) view.getTag();

        bindText(holder.nameView, c.getString(NAME_COLUMN));
        bindText(holder.nameEnView, c.getString(NAME_EN_COLUMN));
    }
}
