package com.welmenex.football.player;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welmenex.football.BaseListFragment;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

/**
 * Lists players from the local database: all of them with a search box, or only those of one
 * nationality when the "teamCode" argument is given. onCreate reads the argument and sets the
 * layout before loadPlayers chooses the cursor, so teamCode is known when the query and the flag
 * setting are picked. Typing in the box goes to PlayerFilterTextWatcher, and the adapter's filter
 * runs PlayerFilterProvider, which searches through the database field set here.
 */
public class PlayerListFragment extends BaseListFragment {
    String teamCode;
    /**
     * Set in loadPlayers and read later by PlayerFilterProvider.
     */
    FootballDatabase database;

    EditText filterEdit;

    private void loadPlayers() {
        database = FootballDatabase.getInstance(getActivity());
        database.openReadableDatabase();

        Cursor c;
        if (teamCode == null) {
            c = database.getAllPlayers();
        } else {
            c = database.getPlayersByNationality(teamCode);
        }

        // Flags are shown only for the full list, because every row of a team list has the same
        // nationality.
        PlayerListAdapter adapter = new PlayerListAdapter(getActivity(), c, teamCode == null, 0);

        setAdapter(adapter);

        getAdapter().setFilterQueryProvider(new PlayerFilterProvider(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        filterEdit = (EditText) v.findViewById(R.id.players_list_filter);

        // Filtering is offered only for the full list; a team list hides the box.
        if (teamCode == null) {
            filterEdit.addTextChangedListener(new PlayerFilterTextWatcher(this));
        } else {
            filterEdit.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            teamCode = args.getString("teamCode");
        }

        setLayoutId(R.layout.main_fragment_players);

        loadPlayers();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter item is the cursor moved to the tapped row; its _id becomes the "playerID"
        // extra that PlayerActivity reads.
        Cursor c = (Cursor) parent.getItemAtPosition(position);

        Intent i = new Intent(getActivity(), PlayerActivity.class);
        i.putExtra("playerID", c.getString(c.getColumnIndex("_id")));
        startActivity(i);
    }
}
