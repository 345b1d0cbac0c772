package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;

/**
 * Home of the applock-and-vault flavor: entry buttons for the app list, the photo and video
 * vaults, the lock themes and the settings.
 */
public class MainHomeActivity extends BaseActivity {

    /**
     * Same request code as AppSettingsActivity uses for the theme store.
     */
    private static final int REQUEST_CODE_CHANGE_THEME = 173;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout adsBottom;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_enable_backgroud_service)
    ImageButton btnEnableBkgService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        ButterKnife.bind(this);
        mProgressBar.setVisibility(View.GONE);
        MyAdUtil.loadBannerTo(adsBottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offered only on these devices while the service is not running or the background
        // settings screen was never opened, as on the startup screen.
        if (ChinaDeviceUtils.isChinaDevice()
                && (!AppCheckServices.isAmRunning(this) || !getDataManager().isScreenEnableBackgroundOpened())) {
            btnEnableBkgService.setVisibility(View.VISIBLE);
        } else {
            btnEnableBkgService.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_enable_backgroud_service)
    void enableBackgroundService() {
        ChinaDeviceUtils.startEnableRestartService(this);
        btnEnableBkgService.setVisibility(View.GONE);
        getDataManager().setScreenEnableBackgroundOpen(true);
    }

    @OnClick(R.id.btn_applications)
    void allApps() {
        startActivityNow(ApplockAndVaultActivity.class);
    }

    @OnClick(R.id.btn_private_photo)
    void privatePhoto() {
        startActivityNow(PrivatePhotoActivity.class);
    }

    @OnClick(R.id.btn_private_video)
    void privateVideo() {
        startActivityNow(PrivateVideoActivity.class);
    }

    @OnClick(R.id.btn_themes)
    void changeThemes() {
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), REQUEST_CODE_CHANGE_THEME);
    }

    @OnClick(R.id.btn_settings)
    void settings() {
        startActivityNow(AppSettingsActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the theme store the lock view is rebuilt and the service restarted, so the new
        // lock screen applies.
        if (requestCode == REQUEST_CODE_CHANGE_THEME) {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
                ContextCompat.startForegroundService(getContext(), new Intent(getContext(), AppCheckServices.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
