/*
 * A holder for one shared instance each of DataManager, PreferencesHelper and CheckPermissions.
 * BaseApplication.initModules fills it during onCreate, so the getters return null before that.
 */
package com.taldalia.app.locker.applock.fingerprint.data;

import com.taldalia.app.locker.applock.fingerprint.data.prefs.PreferencesHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.CheckPermissions;

public class ApplicationModules {

    private static ApplicationModules applicationModules;

    private DataManager dataManager;
    private PreferencesHelper preferencesHelper;
    private CheckPermissions checkPermissions;

    /**
     * The holder is created lazily on the first call; every later call returns the same object.
     */
    public static ApplicationModules getInstant() {
        if (applicationModules == null) {
            applicationModules = new ApplicationModules();
        }
        return applicationModules;
    }

    public CheckPermissions getCheckPermissions() {
        return checkPermissions;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public void setCheckPermissions(CheckPermissions checkPermissions) {
        this.checkPermissions = checkPermissions;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setPreferencesHelper(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }
}
