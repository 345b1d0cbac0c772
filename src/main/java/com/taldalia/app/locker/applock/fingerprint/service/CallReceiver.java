/*
 * Tracks in a static flag whether an incoming call is ringing. While that flag is set, call
 * locking is enabled and the screen is on, the app lock view is replaced by
 * LockViewPhoneCallService. Ending or missing the incoming call stops that service. The screen
 * flag is written by AppCheckServices.ScreenStateReceiver, and both flags are static so they hold
 * across receiver instances.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.Date;

public class CallReceiver extends PhoneCallReceiver {

    private final String TAG = getClass().getSimpleName();
    public static boolean screenCurrentOff;
    private static boolean isIncomingCallRing;

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        // The ringing flag is set before the check, since checkShowLockIncomingCall requires it.
        isIncomingCallRing = true;
        showLockView(ctx);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        isIncomingCallRing = false;
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        isIncomingCallRing = false;
        dismissLockViewPhoneCall(ctx);
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        isIncomingCallRing = false;
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        isIncomingCallRing = false;
        dismissLockViewPhoneCall(ctx);
    }

    private void showLockView(Context mContext) {
        if (!screenCurrentOff) {
            checkShowLockIncomingCall(mContext);
        } else {
            DebugLog.loge(TAG + " - Screen is OFF");
        }
    }

    /**
     * It returns early when the call lock is already running. It stops the normal lock view, then
     * starts the call lock 500 ms later, first stopping any call lock started in the meantime. If
     * any condition fails, it stops the call lock instead. On API 26+ the start intent asks for
     * the fingerprint option to be hidden.
     */
    public static void checkShowLockIncomingCall(final Context mContext) {
        DebugLog.loge("");
        if (isIncomingCallRing && isNeedLockCall(mContext) && !screenCurrentOff) {
            if (UtilsLib.isServiceRunning(mContext, LockViewPhoneCallService.class)) {
                return;
            }
            if (UtilsLib.isServiceRunning(mContext, LockViewService.class)) {
                mContext.stopService(new Intent(mContext, LockViewService.class));
            }

            new Handler().postDelayed(() -> {
                dismissLockViewPhoneCall(mContext);
                Intent intent = new Intent(mContext, LockViewPhoneCallService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra("EXTRA_MUST_HIDE_FINGERPRINT", true);
                }
                ContextCompat.startForegroundService(mContext, intent);
            }, 500);
        } else {
            dismissLockViewPhoneCall(mContext);
        }
    }

    private static boolean isNeedLockCall(Context mContext) {
        return DataManager.getInstance(mContext).isLockIncommingCall();
    }

    private static void dismissLockViewPhoneCall(Context mContext) {
        if (UtilsLib.isServiceRunning(mContext, LockViewPhoneCallService.class)) {
            mContext.stopService(new Intent(mContext, LockViewPhoneCallService.class));
        }
    }
}
