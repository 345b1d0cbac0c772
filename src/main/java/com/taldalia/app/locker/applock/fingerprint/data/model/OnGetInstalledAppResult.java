/*
 * Callback for an installed-apps lookup: success delivers the app list plus a database-update
 * flag.
 */
package com.taldalia.app.locker.applock.fingerprint.data.model;

import java.util.List;

public interface OnGetInstalledAppResult {
    void onGetInstalledAppsSuccess(List<AppEntity> resultApps, boolean isNeedUpdateDb);
    void onGetInstalledAppsError();
}
