/*
 * SQLite exception that also keeps, in owner, the DatabaseHelper it belongs to.
 */
package app.fonts;

import android.database.sqlite.SQLiteException;

public class QueryException extends SQLiteException {
    final DatabaseHelper owner;

    public QueryException(DatabaseHelper db, String message) {
        super(message);
        owner = db;
    }
}
