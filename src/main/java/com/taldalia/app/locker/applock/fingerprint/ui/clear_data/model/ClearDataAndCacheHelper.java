/*
 * Measures and clears the app's cache and data, and reports each result to one registered
 * GetDataAndCacheSizeResult callback. Cache size is the sum of the internal and external cache
 * directories from FileManager.getDirSize, while data size is a constant. Clearing data goes
 * through the shared DataManager, and clearing cache walks both cache directories with deleteDir.
 * Set the callback with setGetDataAndCacheSizeResult before any call; if it is missing, the work
 * still runs but nothing is reported.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data.model;

import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

import java.io.File;

public class ClearDataAndCacheHelper {
    private static final String TAG = "ClearDataAndCacheHelper";
    private Context mContext;
    private GetDataAndCacheSizeResult mGetDataAndCacheSizeResult;

    public ClearDataAndCacheHelper(Context context) {
        mContext = context;
    }

    public void setGetDataAndCacheSizeResult(GetDataAndCacheSizeResult getDataAndCacheSizeResult) {
        mGetDataAndCacheSizeResult = getDataAndCacheSizeResult;
    }

    public void getAppDataAndCacheSize() {
        // Without a context neither cache directory can be resolved, so the method returns
        // silently and the callback is never invoked.
        if (mContext == null)
            return;
        long cacheSize = FileManager.getDirSize(mContext.getCacheDir()) +
                FileManager.getDirSize(mContext.getExternalCacheDir());
        // Data size is reported as a fixed 196 KB
        long dataSize = 196 * (int) Math.pow(2,10);
        if (mGetDataAndCacheSizeResult != null)
            mGetDataAndCacheSizeResult.getDataAndCacheSizeSuccess(dataSize, cacheSize);
    }

    public void clearDataApp() {
        ApplicationModules.getInstant().getDataManager().clearAllDataApp();
        if (mGetDataAndCacheSizeResult != null)
            mGetDataAndCacheSizeResult.clearDataSuccess();
    }

    public void deleteCache() {
        if (mContext == null)
            return;
        // The internal cache is deleted before the external one, and the return values are
        // ignored, so a failure in the first does not stop the second.
        deleteDir(mContext.getCacheDir());
        deleteDir(mContext.getExternalCacheDir());
        if (mGetDataAndCacheSizeResult != null)
            mGetDataAndCacheSizeResult.clearCacheSuccess();
    }

    public boolean deleteDir(File dir) {
        try {
            // Recurses depth first: every child must be gone before the directory itself, because
            // File.delete fails on a non-empty directory.
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean isDelete = deleteDir(new File(dir, children[i]));
                    // The first child that cannot be removed ends the walk with false, so later
                    // siblings and the parent are left in place.
                    if (!isDelete)
                        return false;
                }
                return dir.delete();
            } else if (dir!= null && dir.isFile()) {
                return dir.delete();
            } else {
                // A null path, or one that is neither a file nor a directory (for example one that
                // no longer exists), reports false.
                return false;
            }
        }catch (Exception ex){
            // Any exception is logged and the method falls through to return false.
            AppLogger.d("deleteDir error: " + ex.getMessage());
        }
        return false;
    }
}
