/*
 * Drives one alarm end to end. Enabling fixture 18's alarm leaves a pending intent with the
 * AlarmManager, and firing it starts AlarmActivity with the fixture id. The activity fills its
 * views from that fixture and plays the alarm tone until the stop button is touched. The shadow
 * media player needs the tone's metadata registered before it can play.
 */
package com.welmenex.football.alarms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welmenex.football.AppTest;
import com.welmenex.football.R;
import com.welmenex.football.a.FootballDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A scheduled alarm opens AlarmActivity on its fixture, which rings until the stop button is touched. */
public class AlarmTest extends AppTest {

    @Test
    public void alarmOpensFixtureAndStopsOnTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without registered metadata the shadow player cannot prepare the default alarm ringtone;
        // 60000 is its duration in milliseconds and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The emulated alarm stream starts muted, and the app rings only on an audible one.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        FootballDatabase database = FootballDatabase.getInstance(app);
        AlarmScheduler.setAlarmEnabled(app, database, 18, true);
        // Sends the scheduled PendingIntent directly instead of advancing a clock to its trigger
        // time.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send(app, 0, null);
        // Idling the main looper lets the delivered broadcast run and start the activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(18, started.getIntExtra("id", 0));

        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        Cursor fixture = database.getFixtureById("18");
        String[] columns = {"team1_fa", "team2_fa", "_id", "time"};
        int[] views = {R.id.fixture_team1_name, R.id.fixture_team2_name, R.id.fixture_id, R.id.fixture_time};
        // Each column is compared with the view at the same index, so the two arrays must stay in
        // step.
        for (int i = 0; i < views.length; i++) {
            assertEquals(fixture.getString(fixture.getColumnIndex(columns[i])), ((TextView) activity.findViewById(views[i])).getText().toString());
        }
        ShadowMediaPlayer player = Shadow.extract(activity.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // A lone ACTION_DOWN, with no up event or click, is enough to stop playback and finish the
        // activity.
        activity.findViewById(R.id.alarm_stop_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertTrue(activity.isFinishing());
    }
}
