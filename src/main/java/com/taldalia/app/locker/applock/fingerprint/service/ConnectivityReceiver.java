/*
 * Starts AppCheckServices on every broadcast it receives, except in the gallery-vault flavor. The
 * intent carries no action, so the service's null-action start path applies.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }
        ContextCompat.startForegroundService(context, new Intent(context, AppCheckServices.class));
    }
}
