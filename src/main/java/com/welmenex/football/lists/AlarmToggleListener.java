/*
 * Callback through which fixture rows report a changed alarm toggle.
 */
package com.welmenex.football.lists;

import android.widget.CompoundButton;

public interface AlarmToggleListener {
	void onAlarmToggled(CompoundButton toggleButton, boolean isChecked);
}
