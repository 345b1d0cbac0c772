/*
 * Sits between the settings view and SettingsHelper. Most user actions pass straight back to the
 * view, while saving the security email and the lock flag go through the helper. setSettingsHelper
 * must be called before any helper-backed method, because it both stores the helper and registers
 * this presenter as the helper's network listener. checkForLoadBannerAds leads, through the
 * helper, to onConnectNetwork.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.presenter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.base.NetworkConnectResult;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.model.SettingsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.SettingsMvpView;

public class SettingsPresenter extends BasePresenter<SettingsMvpView> implements NetworkConnectResult {
  private SettingsHelper mSettingsHelper;

  public SettingsPresenter() {
  }

  @Override
  public void onConnectNetwork(boolean isConnectInternet) {
    if (isConnectInternet) {
      // When offline nothing happens, so the banner stays unloaded until another check finds a
      // connection.
      getMvpView().loadBannerAdds();
    }
  }

  public void setSettingsHelper(SettingsHelper settingsHelper) {
    this.mSettingsHelper = settingsHelper;
    // Registering here makes the helper's network result arrive in onConnectNetwork above.
    mSettingsHelper.setNetworkConnectResult(this);
  }

  /**
   * method to save new security email of user.
   */
  public void saveNewSecurityEmail(String securityMail) {
    mSettingsHelper.saveSecurityEmail(getMvpView().getContext(), securityMail);
  }

  public void checkForLoadBannerAds() {
    mSettingsHelper.checkConnectNetwork();
  }

  /**
   * Only asks the view to react. The stored flag changes solely through setEnableAppLock below.
   */
  public void enableAppLock(boolean isEnable) {
    getMvpView().enableAppLock(isEnable);
  }

  public void setEnableAppLock(boolean isEnable) {
    mSettingsHelper.setEnableAppLock(isEnable);
  }

  public void changePassword() {
    getMvpView().changePassword();
  }

  public void changeSecurityMail() {
    getMvpView().changeSecurityMail();
  }

  public void rateApp() {
    getMvpView().rateApp();
  }

  public void shareApp() {
    getMvpView().shareApp();
  }

  public void moreApps() {
    getMvpView().moreApp();
  }

  public void gift() {
    getMvpView().gift();
  }
}
