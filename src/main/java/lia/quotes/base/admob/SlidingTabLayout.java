/*
 * Builds a horizontal row with one TextView tab per ViewPager page, each titled from the pager
 * adapter. Tapping a tab sets the pager's current item. A page-change listener passes the position
 * and scroll fraction to the inner TabStrip, which redraws the dividers and a sliding indicator.
 * All colours come from the TabColorizer: without one the tabs keep their default text colour and
 * the strip draws nothing. Text colours are read only while setViewPager builds the tabs, so
 * setCustomTabColorizer has to come first for them to apply.
 */
package lia.quotes.base.admob;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles. A tap on a tab selects its
 * page; an indicator under the tabs follows the pager, in the colours of a TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getTextColor(int position);

        int getDividerColor(int position);

        int getIndicatorBackground(int position);
    }

    private final TabStrip mTabStrip;
    private TabColorizer mTabColorizer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scrollbar is hidden, and fillViewport stretches the strip to the full width when all
        // tabs fit.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Converts 12 dp to pixels; at density 2.0 this gives 24 px of padding on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index for the click listener to capture.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setAllCaps(true);
            if (mTabColorizer != null)
                tab.setTextColor(mTabColorizer.getTextColor(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 makes the tabs share the strip equally; with two tabs,
            // each gets half the width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the pager moves from page position toward the
                // next page, so the indicator slides between the two tabs.
                mTabStrip.setSelection(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Settles the indicator exactly on the chosen tab.
                mTabStrip.setSelection(position, 0f);
            }
        });
        // Puts the indicator on the pager's current page at once, which may not be page 0.
        mTabStrip.setSelection(viewPager.getCurrentItem(), 0f);
    }

    /**
     * The row of tabs; draws the dividers between them and the indicator under the selected one.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final float mDensity;
        private int mSelected;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this line the indicator and dividers
            // would never be drawn.
            setWillNotDraw(false);
            mDensity = getResources().getDisplayMetrics().density;
        }

        void setSelection(int position, float offset) {
            mSelected = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(mSelected);
            // Draws nothing while there is no colorizer, or while the selected index has no tab,
            // for example before the tabs exist.
            if (mTabColorizer == null || tab == null)
                return;
            int height = getHeight();
            // The indicator is 3 dp high; at density 2.0 that is 6 px.
            float indicatorHeight = 3 * mDensity;
            mPaint.setColor(mTabColorizer.getIndicatorBackground(mSelected));
            // A background bar runs across the full width first, and the indicator is drawn over
            // it afterwards.
            canvas.drawRect(0, height - indicatorHeight, getWidth(), height, mPaint);
            // A 1 dp divider at the left edge of each tab from the second one on, over the middle
            // half of the height, coloured by the index of the tab to its left.
            for (int i = 1; i < getChildCount(); i++) {
                mPaint.setColor(mTabColorizer.getDividerColor(i - 1));
                float x = getChildAt(i).getLeft();
                canvas.drawRect(x, height / 4f, x + mDensity, height * 3 / 4f, mPaint);
            }
            // The selected tab's left edge moves right by the scroll fraction times the tab width;
            // with left 0, width 200 and offset 0.5, the indicator starts at 100. Because the
            // weights are equal, the next tab has the same width.
            float left = tab.getLeft() + mOffset * tab.getWidth();
            mPaint.setColor(mTabColorizer.getIndicatorColor(mSelected));
            canvas.drawRect(left, height - indicatorHeight, left + tab.getWidth(), height, mPaint);
        }
    }
}
