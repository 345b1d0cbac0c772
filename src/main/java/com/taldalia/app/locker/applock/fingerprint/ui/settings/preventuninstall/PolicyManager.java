/*
 * Manages this app's device administrator status: it checks whether the admin is active, asks the
 * user to activate it, and removes it. One lazily created instance caches the system
 * DevicePolicyManager and the ComponentName of SampleDeviceAdminReceiver on first use. Requests
 * made from an Activity report their outcome to that activity's onActivityResult under
 * REQUEST_CODE_ENABLE_DEVICE_ADMIN.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.utility.DebugLog;

public class PolicyManager {
  /**
   * RequestDeviceAdminActivity matches this code in onActivityResult to recognise the activation
   * screen's result.
   */
  public static final int REQUEST_CODE_ENABLE_DEVICE_ADMIN = 100;

  @SuppressLint("StaticFieldLeak")
  private static PolicyManager instance;
  private DevicePolicyManager mDevicePolicyManager;
  private ComponentName adminComponent;

  public static PolicyManager getInstance() {
    if (instance == null) {
      instance = new PolicyManager();
    }
    return instance;
  }

  public boolean isAdminActive(Context context) {
    return getDevicePolicyManager(context).isAdminActive(getAdminComponent(context));
  }

  private DevicePolicyManager getDevicePolicyManager(Context context) {
    if (mDevicePolicyManager == null) {
      // Taken from the application context, so the cached service does not keep the passed
      // Activity.
      mDevicePolicyManager = (DevicePolicyManager) context.getApplicationContext()
          .getSystemService(Context.DEVICE_POLICY_SERVICE);
    }
    return mDevicePolicyManager;
  }

  private ComponentName getAdminComponent(Context context) {
    if (adminComponent == null) {
      // Built from the first context passed and reused afterwards. It always names this package's
      // SampleDeviceAdminReceiver.
      adminComponent = new ComponentName(context, SampleDeviceAdminReceiver.class);
    }
    return adminComponent;
  }

  @SuppressLint("InlinedApi")
  public void requestDeviceAdmin(Context context) {
    // A null context returns without showing any prompt.
    if (context == null) return;
    // If the admin is already active nothing happens, so repeated calls do not prompt again.
    if (!isAdminActive(context)) {
      // The app-check service is flagged before the system screen is launched.
      AppCheckServices.setIsDeviceAdminScreenShowing(context, true);
      Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
      intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(context));
      intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
          context.getString(R.string.active_device_admin_explanation));
      // Only an Activity can receive the result. From any other context the screen still opens,
      // but the outcome is not reported back.
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(
            intent, REQUEST_CODE_ENABLE_DEVICE_ADMIN);
      } else {
        context.startActivity(intent);
      }
    }
  }

  public void disableAdmin(Context context) {
    // Any exception from removing the admin is logged and swallowed, so callers proceed as if
    // removal succeeded.
    try {
      getDevicePolicyManager(context).removeActiveAdmin(getAdminComponent(context));
    } catch (Exception e) {
      DebugLog.loge(e);
    }
  }
}
