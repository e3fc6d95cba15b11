/*
 * Inflates fragment_main as the home screen and returns it without passing it to setRootView;
 * MainActivity.selectItem falls back to it for positions other than 0 to 5.
 */
package com.welmenex.football;

import app.fonts.FontFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeFragment extends FontFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main, container, false);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
