/*
 * Opens a prepackaged SQLite database shipped in the app's assets through SQLiteAssetHelper, using
 * either a default name or one the caller supplies. It returns random rows from the table
 * statuses.
 */
package lia.quotes.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBAssertHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "statuses";
    private static final int DATABASE_VERSION = 1;

    public DBAssertHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DBAssertHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    public synchronized Cursor getRandom(int numberOfQuotes) {
        SQLiteDatabase db = getReadableDatabase();
        String tablename = "statuses";
        // The limit travels in the orderBy argument, giving ORDER BY RANDOM() LIMIT 12 for 12. The
        // table name stays statuses whatever dbName was. The caller must close the cursor.
        return db.query(tablename, null, null, null, null, null, "RANDOM() LIMIT " + numberOfQuotes);
    }
}
