/*
 * Callbacks the confirm-passcode presenter uses to move its screen through entry, confirmation,
 * mismatch and reset.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;

public interface DiySetupConfirmPassMvpView extends BaseMvpView {
  void switchToConfirmingState();

  void onPasscodeConfirmed(String password);

  void onPasscodeNotMatched();

  void refreshLayout();
}
