package com.taldalia.app.locker.applock.fingerprint.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * The device owner's Google account e-mail, to prefill the recovery e-mail field.
 */
public class UserEmailFetcher {

    /**
     * The first Google account's name (its e-mail address), or null when the device shows none to
     * this app (none added, or GET_ACCOUNTS not granted).
     */
    public static String getEmail(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            if (accounts.length > 0) {
                return accounts[0].name;
            }
        } catch (SecurityException e) {
            AppLogger.d("getEmail error: " + e.getMessage());
        }
        return null;
    }
}
