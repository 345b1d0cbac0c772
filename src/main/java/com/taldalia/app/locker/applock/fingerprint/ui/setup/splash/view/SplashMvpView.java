/*
 * View contract the splash presenter calls when the splash delay ends.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.MvpView;

public interface SplashMvpView extends MvpView {

    void processToSetupPassword();
}
