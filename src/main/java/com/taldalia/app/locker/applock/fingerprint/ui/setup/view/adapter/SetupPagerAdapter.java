package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages of the first-run setup, in the order the list holds them. FragmentPagerAdapter tags each
 * page "android:switcher:<pager id>:<position>", which SetupActivity uses to find them again.
 */
public class SetupPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public SetupPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
