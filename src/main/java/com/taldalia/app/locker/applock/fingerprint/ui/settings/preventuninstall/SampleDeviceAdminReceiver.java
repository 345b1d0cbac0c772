/*
 * Device admin receiver that PolicyManager names when requesting and removing admin rights. It
 * only logs the enable, disable and disable-request callbacks, and otherwise keeps the default
 * behaviour.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;

public class SampleDeviceAdminReceiver extends DeviceAdminReceiver {
  @Override
  public void onDisabled(Context context, Intent intent) {
    super.onDisabled(context, intent);
    DebugLog.loge("onDisabled");
  }

  @Override
  public void onEnabled(Context context, Intent intent) {
    super.onEnabled(context, intent);
    DebugLog.loge("onEnabled");
  }

  @Override
  public CharSequence onDisableRequested(Context context, Intent intent) {
    DebugLog.loge("onDisableRequested");
    // Returns the base class's message, so no custom warning is added when the user deactivates
    // the admin.
    return super.onDisableRequested(context, intent);
  }
}
