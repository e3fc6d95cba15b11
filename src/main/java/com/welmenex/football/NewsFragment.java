/*
 * Inflates the news screen layout and registers it through setRootView before returning it, so the
 * FontFragment base receives the root view; onCreate only defers to the superclass.
 */
package com.welmenex.football;

import app.fonts.FontFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NewsFragment extends FontFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_fragment_news, container, false);
		setRootView(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
