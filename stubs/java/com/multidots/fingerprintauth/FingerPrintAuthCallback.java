/*
 * Stand-in for com.multidots.fingerprintauth.FingerPrintAuthCallback, which no registry serves:
 * what FingerPrintAuthHelper reports to its caller. onAuthFailed carries one of the helper's codes
 * (FingerPrintAuthHelper.CANNOT_RECOGNIZE_ERROR 456, RECOVERABLE_ERROR 843,
 * NON_RECOVERABLE_ERROR 566, the values the app's UnlockAppView switches on) and a message.
 */
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

@SuppressWarnings("deprecation")
public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);
}
