/*
 * Turns a fixture's alarm on or off. It stores the flag in the fixture's "alarm" column, then
 * either sets a wake-up alarm at kickoff or cancels it, and in both cases shows a toast. Each
 * PendingIntent uses the fixture id as its request code, so each fixture has at most one scheduled
 * alarm, and cancel matches the alarm that schedule set.
 */
package com.welmenex.football.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.Time;
import android.widget.Toast;

import app.fonts.FontActivity;
import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

import java.util.Calendar;

public class AlarmScheduler {
	public static void cancelAlarm(Context context, int id) {
		// The intent carries no "id" extra, yet it still matches the scheduled one, because
		// PendingIntent matching ignores extras and the request code picks the fixture.
		Intent intent = new Intent(context, AlarmReceiver.class);
		PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, 0);
		
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pending);
	}
	
	public static void scheduleAlarm(Context context, int id, long time) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("id", id);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this id, so the new "id"
		// extra is the one delivered.
		PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when it fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending);
	}
	
	public static void setAlarmEnabled(Context context, FootballDatabase database, int id, boolean enabled) {
		database.openWritableDatabase();
		ContentValues data = new ContentValues();
		// The flag is stored before scheduling; FixturesAdapter shows the toggle as on when this
		// column reads 1.
		data.put("alarm", enabled);
		database.updateFixtureById(id, data);
		if (enabled) {			
			Cursor cursor = database.getFixtureById(String.valueOf(id));
			Time time = FootballUtils.parseKickoff(cursor.getString(cursor.getColumnIndex("date_en")),
					cursor.getString(cursor.getColumnIndex("time")));
			cursor.close();
			Calendar alarmTime = Calendar.getInstance(); 
			// Cleared first, so seconds and milliseconds are zero and the alarm fires at kickoff.
			alarmTime.clear();
			// Time and Calendar both count months from 0, so the month passes unchanged; for
			// example a Time month of 5 becomes Calendar June. The fields are read in the default
			// time zone, so kickoff is treated as local time.
			alarmTime.set(time.year, time.month, time.monthDay, time.hour, time.minute);
			scheduleAlarm(context, id, alarmTime.getTimeInMillis());
		} else {
			cancelAlarm(context, id);
		}
		int msg = enabled ? R.string.toast_alarm_enabled : R.string.toast_alarm_disabled;
		FontActivity.showToast(context, R.layout.toast, R.id.toast_text, msg, Toast.LENGTH_SHORT);
	}
}
