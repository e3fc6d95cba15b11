package com.welmenex.football.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a due alarm from AlarmScheduler and opens AlarmActivity on the fixture it carries.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alarm = new Intent(context, AlarmActivity.class);
		// An intent without an id passes 0 on.
		alarm.putExtra("id", intent.getIntExtra("id", 0));
		// A receiver's context is not an activity, so starting one needs a new task.
		alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alarm);
	}
}
