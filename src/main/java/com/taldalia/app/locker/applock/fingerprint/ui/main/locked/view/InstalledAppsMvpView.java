/*
 * Screen calls made by the installed-apps presenter: show the app list or one app's new lock
 * state, load banner ads, show the hide-myself warning, and prompt for usage-data access.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view;

import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.base.MvpView;

import java.util.List;

public interface InstalledAppsMvpView extends BaseMvpView, MvpView {

    void displayAllApps(List<AppEntity> listAll, boolean isCache);

    void showStatusLockApp(AppEntity appEntity);

    void loadBannerAds();

    void showWarningDisableHideMySelf(AppEntity appEnity);

    void showSettingEnableAccess();
}
