/*
 * Lists the screen actions of the forgot-password flow, added to the base view contract, for the
 * flow's logic to call.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;

public interface ForgotPassMvpView extends BaseMvpView {

    void processToResetPass();

    void inputYourMail();

    void gotoDiySetupActivity();

    void processToReset2ndPassword();
}
