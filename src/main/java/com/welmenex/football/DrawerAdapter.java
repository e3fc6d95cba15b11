package com.welmenex.football;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows pair the title at each position with the icon at the same index in
 * SectionResources.navIcons.
 */
class DrawerAdapter extends ArrayAdapter {
	DrawerAdapter(NavigationDrawerFragment navigationDrawerFragment) {
		super(navigationDrawerFragment.getActivity(), R.layout.drawer_list_row, R.id.list_row_caption, navigationDrawerFragment.drawerTitles);
		fragment = navigationDrawerFragment;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		View view1 = super.getView(i, view, viewgroup);
		((ImageView)view1.findViewById(R.id.list_row_icon)).setImageResource(SectionResources.navIcons[i]);
		TextView textview = (TextView)view1.findViewById(R.id.list_row_caption);
		textview.setTypeface(fragment.getTypeface());
		return view1;
	}

	final NavigationDrawerFragment fragment;
}
