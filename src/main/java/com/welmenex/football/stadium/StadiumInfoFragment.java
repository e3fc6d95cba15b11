package com.welmenex.football.stadium;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fonts.FontFragment;

import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

/**
 * Shows the info text of the stadium whose id arrives in the "stadiumID" argument.
 */
public class StadiumInfoFragment extends FontFragment {
    /**
     * Stays null when the fragment has no arguments, and getStadium is then called with null.
     */
    String stadiumId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stadium_info, container, false);
        setRootView(view);

        FootballDatabase db = FootballDatabase.getInstance(getActivity());
        db.openReadableDatabase();

        // Assumes the stadium cursor is already on its row; stadiumId is set in onCreate, which must run
        // before this view is created.
        Cursor c = db.getStadium(stadiumId);

        TextView infoText = (TextView) view.findViewById(R.id.stadium_info_text);
        infoText.setText(c.getString(c.getColumnIndex("info")));
        // Closed right after reading, since the view keeps only the copied string.
        c.close();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // The key matches the one StadiumActivity puts into the bundle.
            stadiumId = args.getString("stadiumID");
        }
    }
}
