/*
 * Binds each row of a favorites cursor to a quote_item view through NewQuotesAdapter.bindQuote, so
 * both pages show and handle quotes alike. Each row becomes a QuoteInfo through
 * QuoteMetaData.getQuoteFromCursor, and taps go to the same Callbacks as the New quotes list.
 */
package lia.quotes.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import lia.quotes.base.DBProviderMetaData;
import lia.quotes.base.R;

/**
 * The favorites from DBProvider.getFavoritesQuotes(), one item a row.
 */
public class FavoritesAdapter extends CursorAdapter {

    private final NewQuotesAdapter.Callbacks _Callbacks;

    public FavoritesAdapter(Context context, Cursor cursor, NewQuotesAdapter.Callbacks callbacks) {
        // Flags of 0 turn off auto-requery and the content observer, so changes in the database
        // reach the list only when its owner hands it a new cursor.
        super(context, cursor, 0);
        _Callbacks = callbacks;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.quote_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NewQuotesAdapter.bindQuote(view, DBProviderMetaData.QuoteMetaData.getQuoteFromCursor(cursor), _Callbacks);
    }
}
