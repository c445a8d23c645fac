/*
 * Creates and upgrades the local quotes database by running numbered schema steps from the version
 * on disk up to DB_VERSION.
 */
package lia.quotes.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, DBProviderMetaData.DB_NAME, null, DBProviderMetaData.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A new database follows the upgrade path from version 0, so creation and upgrades share
        // one set of steps.
        onUpgrade(sqLiteDatabase, 0, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each step runs once and in order, from oldVersion+1 through newVersion. For example, 0
        // to 1 runs case 1 only. Raising DB_VERSION needs a matching new case.
        while (++oldVersion <= newVersion) {
            switch (oldVersion) {
                case 1: {
                    sqLiteDatabase.execSQL(DBProviderMetaData.QuoteMetaData.getCreateTableQuery());
                    break;
                }
            }
        }
    }
}
