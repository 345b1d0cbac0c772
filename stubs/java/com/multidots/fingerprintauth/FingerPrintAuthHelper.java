/*
 * Stand-in for com.multidots.fingerprintauth.FingerPrintAuthHelper, which no registry serves:
 * runs one fingerprint scan on android.hardware.fingerprint.FingerprintManager and reports the
 * outcome to a FingerPrintAuthCallback. No crypto object is attached (the app's callbacks ignore
 * it), so no key store is needed.
 */
package com.multidots.fingerprintauth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class FingerPrintAuthHelper {

    /** A finger was read but did not match an enrolled one; the scan goes on. */
    static final int CANNOT_RECOGNIZE_ERROR = 456;
    /** The sensor ended the scan (cancelled by the system, lockout, timeout, hardware error). */
    static final int NON_RECOVERABLE_ERROR = 566;
    /** The read was not usable (moved too fast, dirty sensor ...); the user should try again. */
    static final int RECOVERABLE_ERROR = 843;

    private static final String MESSAGE_NOT_RECOGNIZED = "Fingerprint not recognized.";

    private final Context mContext;
    private final FingerPrintAuthCallback mCallback;
    private CancellationSignal mCancellationSignal;
    private boolean mIsScanning;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public static FingerPrintAuthHelper getHelper(Context context, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(context, callback);
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * Starts listening for a finger. Returns false, after telling the callback why, when the
     * device cannot authenticate (below Android 6, no sensor, nothing enrolled).
     */
    public boolean startAuth() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mCallback.onBelowMarshmallow();
            return false;
        }
        FingerprintManager manager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            mCallback.onNoFingerPrintHardwareFound();
            return false;
        }
        if (!manager.hasEnrolledFingerprints()) {
            mCallback.onNoFingerPrintRegistered();
            return false;
        }
        stopAuth();
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        mIsScanning = true;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (signal != mCancellationSignal) {
                    return;
                }
                finishScan();
                mCallback.onAuthSuccess(result.getCryptoObject());
            }

            @Override
            public void onAuthenticationFailed() {
                if (signal != mCancellationSignal) {
                    return;
                }
                mCallback.onAuthFailed(CANNOT_RECOGNIZE_ERROR, MESSAGE_NOT_RECOGNIZED);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (signal != mCancellationSignal) {
                    return;
                }
                mCallback.onAuthFailed(RECOVERABLE_ERROR, helpString == null ? null : helpString.toString());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A scan stopped by stopAuth() is not reported back.
                if (signal != mCancellationSignal) {
                    return;
                }
                finishScan();
                mCallback.onAuthFailed(NON_RECOVERABLE_ERROR, errString == null ? null : errString.toString());
            }
        }, null);
        return true;
    }

    public void stopAuth() {
        CancellationSignal signal = mCancellationSignal;
        finishScan();
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
    }

    private void finishScan() {
        mCancellationSignal = null;
        mIsScanning = false;
    }
}
