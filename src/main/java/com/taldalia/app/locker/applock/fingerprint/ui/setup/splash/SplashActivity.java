/*
 * Shows the splash layout and hands control to SplashPresenter, which after a short delay calls
 * back processToSetupPassword to open SetupActivity. onCreate creates the presenter, attaches this
 * activity and only then starts it, so the view is in place before the delayed callback fires.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.presenter.SplashPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.view.SplashMvpView;

public class SplashActivity extends BaseActivity implements SplashMvpView, View.OnClickListener {

    private TextView mTvSplash;
    private SplashPresenter mSplashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashPresenter = new SplashPresenter();
        mSplashPresenter.attachView(this);
        mSplashPresenter.initData();
    }

    @Override
    public void processToSetupPassword() {
        // Zero for both animation resources requests no transition animation for the switch.
        overridePendingTransition(0, 0);
        startActivityNow(SetupActivity.class);
        // Finishing removes the splash from the back stack, so Back from setup does not return to
        // it.
        finish();
    }

    @Override
    public void onClick(View view) {

    }
}
