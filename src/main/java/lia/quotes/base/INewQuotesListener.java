/*
 * Callback for quote sources: one call per quote, then a single end call.
 */
package lia.quotes.base;

import java.util.EventListener;

public interface INewQuotesListener extends EventListener {
    void newQuoteAdded(QuoteInfo info);
    void newQuotesEnd();
}
