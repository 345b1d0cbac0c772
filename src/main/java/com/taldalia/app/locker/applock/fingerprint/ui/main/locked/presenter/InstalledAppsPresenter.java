/*
 * Presenter for the locked-apps screen: it forwards load and cancel requests to an
 * InstalledAppsHelper, receives that helper's results as its OnGetInstalledAppResult and passes
 * them to the view. Lock toggles are gated on the usage-data-access permission. Taps made without
 * it are queued and replayed by handleLockQueueAppsIfExist. It registers with the default EventBus
 * on construction, unregisters in detachView, and reloads the list whenever an apps-locked-changed
 * event is posted.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked.presenter;

import android.content.Context;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstalledAppsPresenter extends BasePresenter<InstalledAppsMvpView> implements OnGetInstalledAppResult {

    private InstalledAppsHelper mAppHelper;
    /**
     * Created lazily on the first queued tap; holds taps made while usage-data access was off,
     * with duplicates by equals skipped.
     */
    private List<AppEntity> mQueueLockApps;
    private Context mContext;

    public InstalledAppsPresenter(Context context) {
        mContext = context;
        mAppHelper = new InstalledAppsHelper(context, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Pairs with the register in the constructor; without it the bus keeps a reference to this
        // presenter.
        EventBus.getDefault().unregister(this);
    }

    public void checkForLoadBannerAds() {
        // Banner ads are requested only when a network connection is present.
        if (NetworkUtil.isConnectInternet(mContext)) {
            getMvpView().loadBannerAds();
        }
    }

    public void getInstalledApps() {
        if (mAppHelper != null) {
            mAppHelper.getAppsInstalled();
        }
    }

    public void cancelGetInstalledTasks() {
        if (mAppHelper != null) {
            mAppHelper.onCancelTask();
        }
    }

    public void checkForAddSettingsAppToLockDefault() {
        mAppHelper.checkForAddSettingsAppToLockDefault();
    }

    public void createPrivateVaultFolder() {
        FileManager.createPrivateVaultFolder();
    }

    /**
     * Method to lock|unlock app
     * If user disables the only locked app when Hide MySelf is on, it shows a warning dialog
     * If success, it notify to view and show lock|unlock if needed
     * @see #changeLockApp(AppEntity)
     */
    public void changeCurStatusLockApp(AppEntity appEntity) {
        if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
            // The tap is remembered so handleLockQueueAppsIfExist can apply it after access is
            // granted from the settings prompt shown next.
            addAppsToQueueLocks(appEntity);
            getMvpView().showSettingEnableAccess();
            return;
        }

        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        // Read before changeLockApp toggles it, so true means this tap unlocks the app. Size 1
        // means it is the only locked app.
        boolean isWarningHideMySelfWhenUnlock = appEntity.isNeedLock() &&
                dataManager.getBoolean("KEY_APP_ICON_IS_HIDED", false) &&
                dataManager.getAppsLocked().size() == 1;
        if (isWarningHideMySelfWhenUnlock) {
            // The view receives the entity with its state unchanged and decides whether to go
            // ahead; changeLockApp can be called directly to skip this check.
            getMvpView().showWarningDisableHideMySelf(appEntity);
            return;
        }

        changeLockApp(appEntity);
    }

    /**
     * Method to change status of cur app and update to view
     * @see InstalledAppsMvpView#showStatusLockApp(AppEntity)
     */
    public void changeLockApp(AppEntity appEntity) {
        // Toggles first so handleLockApp and the view both see the new state.
        appEntity.setNeedLock(!appEntity.isNeedLock());
        mAppHelper.handleLockApp(appEntity);
        getMvpView().showStatusLockApp(appEntity);
    }

    private void addAppsToQueueLocks(AppEntity appEntity) {
        if (mQueueLockApps == null) {
            mQueueLockApps = new ArrayList<>();
        }

        if (!mQueueLockApps.contains(appEntity)) {
            mQueueLockApps.add(appEntity);
        }
    }

    public void handleLockQueueAppsIfExist() {
        if (mQueueLockApps == null || mQueueLockApps.isEmpty()) {
            return;
        }

        // If access is still off when this runs, queued taps are discarded rather than kept.
        if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
            mQueueLockApps.clear();
            return;
        }

        for (AppEntity appEntity : mQueueLockApps) {
            // Replays each tap through the full check, so the hide-myself warning can still stop
            // one.
            changeCurStatusLockApp(appEntity);
        }

        // Cleared after the loop rather than during it, since removing while iterating would
        // throw.
        mQueueLockApps.clear();
    }

    public void resetQueueLockApps() {
        if (mQueueLockApps == null || mQueueLockApps.isEmpty()) {
            return;
        }

        mQueueLockApps.clear();
    }

    @Subscribe
    public void onEvent(Event event) {
        // Any posted change to the locked set triggers a fresh background load, which replaces the
        // helper's list.
        if (event == Event.APPS_LOCKED_CHANGED && mAppHelper != null) {
            mAppHelper.getAppsInstalled();
        }
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> appEntities, boolean isCache) {
        AppLogger.d("size allApps: " + appEntities.size());
        // isCache is passed through so the view can tell a cached list from a fresh one.
        getMvpView().displayAllApps(appEntities, isCache);
    }

    @Override
    public void onGetInstalledAppsError() {
    }
}
