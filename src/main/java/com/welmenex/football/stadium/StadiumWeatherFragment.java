package com.welmenex.football.stadium;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.fonts.FontFragment;

import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

/**
 * Loads a stadium's weather page into a WebView, using the address stored in the "weather" column
 * of its database row. onCreate keeps the "stadiumID" argument, which onCreateView uses to query
 * the row. The cursor is read where it stands and closed once the URL string is taken.
 */
public class StadiumWeatherFragment extends FontFragment {
    String stadiumId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stadium_weather, container, false);
        setRootView(view);

        FootballDatabase db = FootballDatabase.getInstance(getActivity());
        db.openReadableDatabase();
        Cursor c = db.getStadium(stadiumId);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        // The URL is copied out before the cursor closes, so WebView loading does not depend on
        // the cursor.
        webView.loadUrl(c.getString(c.getColumnIndex("weather")));
        c.close();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            stadiumId = args.getString("stadiumID");
        }
    }
}
