package com.welmenex.football.stadium;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.welmenex.football.lists.FixtureListFragment;
import com.welmenex.football.lists.FixturesAdapter;

/**
 * Lists the fixtures played at one stadium, taking the stadium id from the "stadiumID" argument.
 * After super.loadList it queries by stadium and installs a FixturesAdapter. Toggling an alarm
 * re-runs the same query and swaps the adapter's cursor for the fresh one.
 */
public class StadiumPlayersFragment extends FixtureListFragment
        implements AdapterView.OnItemClickListener {
    String stadiumId;

    @Override
    public void loadList() {
        super.loadList();

        Bundle args = getArguments();

        if (args != null) {
            stadiumId = args.getString("stadiumID");
        }

        // This query and its adapter replace whatever super.loadList may have set.
        Cursor c = getDatabase().getFixturesByStadium(stadiumId);

        FixturesAdapter adapter = new FixturesAdapter(getActivity(), c, getDatabase(), 0, this);
        setAdapter(adapter);
    }

    @Override
    public void onAlarmToggled(CompoundButton buttonView, boolean isChecked) {
        super.onAlarmToggled(buttonView, isChecked);

        Cursor c = getDatabase().getFixturesByStadium(stadiumId);
        // changeCursor also closes the previous cursor.
        getAdapter().changeCursor(c);
    }
}
