/*
 * Contract for the password setup screen: show pattern or passcode entry, move to the next step or
 * home, finish, report the password type, hide first-setup icons.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;

public interface SetupPasswordMvpView extends BaseMvpView {

    void showPatternUnlock();

    void showPasscodeUnlock();

    void goToNextStep();

    void goToHomeScreen();

    void finishActivity();

    int getPasswordType();

    void hideFirstSetupIcons(boolean hiddenIcons);
}
