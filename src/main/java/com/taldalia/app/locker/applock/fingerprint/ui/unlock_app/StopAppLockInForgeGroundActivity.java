/*
 * Unlock screen variant where a correct password turns app lock off, closes every activity in the
 * task's affinity and, outside the gallery flavor, starts the app-check service as a foreground
 * service.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;

public class StopAppLockInForgeGroundActivity extends UnlockAppOnResume2Activity {
    @Override
    public void onPasswordConfirmed(String pass) {
        mDataManager.setAppLockEnable(false);
        finishAffinity();
        if (!FlavorHelper.isGalleryVaultFlavor())
            ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), AppCheckServices.class));
    }
}
