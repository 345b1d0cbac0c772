/*
 * Thin wrapper over the app's default SharedPreferences. Each save method opens a fresh editor and
 * applies asynchronously, while each getter reads straight from prefs with a fixed or caller-given
 * default. Fixed keys from PreferenceKeys hold the password, the locked-apps string and the
 * private-vault photo JSON; the other methods take any key.
 */
package com.taldalia.app.locker.applock.fingerprint.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {
    private SharedPreferences prefs;
    /**
     * Every save reassigns this field, so it only ever holds the latest editor, and no method
     * reuses it across calls.
     */
    private SharedPreferences.Editor editor;

    public PreferencesHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void createPassword(String password) {
        editor = prefs.edit();
        editor.putString(PreferenceKeys.PASSWORD, password);
        editor.apply();
    }

    public String getPassword() {
        // An unset password reads as "", not null.
        return prefs.getString(PreferenceKeys.PASSWORD, "");
    }

    public void saveAppsLocked(final String appsLocked) {
        editor = prefs.edit();
        editor.putString(PreferenceKeys.APPS_LOCKED, appsLocked);
        editor.apply();
    }

    public String getAppsLocked() {
        return prefs.getString(PreferenceKeys.APPS_LOCKED, "");
    }

    public void savePhotosPrivateVault(final String photosJson) {
        editor = prefs.edit();
        editor.putString(PreferenceKeys.PHOTOS_PRIVATE_VAULT, photosJson);
        editor.apply();
    }

    public String getPhotosPrivateVault() {
        return prefs.getString(PreferenceKeys.PHOTOS_PRIVATE_VAULT, "");
    }

    public void saveString(final String key, final String param) {
        editor = prefs.edit();
        editor.putString(key, param);
        editor.apply();
    }

    public String getString(final String key) {
        // Unlike the fixed-key getters, a missing key here yields null.
        return prefs.getString(key, null);
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(final String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBooleanDefaultTrue(final String key) {
        return prefs.getBoolean(key, true);
    }

    public void saveBoolean(final String key, final boolean param) {
        editor = prefs.edit();
        editor.putBoolean(key, param);
        editor.apply();
    }

    public int getInt(final String key) {
        // A missing key reads as -1: on empty prefs, getInt("x") gives -1, while getLong("x")
        // gives 0.
        return getInt(key, -1);
    }

    public int getInt(final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void saveInt(final String key, final int param) {
        editor = prefs.edit();
        editor.putInt(key, param);
        editor.apply();
    }

    public void saveLong(final String key, final long param) {
        editor = prefs.edit();
        editor.putLong(key, param);
        editor.apply();
    }

    public long getLong(final String key) {
        return prefs.getLong(key, 0);
    }

    public void clearAllData() {
        editor = prefs.edit();
        // Uses commit, not apply, so the clear is written synchronously before the method returns,
        // unlike the save methods.
        editor.clear().commit();
    }

}
