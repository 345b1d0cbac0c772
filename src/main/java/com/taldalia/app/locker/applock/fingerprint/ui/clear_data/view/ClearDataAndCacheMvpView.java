/*
 * View contract for the clear screen: formatted sizes, clear-completion notices and a data-clear
 * confirmation prompt.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;

public interface ClearDataAndCacheMvpView extends BaseMvpView {

    void displayAppDataAndCache(String dataSize, String CacheSize);

    void clearCacheSuccess();

    void clearDataSuccess();

    void confirmClearData();
}
