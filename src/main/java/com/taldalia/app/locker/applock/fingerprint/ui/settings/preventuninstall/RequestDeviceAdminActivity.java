/*
 * Transparent activity that toggles uninstall prevention. If this app's device admin is active, it
 * removes the admin and records prevention as off. Otherwise it opens the system activation screen
 * and records prevention as on only if the user accepts. It finishes in both paths: right after
 * removal, or once the activation result arrives.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.utils.DebugLog;

public class RequestDeviceAdminActivity extends Activity {
  private PolicyManager policyManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_full_transparent);
    policyManager = PolicyManager.getInstance();
    DebugLog.logD("RequestDeviceAdminActivity onCreate");
    if (policyManager.isAdminActive(this)) {
      disableDeviceAdmin();
    } else {
      // Passing this activity makes the activation result return to onActivityResult below.
      PolicyManager.getInstance().requestDeviceAdmin(this);
    }
  }

  private void disableDeviceAdmin() {
    policyManager.disableAdmin(this);
    Utils.setPreventUninstallApp(false);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugLog.logD("RequestDeviceAdminActivity onActivityResult", requestCode, resultCode);
    // Both a cancelled activation and an unrelated request code leave the stored prevention flag
    // unchanged.
    if (resultCode == RESULT_OK && requestCode == PolicyManager.REQUEST_CODE_ENABLE_DEVICE_ADMIN) {
      Utils.setPreventUninstallApp(true);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
    // Finishes whatever the result, so the transparent screen never stays open.
    finish();
  }
}
