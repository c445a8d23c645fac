/*
 * Supplies quotes from a prepackaged database without blocking the UI. getNewQuotes starts a
 * background task that reads a cursor of random rows and turns each row into a QuoteInfo. It then
 * delivers the quotes one at a time, and finally an end signal, to the listener set through
 * setNewQuotesListener.
 */
package lia.quotes.base;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

public class CursorSource implements INewQuotesSource {

    INewQuotesListener _Listener = null;
    DBAssertHelper _Helper;

    public CursorSource(Context context) {
        _Helper = new DBAssertHelper(context);
    }

    public CursorSource(Context context, String dbName) {
        _Helper = new DBAssertHelper(context, dbName);
    }

    protected Cursor getCursor() {
        // Twelve random rows per batch. An override may return any cursor whose column 1 holds the
        // quote text.
        return _Helper.getRandom(12);
    }

    @Override
    public void getNewQuotes() {
        new DownloadQuotesTask().execute();
    }

    @Override
    public void setNewQuotesListener(INewQuotesListener listener) {
        _Listener = listener;
    }

    private void newQuoteLoaded(QuoteInfo quote) {
        if (_Listener != null) {
            _Listener.newQuoteAdded(quote);
        }
    }

    private void newQuotesLoadedEnd() {
        if (_Listener != null) {
            _Listener.newQuotesEnd();
        }
    }

    private class DownloadQuotesTask extends AsyncTask<Context, QuoteInfo, Void> {
        @Override
        protected Void doInBackground(Context... contexts) {
            // This runs off the main thread. publishProgress routes each quote to onProgressUpdate
            // on the main thread. Only column 1 is read, so author stays an empty string.
            Cursor cursor = getCursor();
            if (cursor.moveToFirst()) {
                do {
                    QuoteInfo info = new QuoteInfo();
                    info.setText(cursor.getString(1));
                    publishProgress(info);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }

        /**
         * This runs after every row has been delivered, so newQuotesEnd follows the last
         * newQuoteAdded. It also fires when the cursor was empty.
         */
        protected void onPostExecute(Void param) {
            newQuotesLoadedEnd();
        }

        protected void onProgressUpdate(QuoteInfo... values) {
            if (values.length > 0) {
                newQuoteLoaded(values[0]);
            }
        }
    }
}
