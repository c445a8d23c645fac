/*
 * Schema constants for the quotes database, plus conversions between QuoteInfo, ContentValues and
 * cursor rows. The column list defines the table and also supplies the cursor column indexes.
 */
package lia.quotes.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class DBProviderMetaData {

    public static final String DB_NAME = "quotes.db";
    public static final int DB_VERSION = 1;

    public static final class QuoteMetaData implements BaseColumns {
        public static final String TABLE_NAME = "quotes";
        public static final String TEXT = "text";
        public static final String AUTHOR = "author";
        public static final String FLAG = "flag";
        /**
         * Favorites and cached quotes share one table, and this value separates them.
         */
        public static final int FLAG_FAVORITE = 0;
        public static final int FLAG_CACHE = 1;

        /**
         * The order must match getCreateTableQuery's column order, because indexOf here serves as
         * the cursor column index: text is 1 and author is 2.
         */
        final static ArrayList<String> _Columns = new ArrayList<String>();
        static {
            _Columns.add(_ID);
            _Columns.add(TEXT);
            _Columns.add(AUTHOR);
            _Columns.add(FLAG);
        }

        public static ContentValues getContentValuesFromQuote(QuoteInfo quote) {
            ContentValues cv = new ContentValues();
            cv.put(TEXT, quote.getText());
            cv.put(AUTHOR, quote.getAuthor());
            return cv;
        }

        /**
         * This is correct only for cursors that select every column in table order, as
         * DBProvider's queries with a null projection do.
         */
        public static QuoteInfo getQuoteFromCursor(Cursor cursor) {
            String _sText = cursor.getString(_Columns.indexOf(TEXT));
            String _sAuthor = cursor.getString(_Columns.indexOf(AUTHOR));
            return new QuoteInfo(_sText, _sAuthor);
        }

        public static String getCreateTableQuery() {
            return "CREATE TABLE " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TEXT + " TEXT, "
                    + AUTHOR + " TEXT, "
                    + FLAG + " INTEGER) "
                    + "";
        }
    }
}
