/*
 * Feeds a fragment pager its pages and tab titles from two parallel lists, which addFragment fills
 * before the pager asks for count, items or titles.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;

public class ThemeStorePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    private FragmentManager mFragmentManager;

    public ThemeStorePagerAdapter(FragmentManager manager) {
        super(manager);
        mFragmentManager = manager;
    }

    /**
     * Appends to both lists in the same call so a page's fragment and title share one index.
     */
    public void addFragment(BaseFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        // A position outside zero to count minus one throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
