/*
 * Passes a click on a row's alarm toggle, with its new checked state, to the adapter's
 * AlarmToggleListener; every row shares one instance.
 */
package com.welmenex.football.lists;

import android.view.View;
import android.widget.ToggleButton;

class FixtureToggleListener implements View.OnClickListener {
		
	final FixturesAdapter adapter;
	
	FixtureToggleListener(FixturesAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public void onClick(View toggle) {
			adapter.alarmToggleListener.onAlarmToggled((ToggleButton) toggle, ((ToggleButton) toggle).isChecked());
		}
}
