/*
 * Persists setup results through the ThemeModules singleton, using the Context given at
 * construction. One set of methods serves the primary lock and a parallel set ending in 2nd serves
 * the secondary one.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.model;

import android.content.Context;

import com.taldalia.lock.themes.ThemeModules;

public class SetupPasswordModel {

    private Context mContext;

    public SetupPasswordModel(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the theme index and the password type together. The presenter passes a BaseTheme type
     * constant as typeTheme.
     */
    public void saveThemeData(int theme, int typeTheme) {
        getThemeModules().setCurrentThemeIndex(mContext, theme);
        getThemeModules().setCurrentTypeTheme(mContext, typeTheme);
    }

    public void saveThemeData2nd(int theme, int typeTheme) {
        getThemeModules().setCurrentThemeIndex2nd(mContext, theme);
        getThemeModules().setCurrentTypeTheme2nd(mContext, typeTheme);
    }

    public void savePassword(String strPass) {
        getThemeModules().setLockedPassword(mContext, strPass);
    }

    public void savePassword2nd(String strPass) {
        getThemeModules().save2ndPassword(mContext, strPass);
    }

    public void savePhoto(String photoLocalPath) {
        getThemeModules().saveDiyPhoto(mContext, photoLocalPath);
    }

    /**
     * Fetched on every call rather than kept in a field, so each save goes through the current
     * singleton instance.
     */
    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void savePhoto2nd(String photoLocalPath) {
        getThemeModules().saveDiyPhoto2nd(mContext, photoLocalPath);
    }
}
