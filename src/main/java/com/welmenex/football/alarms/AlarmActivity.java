/*
 * Shows one fixture, chosen by the "id" extra, and plays the device's default alarm sound over it.
 * onCreate fills the fixture views from FootballDatabase, attaches an AlarmTouchListener to the
 * stop button, and then starts playback. The player field is shared: the touch listener stops it
 * and finishes the activity, and onDestroy releases it. Sound plays only when the alarm stream
 * volume is above zero; otherwise the screen still shows the fixture.
 */
package com.welmenex.football.alarms;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import app.fonts.FontActivity;
import com.welmenex.football.FootballUtils;
import com.welmenex.football.R;
import com.welmenex.football.SectionResources;
import com.welmenex.football.a.FootballDatabase;

import java.io.IOException;

public class AlarmActivity extends FontActivity{
		
	MediaPlayer player;
	
	FootballDatabase database;
    
	/**
	 * The player is created before the try, so the field is set even when setDataSource throws an
	 * IOException or the alarm volume is zero and nothing is prepared.
	 */
	private void playAlarm(Context context, Uri alert) {
		player = new MediaPlayer();
		try {
			player.setDataSource(context, alert);
			final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// A zero alarm-stream volume leaves the player unprepared and silent, so a muted alarm
			// stream is respected.
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
				// MediaPlayer only honours the stream type if it is set before prepare().
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.prepare();
				player.start();
			}
		} catch (IOException e){
			// Only an IOException is caught here; the screen then stays open without sound.
			System.out.println("OOPS");
		}
	}
	
    /**
     * Columns are looked up by name, so this method does not depend on the column order that
     * FixturesAdapter relies on. Every read must happen before the cursor is closed at the end.
     */
    private void showFixture(int id) {    	
    	database = FootballDatabase.getInstance(this);
    	database.openReadableDatabase();
    	
    	Cursor cursor = database.getFixtureById(String.valueOf(id));
	    		
		ImageView flag;
		setTextById(R.id.fixture_team1_name, cursor.getString(cursor.getColumnIndex("team1_fa")));
		setTextById(R.id.fixture_team2_name, cursor.getString(cursor.getColumnIndex("team2_fa")));
		setTextById(R.id.fixture_id, cursor.getString(cursor.getColumnIndex("_id")));
		setTextById(R.id.fixture_date_fa, cursor.getString(cursor.getColumnIndex("date_fa")));
		// group_level is stored as an int and turned into a display title by SectionResources.
		setTextById(R.id.fixture_group_level, SectionResources.getGroupTitle(this, cursor.getInt(cursor.getColumnIndex("group_level"))));
		setTextById(R.id.fixture_time, cursor.getString(cursor.getColumnIndex("time")));
		
		flag = (ImageView) findViewById(R.id.fixture_team1_flag);
		// The English team name is mapped to a team code by the database, and the code is mapped
		// to a small flag drawable.
		flag.setImageDrawable(FootballUtils.getSmallFlag(this, database.getTeamCode(cursor.getString(cursor.getColumnIndex("team1_en")))));
		flag = (ImageView) findViewById(R.id.fixture_team2_flag);
		flag.setImageDrawable(FootballUtils.getSmallFlag(this, database.getTeamCode(cursor.getString(cursor.getColumnIndex("team2_en")))));
		cursor.close();
	}
    
	/**
	 * Falls back from the alarm sound to the notification sound and then to the ringtone; the
	 * result is null only when none of the three is set.
	 */
	private Uri getAlarmUri() {
	    Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	    if (alert == null) {
	        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        if (alert == null) {
	            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
	        }
	    }
	    return alert;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);	
		
		Bundle extras = getIntent().getExtras();
		
	    // Bundle.getInt returns 0 when "id" is missing.
	    int id = extras.getInt("id");
		 
	    Button stopButton = (Button) findViewById(R.id.alarm_stop_btn);
	    
	    stopButton.setOnTouchListener(new AlarmTouchListener(this));
	    
	    // The fixture is drawn before playback starts, so the screen shows the match while the
	    // sound plays.
	    showFixture(id);
	    
	    playAlarm(this, getAlarmUri()); 
	}

	@Override
	protected void onDestroy() {
		// Closing the screen, by back as well as by the stop button, silences the alarm.
		player.release();
		super.onDestroy();
	}
    
}
