/*
 * Contract for quote sources that deliver results asynchronously through the registered listener.
 */
package lia.quotes.base;

public interface INewQuotesSource {
    void getNewQuotes();
    void setNewQuotesListener(INewQuotesListener listener);
}
