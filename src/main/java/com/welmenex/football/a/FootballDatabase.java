/*
 * Single shared access point to the app's SQLite data on teams, fixtures, matches, players,
 * stadiums and group standings. getInstance builds one instance on the application context. A
 * caller must then call openWritableDatabase or openReadableDatabase, which set the database field
 * that every query and update uses, and closeDatabase when done. Each query method returns a
 * cursor already moved to its first row and does not close it, except getTeamCode and
 * getTeamGroup, which read one value and close their own cursor. Writes can be grouped by
 * startTransaction followed by commitTransaction or finishTransaction.
 */
package com.welmenex.football.a;

import static android.provider.BaseColumns._ID;

import app.fonts.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welmenex.football.FootballUtils;

public class FootballDatabase extends DatabaseHelper {
    /**
     * Maps a group index 0 to 7 to its letter for getGroupTeams, e.g. 2 gives C; other indices
     * throw.
     */
    static final String[] groupNames = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};
    public static final String[] fixtureColumns = new String[]{
            _ID, "team1_en", "team1_fa", "team2_en", "team2_fa", "group_level", "half_result",
            "end_result", "end_result", "pso", "date_en", "date_fa", "time", "week_day",
            "stadium", "refree", "info"};
    public static final String[] standingsColumns = new String[]{
            "name_en", "name_fa", "matches_count", "wins", "draws", "loses",
            "goals_for", "goals_against", "points"};

    private FootballDatabase(Context context) {
        super(context, "jame20", null, 3);
        configure(3);
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, built on the
     * application context rather than the one passed in.
     */
    public static FootballDatabase getInstance(Context context) {
        if (instance == null)
            instance = new FootballDatabase(context.getApplicationContext());
        return instance;
    }

    private static FootballDatabase instance = null;

    /**
     * Null until one of the open methods runs; every query, update and transaction method
     * dereferences it.
     */
    SQLiteDatabase database;

    public void openWritableDatabase() {
        database = getWritableDatabase();
    }

    public void openReadableDatabase() {
        database = getReadableDatabase();
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public Cursor getStandings() {
        // Within each group, rows sort by points, then goal difference, then goals scored: two
        // teams on 4 points and +2 with 5 and 3 goals put the 5-goal team first.
        Cursor c = database.query("scores", null, null, null, null, null,
                "group_name ASC , " +
                        "points DESC, " +
                        "(goals_for-goals_against) DESC ," +
                        " goals_for DESC");
        if (c != null) {
            // Lets callers read the first row without moving; on an empty result there is no row
            // to read, and moveToFirst's false return is ignored.
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getGroupStandings(String group) {
        Cursor c = database.query("scores", null, "group_name=?", new String[]{group}, null, null,
                "points DESC, " +
                        "(goals_for-goals_against) DESC ," +
                        " goals_for DESC");
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getMatchesByTeam(String teamName) {
        Cursor c = database.query("matches", null, "home_team=? OR away_team=?",
                new String[]{teamName, teamName}, null, null,
                "date_en DESC");
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getFixturesByTeam(String teamName) {
        Cursor c = database.query("fixtures", null, "team1_en=? OR team2_en=?",
                new String[]{teamName, teamName}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getGroupTeams(int group) {
        Cursor c = database.query("teams", null, "group_name='" + groupNames[group] + "'", null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getAllPlayers() {
        Cursor c = database.query("players", null, null, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getAllStadiums() {
        Cursor c = database.query("stadiums", null, null, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getPlayersByNationality(String nationality) {
        Cursor c = database.query("players", null, "nationality=?", new String[]{nationality}, null, null, "pos ASC");
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor searchPlayers(String toSearch) {
        // Null or empty text returns every player rather than running a LIKE query.
        if (toSearch == null || toSearch.length() == 0)
            return getAllPlayers();
        String pattern = "%" + toSearch + "%";
        // Wrapping in % matches the text anywhere in either name; % or _ in the input also act as
        // wildcards, and SQLite's LIKE ignores case only for ASCII letters.
        Cursor c = database.query(false, "players", null, "name_fa LIKE ? OR name_en LIKE ?", new String[]{pattern, pattern}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getFinishedFixtures() {
        // Fixtures with a stored end_result count as played and come newest first;
        // getUnfinishedFixtures lists the rest oldest first.
        Cursor c = database.query("fixtures", null, "end_result is not null", null, null, null, "date_en DESC, time DESC");
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getUnfinishedFixtures() {
        Cursor c = database.query("fixtures", null, "end_result is null", null, null, null, "date_en ASC, time ASC");
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getFixturesByStadium(String stadium_id) {
        Cursor c = database.query("fixtures", null, "stadium=?", new String[]{stadium_id}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getTeamByCode(String teamCode) {
        Cursor c = database.query("teams", null, "code=?", new String[]{teamCode}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getTeamByName(String teamName) {
        Cursor c = database.query("teams", null, "name_en=?", new String[]{teamName}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getStadium(String stadium_id) {
        Cursor c = database.query("stadiums", null, _ID + "=?", new String[]{stadium_id}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getPlayer(String playerId) {
        Cursor c = database.query("players", null, _ID + "=?", new String[]{playerId}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor getFixtureById(String fixture_id) {
        Cursor c = database.query("fixtures", null, _ID + "=?", new String[]{fixture_id}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public int updateFixtureById(int id, ContentValues cv) {
        // Returns how many rows changed, 0 when no fixture has this id.
        return database.update("fixtures", cv, _ID + "=" + id, null);
    }

    public int updateFixture(ContentValues cv) {
        String[] selectionArgs = new String[1];
        // Turns an id like "Match 12" into "12", then stores 12 as an integer in cv, which also
        // changes the caller's object; a missing _ID or a non-numeric remainder throws.
        selectionArgs[0] = cv.getAsString(_ID).replace("Match ", "");
        cv.put(_ID, Integer.valueOf(selectionArgs[0]));
        return database.update("fixtures", cv, _ID + "=?", selectionArgs);
    }

    public int updateScore(ContentValues cv) {
        String[] selectionArgs = new String[1];
        selectionArgs[0] = cv.getAsString("name_en");
        // The name is normalised the same way before matching rows in scores, and stored so.
        selectionArgs[0] = FootballUtils.fixCountryName(selectionArgs[0]);
        cv.put("name_en", selectionArgs[0]);
        // Returns how many rows changed, 0 when no team in scores has that name.
        return database.update("scores", cv, "name_en=?", selectionArgs);
    }

    public String getTeamCode(String teamName) {
        // When no team has the name, this four-letter string "null" is returned, not a null
        // reference; getTeamGroup returns a real null instead.
        String code = "null";
        Cursor c = database.query("teams", new String[]{"code"}, "name_en=?", new String[]{teamName}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
            if (c.getCount() > 0)
                code = c.getString(c.getColumnIndex("code"));
            c.close();
        }
        return code;
    }

    public String getTeamGroup(String team_name) {
        String group = null;
        Cursor c = database.query("teams", new String[]{"group_name"},
                "name_en=?", new String[]{team_name}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
            if (c.getCount() > 0)
                group = c.getString(c.getColumnIndex("group_name"));
            c.close();
        }
        return group;
    }

    public void startTransaction() {
        // Pair with commitTransaction or finishTransaction on the same thread.
        database.beginTransaction();
    }

    public void commitTransaction(){
        database.setTransactionSuccessful();
        // Marks success before ending, so changes since startTransaction are kept.
        database.endTransaction();
    }

    public void finishTransaction(){
        // Ends without marking success, so SQLite rolls back the changes made since
        // startTransaction.
        database.endTransaction();
    }
}
