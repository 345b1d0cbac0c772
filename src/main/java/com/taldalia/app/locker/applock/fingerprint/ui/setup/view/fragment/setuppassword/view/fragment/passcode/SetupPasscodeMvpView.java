/*
 * Calls SetupPasscodePresenter makes on its view: switch to confirming, report a mismatch or a
 * confirmed passcode, reset, set the prompt by state, apply a passcode theme.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;

public interface SetupPasscodeMvpView extends BaseMvpView {

    void switchToConfirmingState(String password);

    void onPasscodeNotMatched();

    void onPasscodeConfirmed(String password);

    void refreshLayout();

    void updateStateText(int mState);

    void setPassTheme(PasscodeTheme t);
}
