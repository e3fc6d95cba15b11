package com.welmenex.football.stadium;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenex.football.BaseListFragment;
import com.welmenex.football.a.FootballDatabase;

/**
 * Lists stadiums from the database: only the one named by the "stadiumID" argument when that is
 * present, otherwise all of them. Tapping a row opens StadiumActivity with that row's _id as its
 * "stadiumID" extra.
 */
public class StadiumListFragment extends BaseListFragment
        implements AdapterView.OnItemClickListener {
    String stadiumId;

    private void loadStadiums() {
        Bundle args = getArguments();

        if (args != null) {
            stadiumId = args.getString("stadiumID");
        }

        FootballDatabase db = FootballDatabase.getInstance(getActivity());
        db.openReadableDatabase();

        Cursor c;
        // One id narrows the list to a single row while keeping the same adapter and row layout.
        if (stadiumId != null) {
            c = db.getStadium(stadiumId);
        } else {
            c = db.getAllStadiums();
        }
        // The fragment is passed in so rows can use its typeface.
        StadiumListAdapter adapter = new StadiumListAdapter(this, getActivity(), c, 0);

        setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStadiums();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter item is the cursor moved to the tapped row.
        Cursor c = (Cursor) parent.getItemAtPosition(position);

        Intent i = new Intent(getActivity(), StadiumActivity.class);
        i.putExtra("stadiumID", c.getString(c.getColumnIndex("_id")));
        startActivity(i);
    }
}
