/*
 * Builds the installed-apps list for the locked-apps screen and writes lock changes to the stored
 * locked set. Results reach the caller through the OnGetInstalledAppResult passed in. They come
 * either from the database cache or from a background GetInstalledAppTask, whose result is ranked,
 * sorted, marked with lock state and written back to the cache. Both paths refill the one shared
 * mAllApps list and run updateLockedApp before handing that same list to the callback.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.GetInstalledAppTask;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.data.db.DbListener;
import com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstalledAppsHelper {
    private final static String TAG = "InstalledAppsHelper";

    /**
     * The last started load task; onCancelTask cancels it and clears this field.
     */
    private GetInstalledAppTask mGetInstalledAppTask;
    private OnGetInstalledAppResult mGetAppResult;
    private DataManager mDataManager;
    private Context mContext;
    /**
     * Reused across loads: each result clears and refills it, and the callback receives this same
     * instance, so a later load changes the list the view was given.
     */
    private ArrayList<AppEntity> mAllApps;

    public InstalledAppsHelper(Context context, OnGetInstalledAppResult getInstalledAppResult) {
        this.mContext = context;
        this.mGetAppResult = getInstalledAppResult;
        mDataManager = ApplicationModules.getInstant().getDataManager();
        mAllApps = new ArrayList<>();
    }

    /**
     * Method to lock|unlock application. If need lock,
     * add packageName to the locked list,
     * else remove packageName from the locked list
     */
    public void handleLockApp(AppEntity appEntity) {
        // Expects the caller to have already set isNeedLock to the new state; the presenter
        // toggles it before calling here.
        if (appEntity.isNeedLock()) {
            mDataManager.addLocked(appEntity.getPackageName());
        } else {
            mDataManager.removeLocked(appEntity.getPackageName());
            // Unlocking the settings app may also require turning off the prevent-uninstall
            // option, which the next method checks.
            checkAndDisablePreventUninstall(appEntity.getPackageName());
        }
    }

    /**
     * Method to check if unlock settings app and preventUninstall option is enabled, then disable it
     */
    private void checkAndDisablePreventUninstall(String packageName) {
        if (packageName.equals("com.android.settings") && Utils.isPreventUninstallApp()) {
            // Posts an event rather than changing the option here, leaving the change to whatever
            // subscribes to it.
            EventBus.getDefault().post(Event.OFF_PREVENT_UNINSTALL_APP);
        }
    }

    /**
     * Calls to stop task, if it is being active
     */
    public void onCancelTask() {
        if (mGetInstalledAppTask != null) {
            // cancel(true) allows interrupting the worker thread; the field is cleared so a
            // repeated call does nothing.
            mGetInstalledAppTask.cancel(true);
            mGetInstalledAppTask = null;
        }
    }

    /**
     * Get apps and priority was cache to database
     */
    public void getCacheApps() {
        if (mGetAppResult != null) {
            AppDbHelper.getInstance(mContext).getCacheApps(new DbListener<List<AppEntity>>() {
                @Override
                public void onSuccess(List<AppEntity> appEntities) {
                    mAllApps.clear();
                    for (AppEntity entity : appEntities) {
                        // Only the cached path filters: with hide-already-locked on, locked
                        // packages are left out of the list.
                        if (isAddToAllAppList(entity.getPackageName())) {
                            mAllApps.add(entity);
                        }
                    }

                    updateLockedApp();
                    // true tells the receiver that this list came from the cache.
                    mGetAppResult.onGetInstalledAppsSuccess(mAllApps, true);
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }
    }

    /**
     * Method to check if settings app was never added to default Lock, then add it once
     */
    public void checkForAddSettingsAppToLockDefault() {
        // The flag makes this a one-time default: once set, the settings app is not re-added even
        // if the user later unlocks it.
        if (!mDataManager.isAlreadySettingAppsToLockDefault()) {
            mDataManager.addLocked("com.android.settings");
            mDataManager.setAlreadySettingAppsToLockDefault();
        }
    }

    private boolean isAddToAllAppList(String packageNameNeedCheck) {
        // Drops a package only when hide-already-locked is on and the package is in the locked
        // list; otherwise it is kept.
        if (mDataManager.isHideAppAlreadyLocked() && isThisAppAlreadyLocked(packageNameNeedCheck)) {
            return false;
        }

        return true;
    }

    private boolean isThisAppAlreadyLocked(String packageNameNeedCheck) {
        List<String> packageNameLocked = mDataManager.getAppsLocked();
        for (String packageNameItem : packageNameLocked) {
            // Matches package names ignoring case.
            if (packageNameNeedCheck.equalsIgnoreCase(packageNameItem)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Get installed app async and add priority to it, check app is lock or not, then update listview
     */
    public void getAppsInstalled() {
        if (mGetAppResult == null) {
            return;
        }

        // Cancels any earlier load first so only the latest task delivers results.
        onCancelTask();
        mGetInstalledAppTask = new GetInstalledAppTask(mContext, this::notifyOnGetInstallAppSuccess);
        mGetInstalledAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void notifyOnGetInstallAppSuccess(List<AppEntity> appEntities) {
        mAllApps.clear();
        for (AppEntity entity : appEntities) {
            if (!PriorityAppsHelper.isPhoneApp(entity.getPackageName())) {
                // Non-phone apps start at -1; phone apps keep the priority they already carry
                // unless the loop below sets one.
                entity.setPriority(-1);
            }

            // Earlier entries in the priority list get higher values: with three priority
            // packages, index 0 gives 3 and index 2 gives 1, all above the -1 default.
            for (int i = 0; i < mDataManager.getPriorityApps().size(); i++) {
                String packageNamePriority = mDataManager.getPriorityApps().get(i);
                if (packageNamePriority.equals(entity.getPackageName())) {
                    // priority = priorityAppsSize - index
                    entity.setPriority(mDataManager.getPriorityApps().size() - i);
                    break;
                }
            }

            mAllApps.add(entity);
        }

        // sort by priority
        Collections.sort(mAllApps);

        // Marks entries found in the stored locked set before the view sees them.
        updateLockedApp();

        mGetAppResult.onGetInstalledAppsSuccess(mAllApps, false);

        // save db
        AppDbHelper.getInstance(mContext).saveCacheApps(mAllApps);
    }

    /**
     * Get the list app Locked and compare it to all app
     */
    private void updateLockedApp() {
        List<String> listPackage = mDataManager.getAppsLocked();
        for (String packageName : listPackage) {
            for (AppEntity entity : mAllApps) {
                if (packageName.equals(entity.getPackageName())) {
                    // Only ever sets true, so entries not in the locked set keep whatever lock
                    // state they already had; the break assumes one entry per package.
                    entity.setNeedLock(true);
                    break;
                }
            }
        }
    }
}
