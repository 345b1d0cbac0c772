package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;

import java.util.List;

/**
 * The pattern and passcode setup pages of SetupPasswordFragment.
 */
public class SetupPasswordPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseSetupPasswordFragment> mFragments;

    public SetupPasswordPagerAdapter(FragmentManager fm, List<BaseSetupPasswordFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public BaseSetupPasswordFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Lets the page at this position refresh its state, e.g. when it is selected.
     */
    public void refreshFragment(int position) {
        mFragments.get(position).onRefresh();
    }
}
