package com.welmenex.football.alarms;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the alarm sound and closes AlarmActivity as soon as the stop button is touched.
 */
class AlarmTouchListener implements View.OnTouchListener {
		
	final AlarmActivity activity;
	
	AlarmTouchListener(AlarmActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		activity.player.stop();
		activity.finish();
		// Returning false leaves the touch event unconsumed.
		return false;
	}
}
