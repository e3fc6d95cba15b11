package app.fonts;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds its database from the assets file "name.sql", one statement a line, when the database is
 * first created, and builds it afresh when the stored one is older than the version given to
 * configure.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    /**
     * Deletes a stored database of a version below minVersion, so the next open builds it again.
     */
    public void configure(int minVersion) {
        // getDatabasePath only gives the file's location; when no file exists, nothing is opened
        // here and the next open goes straight to onCreate.
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int storedVersion = db.getVersion();
            // The read-only handle is closed before the file may be deleted below.
            db.close();
            // Only an older stored version is deleted. For example, stored 2 with minVersion 3 is
            // removed, while stored 3 is kept.
            if (storedVersion < minVersion) {
                context.deleteDatabase(name);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name + ".sql"), "UTF-8"));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    // Blank lines are skipped. Every other line goes whole to execSQL, so a
                    // statement must fit on one line.
                    if (line.trim().length() > 0) {
                        db.execSQL(line);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Read and SQL failures both surface as QueryException. A name with no matching asset
            // therefore throws on the first open.
            throw new QueryException(this, "Cannot read " + name + ".sql: " + e.getMessage());
        } catch (SQLException e) {
            throw new QueryException(this, e.getMessage());
        }
    }

    /**
     * Does nothing, so an older stored database only gets its version number raised. It is rebuilt
     * only when configure deletes it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
