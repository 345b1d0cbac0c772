/*
 * Reuses MainActivity's screen as a plain pushed page. It hides the progress bar, turns off the
 * drawer and shows a back arrow, and it overrides the rating and ad hooks with empty bodies.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;

public class ApplockAndVaultActivity extends MainActivity {

    @Override
    protected void initViews() {
        super.initViews();
        mProgressBar.setVisibility(View.GONE);
        setDrawerEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar arrow goes through onBackPressed, so it closes an open search before it
        // finishes the activity.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initLibRate() {
        //no thing
    }

    @Override
    public void onBackPressed() {
        // An open search is dismissed first, and only a second back press finishes the activity.
        if (mSearchView.isShowing()) {
            mSearchView.resetSearchView();
            onDismissSearch();
        } else {
            finish();
        }
    }

    @Override
    public void initQuitAdView() {
        //no thing
    }

    @Override
    public void checkForLoadOpaAdApp() {
        //no thing
    }
}
