/*
 * Builds navigation drawer rows from the fragment's drawerTitles, adding each row's icon and the
 * fragment's typeface on top of the standard ArrayAdapter text binding.
 */
package com.welmenex.football;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class DrawerAdapter extends ArrayAdapter {
	DrawerAdapter(NavigationDrawerFragment navigationDrawerFragment) {
		// drawerTitles must already be filled when this runs;
		// NavigationDrawerFragment.onCreateView sets it just before creating the adapter.
		super(navigationDrawerFragment.getActivity(), R.layout.drawer_list_row, R.id.list_row_caption, navigationDrawerFragment.drawerTitles);
		fragment = navigationDrawerFragment;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((ImageView)row.findViewById(R.id.list_row_icon)).setImageResource(SectionResources.navIcons[position]);
		TextView caption = (TextView)row.findViewById(R.id.list_row_caption);
		caption.setTypeface(fragment.getTypeface());
		return row;
	}

	final NavigationDrawerFragment fragment;
}
