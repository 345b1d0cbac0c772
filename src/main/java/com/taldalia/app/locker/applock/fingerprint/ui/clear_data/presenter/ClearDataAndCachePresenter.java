/*
 * Connects the clear-data screen's view to ClearDataAndCacheHelper. View actions call through to
 * the helper, and the presenter is registered as the helper's callback, so it turns each result
 * into a view update. setClearDataAndCacheHelper must run before clearDataApp, clearCacheApp or
 * getAppDataAndCache.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data.presenter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.clear_data.model.GetDataAndCacheSizeResult;
import com.taldalia.app.locker.applock.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;

public class ClearDataAndCachePresenter extends BasePresenter<ClearDataAndCacheMvpView> implements GetDataAndCacheSizeResult {
    private ClearDataAndCacheHelper mClearDataAndCacheHelper;

    public void setClearDataAndCacheHelper(ClearDataAndCacheHelper clearDataAndCacheHelper) {
        // Registering itself here is what routes the helper's callbacks back to this presenter.
        mClearDataAndCacheHelper = clearDataAndCacheHelper;
        mClearDataAndCacheHelper.setGetDataAndCacheSizeResult(this);
    }

    @Override
    public void getDataAndCacheSizeSuccess(long dataSize, long cacheSize) {
        // Sizes arrive as raw bytes and are formatted with FileManager.readableFileSize before
        // display; the update is skipped when no view is attached.
        if (getMvpView() != null)
            getMvpView().displayAppDataAndCache(FileManager.readableFileSize(dataSize), FileManager.readableFileSize(cacheSize));
    }

    @Override
    public void clearCacheSuccess() {
        getMvpView().clearCacheSuccess();
    }

    @Override
    public void clearDataSuccess() {
        getMvpView().clearDataSuccess();
    }

    public void confirmActionClearDataApp() {
        // This only asks the view for confirmation; the data is cleared later, when the view calls
        // clearDataApp.
        getMvpView().confirmClearData();
    }

    public void clearDataApp() {
        mClearDataAndCacheHelper.clearDataApp();
    }

    public void clearCacheApp() {
        mClearDataAndCacheHelper.deleteCache();
    }

    public void  getAppDataAndCache() {
        mClearDataAndCacheHelper.getAppDataAndCacheSize();
    }
}
