/*
 * Lets a page supply its display title from a Context.
 */
package lia.quotes.base.fragments;

import android.content.Context;

public interface ITitleItem
{
	String getTitle(Context c);	
}
