/*
 * Runs fingerprint authentication for the app lock and reports each outcome through a local
 * broadcast. On create, it starts the helper only when the device's fingerprint status is ready
 * and the feature is enabled, then listens for a local broadcast whose errorMessage is finish_now,
 * which stops the helper and closes the screen. Success sends code 442 and closes the screen; a
 * failure sends the helper's code and message and keeps it open. A tap on the root view, a failed
 * start, or a resume while the lock or fingerprint use is disabled closes the screen, and
 * onDestroy stops the helper.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

/**
 * For app lock use finger print
 */
public class AuthFingerPrintActivity extends Activity implements FingerPrintAuthCallback {
    public static final int USER_CLICK_BACK_AND_NOT_AUTHEN = 0x00000085;
    private final String TAG = getClass().getSimpleName();
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_finger_print);

        // Any tap on the root view dismisses the screen without authenticating.
        this.findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Any exception thrown while starting is logged, shown as a toast and ends the activity,
        // so a failed start does not leave an idle screen.
        try {
            startAuth();
        } catch (Exception e) {
            AppLogger.d(e, TAG + " startAuth fail: " + e.getMessage());
            ToastUtils.showLong(R.string.start_auth_finger_error);
            finish();
        }
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only an errorMessage extra equal to finish_now has an effect; other broadcasts
                // on this action are ignored.
                if ("finish_now".equals(intent.getStringExtra("errorMessage"))) {
                    stopAuth();
                    finish();
                }
            }
        }
    };

    private boolean isPortrait;

    public static void startMy(BaseApplication context) {
        // NEW_TASK is required because the start comes from an application context, not from an
        // activity.
        context.startActivity(new Intent(context, AuthFingerPrintActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    public void startAuth() {
        if (isEnableAuthenFingerPrint()) {
            AppLogger.d(TAG + " startAuth");
            // The receiver is registered only when authentication actually starts, which matches
            // stopAuth, where it is unregistered only if a helper exists.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("com.taldalia.app.locker.applock.action"));
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            mFingerPrintAuthHelper.startAuth();
        }
    }

    public void stopAuth() {
        if (mFingerPrintAuthHelper != null) {
            AppLogger.d(TAG + " stopAuth");
            mFingerPrintAuthHelper.stopAuth();
            // Clearing the helper makes a second stopAuth call do nothing, so finish_now followed
            // by onDestroy does not unregister the receiver twice.
            mFingerPrintAuthHelper = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
    }

    @Override protected void onDestroy() {
        AppLogger.d(TAG + " HAODVonDestroy");
        stopAuth();
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();


        AppLogger.d(TAG + " HAODVonREUSME");

        // Checked on each resume so that the screen closes if the lock or fingerprint use was
        // turned off while it was in the background.
        if (!ApplicationModules.getInstant().getDataManager().isAppLockEnabled() || !isEnableAuthenFingerPrint()) {
            finish();
        }
    }


    @Override protected void onPause() {
        super.onPause();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onBelowMarshmallow() {

    }

    @Override public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Listeners on the result action get the fixed code 442 with the message success; the
        // screen then closes, and onDestroy stops the helper.
        sendMessageStatusAuthen(442, "success");
        finish();
    }

    @Override public void onAuthFailed(int errorCode, String errorMessage) {
        // A failure only forwards the helper's code and message; the screen stays open.
        sendMessageStatusAuthen(errorCode, errorMessage);
    }

    @Override public void onNoFingerPrintHardwareFound() {

    }

    @Override public void onNoFingerPrintRegistered() {

    }

    private boolean isEnableAuthenFingerPrint() {

        // True only when the fingerprint status is READY_FOR_USE and the theme module allows
        // fingerprint use.
        return !(ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE || !ThemeModules.getInstance().isEnableUseFingerPrint(this));
    }


    public void sendMessageStatusAuthen(int codeErr, String messageErr) {
        Intent i = new Intent("com.taldalia.result.authen");
        i.putExtra("errorCode", codeErr);
        i.putExtra("errorMessage", messageErr);
        LocalBroadcastManager.getInstance(AuthFingerPrintActivity.this).sendBroadcast(i);
    }
}
