/*
 * Builds one CursorSource on first request, over the database named by a string resource, then
 * hands back that instance.
 */
package lia.quotes.love;

import lia.quotes.base.CursorSource;
import lia.quotes.base.INewQuotesSource;
import lia.quotes.base.QuotesApp;

public class LoveQuotesApp extends QuotesApp {

	// Get the data source here
	@Override
    public INewQuotesSource getNewQuotesSource(){
    	// iSource is inherited, so later calls reuse it.
    	if(iSource == null) {
    		iSource = new CursorSource(this, this.getString(R.string.db_name));
    	}
    	return iSource;
    }

}
