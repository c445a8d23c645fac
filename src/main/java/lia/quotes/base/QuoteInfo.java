/*
 * Mutable holder for a quote's text and author. Both start as empty strings, so the getters return
 * null only after a setter has stored null.
 */
package lia.quotes.base;

public class QuoteInfo {
    private String _sText = "";
    private String _sAuthor = "";

    public void setAuthor(String _sAuthor) {
        this._sAuthor = _sAuthor;
    }

    public String getAuthor() {
        return _sAuthor;
    }

    public void setText(String _sText) {
        this._sText = _sText;
    }

    public String getText() {
        return _sText;
    }

    public QuoteInfo() {}

    public QuoteInfo(String text, String author)
    {
        setText(text);
        setAuthor(author);
    }
}
