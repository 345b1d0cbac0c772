package com.taldalia.app.locker.applock.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fallback keep-alive when the job dispatcher is unavailable: BaseActivity schedules a repeating
 * alarm to this receiver (every MyViewUtils.timeAlarmReceive()), and each alarm (re)starts the lock
 * service. Starting it while it runs does no harm.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppCheckServices.startMy(context);
    }
}
