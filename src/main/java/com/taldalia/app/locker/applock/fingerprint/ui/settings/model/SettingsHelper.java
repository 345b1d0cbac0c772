/*
 * Gives the settings presenter access to network state, the restore email store and the app-lock
 * enabled flag. The network check reports through a callback instead of returning a value, so
 * setNetworkConnectResult must be called first or the check does nothing.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.model;

import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.base.NetworkConnectResult;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.lock.themes.ThemeModules;

/**
 * class to help SettingsActivity communicate with other layers.
 */
public class SettingsHelper {
  private static final String TAG = SettingsHelper.class.getSimpleName();

  private Context mConext;
  private DataManager mDataManager;
  private NetworkConnectResult networkConnectResult;

  public SettingsHelper(Context context) {
    mConext = context;
    // Fetched once at construction from the application-wide module holder and reused by every
    // later call.
    mDataManager = ApplicationModules.getInstant().getDataManager();
  }

  public void setNetworkConnectResult(NetworkConnectResult result) {
    networkConnectResult = result;
  }

  public void checkConnectNetwork() {
    // With no listener registered, the network result is computed and then discarded.
    if (networkConnectResult != null) {
      networkConnectResult.onConnectNetwork(NetworkUtil.isConnectInternet(mConext));
    }
  }

  public void saveSecurityEmail(Context context, String email) {
    ThemeModules.getInstance().saveRestoreEmail(context, email);
  }

  public void setEnableAppLock(boolean isEnable) {
    mDataManager.setAppLockEnable(isEnable);
  }
}
