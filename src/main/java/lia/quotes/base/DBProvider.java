/*
 * Reads and writes saved quotes in the local database. Favorites and cached quotes live in one
 * table and are told apart by the flag column. All instances share one static DBHelper. Each
 * instance lazily opens and keeps its own readable and writable handles. Inserts stamp the flag,
 * queries and deletes filter on it, and rows are turned back into QuoteInfo objects through
 * DBProviderMetaData.
 */
package lia.quotes.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DBProvider {

    /**
     * Static, so every instance uses the helper built from the first Context passed to getHelper.
     */
    private static DBHelper _Helper;
    private Context _Context;
    private SQLiteDatabase _readDB;
    private SQLiteDatabase _writeDB;

    public DBProvider(Context context) {
        _Context = context;
    }

    /**
     * getHelper is called for its side effect of setting _Helper. The handle is then reused for
     * this instance's lifetime.
     */
    private SQLiteDatabase getReadDB() {
        if (_readDB == null && getHelper(_Context) != null) {
            _readDB = _Helper.getReadableDatabase();
        }
        return _readDB;
    }

    private SQLiteDatabase getWriteDB() {
        if (_writeDB == null && getHelper(_Context) != null) {
            _writeDB = _Helper.getWritableDatabase();
        }
        return _writeDB;
    }

    public static DBHelper getHelper(Context context) {
        if (_Helper == null) {
            _Helper = new DBHelper(context);
        }
        return _Helper;
    }

    /**
     * No uniqueness constraint exists, so adding the same quote twice yields two favorite rows.
     */
    public void addFavoriteQuote(QuoteInfo quote) {
        ContentValues cv = DBProviderMetaData.QuoteMetaData.getContentValuesFromQuote(quote);
        cv.put(DBProviderMetaData.QuoteMetaData.FLAG, DBProviderMetaData.QuoteMetaData.FLAG_FAVORITE);
        getWriteDB().insert(DBProviderMetaData.QuoteMetaData.TABLE_NAME, null, cv);
    }

    public void addCacheQuote(QuoteInfo quote) {
        ContentValues cv = DBProviderMetaData.QuoteMetaData.getContentValuesFromQuote(quote);
        cv.put(DBProviderMetaData.QuoteMetaData.FLAG, DBProviderMetaData.QuoteMetaData.FLAG_CACHE);
        getWriteDB().insert(DBProviderMetaData.QuoteMetaData.TABLE_NAME, null, cv);
    }

    /**
     * The caller owns the returned cursor and must close it. The rows come back in no defined
     * order.
     */
    public Cursor getFavoritesQuotes() {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(DBProviderMetaData.QuoteMetaData.TABLE_NAME);
        builder.appendWhere(DBProviderMetaData.QuoteMetaData.FLAG + "=" + DBProviderMetaData.QuoteMetaData.FLAG_FAVORITE);
        return builder.query(getReadDB(), null, null, null, null, null, null);
    }

    public List<QuoteInfo> getCashedQuotes() {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        List<QuoteInfo> list = new ArrayList<QuoteInfo>();
        builder.setTables(DBProviderMetaData.QuoteMetaData.TABLE_NAME);
        builder.appendWhere(DBProviderMetaData.QuoteMetaData.FLAG + "=" + DBProviderMetaData.QuoteMetaData.FLAG_CACHE);
        Cursor cursor = builder.query(getReadDB(), null, null, null, null, null, null);
        // When there are no rows, moveToFirst returns false and an empty list is returned.
        if (cursor.moveToFirst())
            do {
                list.add(DBProviderMetaData.QuoteMetaData.getQuoteFromCursor(cursor));
            } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    public void clearCacheQuotes() {
        getWriteDB().delete(DBProviderMetaData.QuoteMetaData.TABLE_NAME, DBProviderMetaData.QuoteMetaData.FLAG + "=" + DBProviderMetaData.QuoteMetaData.FLAG_CACHE, null);
    }

    public void removeFavoriteQuote(QuoteInfo quote) {
        // Single quotes are doubled, so It's becomes 'It''s' in the SQL literal. Every favorite
        // row with this text and author is deleted. A null text or author throws
        // NullPointerException here.
        String where = DBProviderMetaData.QuoteMetaData.FLAG + "=" + DBProviderMetaData.QuoteMetaData.FLAG_FAVORITE +
                " AND " + DBProviderMetaData.QuoteMetaData.TEXT + "='"
                + quote.getText().replace("'", "''") +
                "' AND " + DBProviderMetaData.QuoteMetaData.AUTHOR + "='" + quote.getAuthor().replace("'", "''") +
                "'";
        getWriteDB().delete(DBProviderMetaData.QuoteMetaData.TABLE_NAME, where, null);
    }

}
