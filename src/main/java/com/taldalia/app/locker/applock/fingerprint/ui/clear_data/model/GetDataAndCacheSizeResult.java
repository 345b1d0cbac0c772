/*
 * Callback that receives byte sizes and clear-completion events from ClearDataAndCacheHelper.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data.model;

public interface GetDataAndCacheSizeResult {
    void getDataAndCacheSizeSuccess(long dataSize, long cacheSize);

    void clearCacheSuccess();

    void clearDataSuccess();
}
