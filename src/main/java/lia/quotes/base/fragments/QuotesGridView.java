/*
 * Extends the staggered grid so that a long-press on an item opens a context menu carrying
 * AdapterContextMenuInfo. When a child asks for its menu, the grid records that child with its
 * adapter position and item id, then passes the request to its own parent. getContextMenuInfo
 * returns this record while the menu is built.
 */
package lia.quotes.base.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;

/**
 * The quotes grid. StaggeredGridView keeps its own adapter and positions, so this gives the
 * context menu the long-pressed item's position (AdapterContextMenuInfo), as onCreateContextMenu
 * reads it.
 */
public class QuotesGridView extends StaggeredGridView {

    private AdapterView.AdapterContextMenuInfo mMenuInfo;

    public QuotesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        // The && makes the record come first; when the view is not a direct child, false is
        // returned and the parent is never asked.
        return setMenuInfo(originalView) && getParent().showContextMenuForChild(originalView);
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        return setMenuInfo(originalView) && getParent().showContextMenuForChild(originalView, x, y);
    }

    private boolean setMenuInfo(View child) {
        int index = indexOfChild(child);
        if (index < 0)
            return false;
        // Child indexes count only the items on screen, so the first visible position is added:
        // with the first visible at 8 and index 2, the position is 10.
        int position = getFirstVisiblePosition() + index;
        // Stored before the request is passed up, so it is already in place when the menu is built
        // and getContextMenuInfo is read.
        mMenuInfo = new AdapterView.AdapterContextMenuInfo(child, position, getAdapter().getItemId(position));
        return true;
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mMenuInfo;
    }
}
