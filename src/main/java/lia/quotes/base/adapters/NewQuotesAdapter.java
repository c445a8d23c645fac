package lia.quotes.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import lia.quotes.base.QuoteInfo;
import lia.quotes.base.R;

/**
 * The quotes of the New quotes page. A tap on an item hands it to Callbacks; a long-press opens the
 * grid's context menu.
 */
public class NewQuotesAdapter extends ArrayAdapter<QuoteInfo> {

    public interface Callbacks {
        void showQuoteContextMenu(View v, QuoteInfo info);
    }

    private final Callbacks _Callbacks;

    public NewQuotesAdapter(Context context, Callbacks callbacks) {
        super(context, R.layout.quote_item);
        _Callbacks = callbacks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.quote_item, parent, false);
        bindQuote(v, getItem(position), _Callbacks);
        return v;
    }

    /**
     * Shows the quote in an item view of quote_item; shared with FavoritesAdapter.
     */
    static void bindQuote(View v, final QuoteInfo info, final Callbacks callbacks) {
        ((TextView) v.findViewById(R.id.quote_text)).setText(info.getText());
        ((TextView) v.findViewById(R.id.quote_author)).setText(info.getAuthor());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.showQuoteContextMenu(view, info);
            }
        });
        v.setLongClickable(true);
    }
}
