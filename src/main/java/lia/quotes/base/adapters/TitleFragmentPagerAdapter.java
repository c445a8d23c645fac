/*
 * Serves a fixed list of fragments to a ViewPager in list order, and titles each page by calling
 * that fragment's getTitle with the held context.
 */
package lia.quotes.base.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import lia.quotes.base.fragments.ITitleItem;

/**
 * The pages in list order, each titled by its ITitleItem.
 */
public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private final List<Fragment> _Fragments;
    private final Context _Context;

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        _Fragments = fragments;
        _Context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return _Fragments.get(position);
    }

    @Override
    public int getCount() {
        return _Fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment in the list must implement ITitleItem; any other fragment makes this cast
        // throw ClassCastException once the tabs ask for titles.
        return ((ITitleItem) _Fragments.get(position)).getTitle(_Context);
    }
}
