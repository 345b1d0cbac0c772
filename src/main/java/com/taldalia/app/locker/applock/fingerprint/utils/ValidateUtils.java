/*
 * Checks a string against Android's built-in email address pattern. Null gives false.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.util.Patterns;

public class ValidateUtils {

    public static final boolean isEmailFormat(String email) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }
}
