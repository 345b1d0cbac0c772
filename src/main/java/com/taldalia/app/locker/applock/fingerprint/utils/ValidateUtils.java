package com.taldalia.app.locker.applock.fingerprint.utils;

import android.util.Patterns;

import java.util.regex.Matcher;

public class ValidateUtils {

    /**
     * A null email gives false rather than throwing.
     */
    public static final boolean isEmailFormat(String email) {
        if (email == null) {
            return false;
        } else {
            Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
            return matcher.matches();
        }
    }
}
