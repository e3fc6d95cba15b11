/*
 * Opens the app's database singleton on a fresh install and checks how it is built, rebuilt,
 * queried and changed. open() opens the database for reading through getInstance. newInstall from
 * AppTest drops only the singleton, so the next open goes through the helper again while the
 * stored file remains until it is deleted.
 */
package com.welmenex.football.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.fonts.DatabaseHelper;
import app.fonts.QueryException;

import com.welmenex.football.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The database: built from the shipped file, rebuilt over older versions, and its orders and updates. */
public class FootballDatabaseTest extends AppTest {
    private Context context;

    private FootballDatabase open() {
        context = RuntimeEnvironment.getApplication();
        FootballDatabase db = FootballDatabase.getInstance(context);
        db.openReadableDatabase();
        return db;
    }

    /**
     * Reads the given number of rows starting at the cursor's current row, so the cursor must
     * already be positioned; afterwards it stands one row past the last row read, which the
     * getStandings check relies on.
     */
    private static String[] column(Cursor cursor, String name, int rows) {
        String[] values = new String[rows];
        for (int i = 0; i < rows; i++, cursor.moveToNext()) {
            values[i] = cursor.getString(cursor.getColumnIndex(name));
        }
        return values;
    }

    /**
     * Counts rows through the helper's database field, opening first so that field is set.
     */
    private long count(String table) {
        return DatabaseUtils.queryNumEntries(open().database, table);
    }

    @Test
    public void builtFromTheShippedFileAndAfreshOverAnOlderVersion() throws Exception {
        // Row counts of the tables as built from the shipped file on first open.
        assertEquals(32, count("teams"));
        assertEquals(48, count("fixtures"));
        assertEquals(98, count("players"));
        assertEquals(12, count("stadiums"));
        assertEquals(76, count("matches"));
        ContentValues alarm = new ContentValues();
        alarm.put("alarm", 1);
        FootballDatabase db = open();
        db.openWritableDatabase();
        db.updateFixtureById(30, alarm);
        db.closeDatabase();
        // Dropping the singleton keeps the file, so the alarm flag set on fixture 30 survives and
        // column 17 of its row reads 1.
        newInstall();
        assertEquals(1, open().getFixtureById("30").getInt(17));
        open().closeDatabase();
        // Replaces the file with a one-table database at version 2; the next open rebuilds from
        // the shipped file, so teams again has 32 rows instead of the single OLD row.
        context.deleteDatabase("jame20");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jame20"), null);
        old.execSQL("CREATE TABLE teams (code TEXT)");
        old.execSQL("INSERT INTO teams VALUES ('OLD')");
        old.setVersion(2);
        old.close();
        newInstall();
        assertEquals(32, count("teams"));
        // A helper whose name has no matching asset file fails while creating its database, raised
        // as a QueryException.
        DatabaseHelper missing = new DatabaseHelper(context, "missing", null, 1) {};
        assertThrows(QueryException.class, missing::getReadableDatabase);
    }

    @Test
    public void ordersStandingsFixturesAndSearches() {
        FootballDatabase db = open();
        db.openWritableDatabase();
        // Sets Croatia's and Cameroon's goal figures before the group A order Brazil, Mexico,
        // Cameroon, Croatia is checked.
        ContentValues croatia = new ContentValues();
        croatia.put("name_en", "Croatia");
        croatia.put("goals_for", 0);
        croatia.put("goals_against", 1);
        db.updateScore(croatia);
        ContentValues cameroon = new ContentValues();
        cameroon.put("name_en", "Cameroon");
        cameroon.put("goals_for", 2);
        cameroon.put("goals_against", 3);
        db.updateScore(cameroon);
        String[] groupA = {"Brazil", "Mexico", "Cameroon", "Croatia"};
        assertArrayEquals(groupA, column(db.getGroupStandings("A"), "name_en", 4));
        Cursor all = db.getStandings();
        // getStandings lists every group, so after group A's four rows the cursor stands on a
        // group B row.
        assertArrayEquals(groupA, column(all, "name_en", 4));
        assertEquals("B", all.getString(all.getColumnIndex("group_name")));
        // The sixteen finished fixtures are not in plain descending id order: 12 comes before 13,
        // and 6 before 8 and 7.
        assertArrayEquals(new String[] {"16", "15", "14", "12", "13", "11", "10", "9", "6", "8", "7", "5", "4", "3", "2", "1"},
                column(db.getFinishedFixtures(), "_id", 16));
        assertEquals(16, db.getFinishedFixtures().getCount());
        // An empty or null search term matches all 98 players.
        assertEquals(98, db.searchPlayers("").getCount());
        assertEquals(98, db.searchPlayers(null).getCount());
    }

    @Test
    public void updatesFixturesScoresAndTransactions() {
        FootballDatabase db = open();
        db.openWritableDatabase();
        ContentValues result = new ContentValues();
        // updateFixture takes the id in the form 'Match 17', applies the change to fixture 17 and
        // returns the number of rows changed.
        result.put("_id", "Match 17");
        result.put("end_result", "0:0");
        assertEquals(1, db.updateFixture(result));
        assertEquals("0:0", db.getFixtureById("17").getString(7));
        ContentValues score = new ContentValues();
        // A score sent under this spelling of the name lands on the row named Ivory Coast.
        score.put("name_en", "C\u00f4te d'Ivoire");
        score.put("points", 6);
        assertEquals(1, db.updateScore(score));
        Cursor ivoryCoast = db.database.query("scores", null, "name_en='Ivory Coast'", null, null, null, null);
        ivoryCoast.moveToFirst();
        assertEquals(6, ivoryCoast.getInt(ivoryCoast.getColumnIndex("points")));
        assertEquals("IRN", db.getTeamCode("Iran"));
        // An unknown team gives the string 'null', not a null reference.
        assertEquals("null", db.getTeamCode("Atlantis"));

        ContentValues played = new ContentValues();
        played.put("end_result", "2:2");
        // finishTransaction without commitTransaction drops the change, so fixture 18's result
        // stays null; committing first keeps 2:2.
        db.startTransaction();
        db.updateFixtureById(18, played);
        db.finishTransaction();
        assertNull(db.getFixtureById("18").getString(7));
        db.startTransaction();
        db.updateFixtureById(18, played);
        db.commitTransaction();
        assertEquals("2:2", db.getFixtureById("18").getString(7));
    }
}
