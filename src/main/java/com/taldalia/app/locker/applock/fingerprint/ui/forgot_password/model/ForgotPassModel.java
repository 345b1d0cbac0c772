package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.model;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.prefs.PreferenceKeys;

/**
 * Keeps the last reset code sent by mail, so the code the user types can be checked on the device.
 */
public class ForgotPassModel {

    /**
     * A new code replaces the previous one, so only the latest mail's code is accepted.
     */
    public static void saveVerifyCode(String verifyCode) {
        ApplicationModules.getInstant().getDataManager().saveString(PreferenceKeys.VERIFY_CODE, verifyCode);
    }

    /**
     * Empty when no code has been sent yet.
     */
    public static String getVerifyCode() {
        return ApplicationModules.getInstant().getDataManager().getString(PreferenceKeys.VERIFY_CODE, "");
    }
}
