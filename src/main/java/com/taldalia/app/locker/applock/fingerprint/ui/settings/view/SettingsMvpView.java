package com.taldalia.app.locker.applock.fingerprint.ui.settings.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;

/**
 * The settings screen, or the drawer that shows the same settings.
 */
public interface SettingsMvpView extends BaseMvpView {

    void loadBannerAdds();

    void enableAppLock(boolean isEnable);

    void changePassword();

    void changeSecurityMail();

    void rateApp();

    void shareApp();

    void moreApp();

    void gift();
}
