/*
 * Holds the splash screen for TIME_SPLASH seconds and then tells the view to move on to password
 * setup, recording in the data manager that the splash has been shown.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.presenter;

import android.os.Handler;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.view.SplashMvpView;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashMvpView> {

    /**
     * Delay in seconds, converted to milliseconds when posted, so 1 gives 1000 ms.
     */
    private static final int TIME_SPLASH = 1;

    public void initData() {
        processToNextScreen();
        // The flag is stored at once, before the delayed screen switch happens.
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
    }

    private void processToNextScreen() {
        // new Handler() binds to the calling thread's looper, the main thread here since initData
        // runs from onCreate, so run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMvpView().processToSetupPassword();
            }
        }, TimeUnit.SECONDS.toMillis(TIME_SPLASH));

    }

    public void doSomething() {

    }
}
