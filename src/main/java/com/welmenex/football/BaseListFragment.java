/*
 * Hosts a ListView from an inflatable layout, wiring in a CursorAdapter and itself as the item
 * click listener when the view is created. Callers configure the adapter and layout before the
 * view exists, and subclasses can override onItemClick.
 */
package com.welmenex.football;

import app.fonts.FontFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class BaseListFragment extends FontFragment implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private android.support.v4.widget.CursorAdapter adapter;
	/**
	 * Defaults to fragment_base_list; a replacement layout must still contain a ListView with id
	 * base_list, or the cast and wiring in onCreateView fail.
	 */
	private int layoutId = R.layout.fragment_base_list;

	public ListView getListView() {
		return listView;
	}
	
	public android.support.v4.widget.CursorAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(layoutId, container, false);
		setRootView(v);
		listView = (ListView) v.findViewById(R.id.base_list);
		// The adapter and layout id are read only here, so setAdapter and setLayoutId must be
		// called before onCreateView runs to take effect.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}

	public void setAdapter(android.support.v4.widget.CursorAdapter adapter) {
		this.adapter = adapter;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Clicks are ignored at this level.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
