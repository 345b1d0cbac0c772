/*
 * Backs the settings screen: toggle rows are bound NavigationItems whose checked state mirrors a
 * stored preference read from the data manager, the theme modules or PreferencesThemeHelper.
 * onCreate binds views and loads the banner once. onResume calls refreshData, so rows are re-read
 * after returning from system settings, the theme store or permission prompts. Click handlers flip
 * a row, persist the new value and usually read it back into the switch. Some changes first pass
 * through runtime permission requests or confirmation dialogs held in mConfirmActionDialog.
 * Uninstall prevention is kept in step with the live device-admin state through PolicyManager and
 * onActivityResult.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer.NavigationItem;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Relies on inherited members for getDataManager, getThemeModules, getContext, startActivityNow,
 * requestDeviceAdmin and the shared mConfirmActionDialog field.
 */
public class AppSettingsActivity extends BaseActivity {

    /**
     * Views are injected by ButterKnife.bind in onCreate and stay null until then, so no method
     * here may touch them before binding has run.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.item_show_system_apps)
    NavigationItem itemShowSystemApps;
    @BindView(R.id.item_change_email)
    NavigationItem itemChangeEmail;
    @BindView(R.id.item_visible_pattern)
    NavigationItem itemVisiblePattern;
    @BindView(R.id.item_use_finger_print)
    NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_lock_incomming_call)
    NavigationItem itemLockIncomingCall;
    @BindView(R.id.item_ask_locking_new_app)
    NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_hide_myself)
    NavigationItem itemHideMyself;
    @BindView(R.id.item_intruder_manager)
    NavigationItem itemIntruderManager;
    @BindView(R.id.item_prevent_uninstall)
    NavigationItem itemPreventUninstall;
    @BindView(R.id.item_enable_applock)
    NavigationItem itemEnableApplock;
    @BindView(R.id.item_get_pro_version)
    NavigationItem itemGetProVersion;

    @BindView(R.id.item_rate)
    NavigationItem itemRate;

    /**
     * Empty container that MyAdUtil fills with a banner in loadBannerAds.
     */
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout adsBottom;

    @BindView(R.id.item_intruder_selfie)
    NavigationItem itemIntruderSelfie;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each annotated
        // view id inside it.
        setContentView(R.layout.activity_app_settings);
        ButterKnife.bind(this);
        // Only static setup happens here; checked states are filled in later by onResume through
        // refreshData.
        initViews();
    }

    /**
     * Re-reads each stored setting into its row. Visibility is decided in steps: this method hides
     * the system-apps, hide-myself and prevent-uninstall rows, and updatePreventUninstallStatus
     * then re-shows prevent-uninstall for the app-lock-and-vault flavor. Moving those calls would
     * change which rows appear.
     */
    private void refreshData() {
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            itemGetProVersion.setVisibility(View.GONE);
        }

        String hintMail = getThemeModules().getRestoreEmail(this);
        // Resets the show-system-apps preference to false on every refresh and hides its row, so
        // that setting stays off and out of view on this screen.
        getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);
        itemShowSystemApps.setVisibility(View.GONE);

        itemChangeEmail.setText2(hintMail);
        itemEnableApplock.setChecked(getDataManager().isAppLockEnabled());
        itemAskLockNewApp.setChecked(getDataManager().isAskLockingNewApp());
        itemUseFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(this));
        itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
        // Reads the same key that handleClickIntruderSelfie writes and updateIntruderManagerStatus
        // reads.
        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(this)
                .getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
        itemHideMyself.setVisibility(View.GONE);
        itemPreventUninstall.setVisibility(View.GONE);
        updateIntruderManagerStatus();

        updatePreventUninstallStatus();
        initFingerPrintOption();
        initOptionVisiblePattern();
        tvVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "2.51"));
    }

    /**
     * Treats the live device-admin state as the source of truth. It stores that state through
     * Utils.setPreventUninstallApp and ticks the row to match, so a stored flag left on after
     * admin was revoked elsewhere is corrected on the next resume.
     */
    private void updatePreventUninstallStatus() {
        itemPreventUninstall.setVisibility(View.GONE);
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            itemPreventUninstall.setVisibility(View.VISIBLE);
        }
        final boolean isActive = policyManager().isAdminActive(getContext());
        Utils.setPreventUninstallApp(isActive);
        updatePreventUnInstallUi(isActive);
    }

    private void initOptionVisiblePattern() {
        // Pattern visibility only applies to the basic theme type
        if (getThemeModules().getCurrentTypeTheme(this) == BaseTheme.TYPE_PATTERN) {
            itemVisiblePattern.setVisibility(View.VISIBLE);
        } else {
            itemVisiblePattern.setVisibility(View.GONE);
        }
        // The checked state is set even while the row is hidden, so it is already correct if the
        // theme type later becomes pattern.
        itemVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
    }

    /**
     * Keeps the stored fingerprint flag consistent with the device. If the flag is on but the
     * status is not READY_FOR_USE, for example after returning from security settings without the
     * status becoming ready, the flag is cleared. The row is hidden only for NOT_SUPPORT. Other
     * non-ready statuses keep it visible so the user can enable it again.
     */
    private void initFingerPrintOption() {
        if (ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE
                && getThemeModules().isEnableUseFingerPrint(this)) {
            itemUseFingerPrint.setChecked(false);
            getThemeModules().saveIsUseFingerPrint(this, false);
        }

        if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(View.GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(this));
        }
    }

    /**
     * The intruder manager row is visible only while selfie capture is enabled. This runs from
     * refreshData and after each selfie toggle.
     */
    private void updateIntruderManagerStatus() {
        boolean isEnable = PreferencesThemeHelper.getInstance(getContext())
                .getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        DebugLog.loge("isEnable: " + isEnable);
        if (isEnable) {
            itemIntruderManager.setVisibility(View.VISIBLE);
        } else {
            itemIntruderManager.setVisibility(View.GONE);
        }
    }

    /**
     * Turning off always saves false. Turning on saves true only when the status is READY_FOR_USE;
     * otherwise the confirmation dialog decides what gets saved. The row is ticked to the
     * requested value in every case, and the dialog's cancel button unticks it again.
     */
    private void handleUseFingerPrint(boolean active) {
        if (!active) {
            getThemeModules().saveIsUseFingerPrint(this, false);
        } else {
            if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE) {
                getThemeModules().saveIsUseFingerPrint(this, true);
            } else {
                confirmOpenFingerPrintDialog();
            }
        }
        itemUseFingerPrint.setChecked(active);
    }

    /**
     * Any earlier confirm dialog is dismissed first, so mConfirmActionDialog holds only this one.
     * OK saves true before opening the system security settings. On return, onResume reaches
     * initFingerPrintOption, which clears the flag again unless the status has become
     * READY_FOR_USE. setCancelable(false) forces the user to pick one of the two buttons.
     */
    public void confirmOpenFingerPrintDialog() {
        dismissConfirmDialog();

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.action_use_finger_print))
                .setMessage(getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(getString(R.string.action_ok), (dialog, whichButton) -> {
                    dialog.cancel();
                    getThemeModules().saveIsUseFingerPrint(this, true);
                    FingerPrintUtils.openSecuritySettings(this);
                }).setNegativeButton(getString(R.string.action_cancel), (dialog, whichButton) -> {
                    dialog.cancel();
                    itemUseFingerPrint.setChecked(false);
                    getThemeModules().saveIsUseFingerPrint(this, false);
                }).setCancelable(false)
                .show();
    }

    private void initViews() {
        // The toolbar's navigation icon behaves like the back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        itemRate.setText2(getString(R.string.dialog_rate_title3));

        loadBannerAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @OnClick(R.id.item_intruder_manager)
    void handleClickIntruderManager() {
        startActivityNow(IntruderManagerActivity.class);
    }

    public void loadBannerAds() {
        MyAdUtil.loadBannerTo(adsBottom);
    }

    @OnClick(R.id.item_get_pro_version)
    void getProversion() {
        MyViewUtils.openAppInStore(this, AppConstants.PRO_VERSION_APP_ID);
    }

    @OnClick(R.id.item_ask_locking_new_app)
    void handleSwitchAskingLockNewApp() {
        // Inverts the stored value based on the row's current state, then reads it back from
        // storage, so the switch shows what was actually saved.
        boolean checked = itemAskLockNewApp.isChecked();
        getDataManager().setIsAskLockingNewApp(!checked);
        itemAskLockNewApp.setChecked(getDataManager().isAskLockingNewApp());
    }

    @OnClick(R.id.item_use_finger_print)
    void handleClickFinger() {
        boolean check = itemUseFingerPrint.isChecked();
        handleUseFingerPrint(!check);
    }

    /**
     * Turning on needs READ_PHONE_STATE. The grant result arrives asynchronously, and only then is
     * the setting saved and the row re-read. A denial shows a toast and leaves the setting off.
     * Turning off skips the request. check is captured before the request, so !check is true
     * inside the callback.
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.item_lock_incomming_call)
    void lockInCommingCall() {
        boolean check = getDataManager().isLockIncommingCall();
        if (!check) {
            // The cast requires getContext() to return this activity.
            new RxPermissions((Activity) getContext())
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(s -> {
                        if (s) {
                            getDataManager().saveIsLockIncommingCall(!check);
                            itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
                        } else {
                            UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        } else {
            getDataManager().saveIsLockIncommingCall(!check);
            itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(2131296597)
    void handleChangeLanguage() {
        // Tries the SIM country first and the IP-based country second. concat subscribes to the IP
        // source only after the SIM source completes without a non-empty value, and first takes
        // the first value that passes the filter. If neither source yields one, "US" is used, and
        // an error also falls back to "US". The lookup runs on the io scheduler and the dialog
        // opens on the main thread.
        Observable.concat(LocaleManager.getCountryBySim(getContext()), LocaleManager.getCountryByIp())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US") // use default
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LocaleManager.showDialog(this, s, true),
                        throwable -> LocaleManager.showDialog(this, "US", true));
    }

    @OnClick(R.id.item_change_password)
    void changePassword() {
        // The request code lets onActivityResult restart the lock service once the theme store
        // returns, since the lock type may have changed.
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), Constants.CHANGE_TYPE_LOCK);
    }

    @OnClick(R.id.item_change_email)
    void changeSecurityMail() {
        // The dialog is pre-filled with the current restore email.
        ChangeSecurityMailDialog dialog = ChangeSecurityMailDialog
                .newInstance(getThemeModules().getRestoreEmail(this));
        MyViewUtils.showDialogFragment(this, dialog, "ChangeSecurityMailDialog");
    }

    @OnClick(R.id.item_visible_pattern)
    void visiblePattern() {
        // The row is toggled first, and its new state is the value that gets saved.
        itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
        setVisiblePatternDrawing(itemVisiblePattern.isChecked());
    }

    @OnClick(R.id.item_show_system_apps)
    void handleShowHideSystemApp() {
        // Uses the same toggle-then-save order as the pattern row, but refreshData resets the
        // saved value to false on the next resume.
        boolean show = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!show);
        getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !show);
    }

    @OnClick(2131296588)
    void handleSetAutoLockTimeOut() {
        AutoLockTimeOutChooserDialogFragment.getInstance().show(getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.item_intruder_selfie)
    void handleClickIntruderSelfie() {
        // Enabling needs both storage and camera permissions, and the combined result is true only
        // if both are granted. Disabling needs no permission and saves at once.
        boolean enabled = !itemIntruderSelfie.isChecked();
        if (enabled) {
            new RxPermissions((Activity) getContext())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(s -> {
                        if (s) {
                            PreferencesThemeHelper.getInstance(getContext())
                                    .saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", enabled);
                            itemIntruderSelfie.setChecked(enabled);
                            updateIntruderManagerStatus();
                            // The count chooser is posted 250 ms later rather than shown inside
                            // the callback. Any exception from show is caught and printed, so a
                            // failed show still leaves selfie capture enabled.
                            new Handler().postDelayed(() -> {
                                try {
                                    new IntruderCountChooserDialogFragment().show(getSupportFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 250);
                        } else {
                            UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                        }
                    }, throwable -> {
                        DebugLog.loge(throwable.getMessage());
                    });
        } else {
            PreferencesThemeHelper.getInstance(getContext())
                    .saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", enabled);
            itemIntruderSelfie.setChecked(enabled);
            updateIntruderManagerStatus();
        }

    }

    @OnClick(R.id.item_prevent_uninstall)
    void handleClickPreventUninstall() {
        // If the settings app is already locked, device admin is toggled directly. Otherwise three
        // preconditions are checked in order: app lock must be enabled, usage data access must be
        // granted, and the user must confirm locking the settings app before admin is toggled.
        if (Utils.isSettingsAppLocked()) {
            handleSettingDeviceAdmin();
        } else {
            if (!getDataManager().isAppLockEnabled()) {
                ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
            } else if (!Utils.isEnableUseDataAccess()) {
                actionWithNotYetUseDataAccess();
            } else {
                DialogUtils.showConfirmDialog(this, R.string.prevent_uninstall_request_lock_settings,
                        (dialog, which) -> {
                            Utils.lockSettingsApp();
                            handleSettingDeviceAdmin();
                        });
            }
        }
    }

    @OnClick(R.id.item_enable_applock)
    void handleSwitchEnableApplock() {
        boolean isEnable = itemEnableApplock.isChecked();
        // Passes the inverse of the row's current state.
        enableAppLock(!isEnable);
    }

    /**
     * Enabling saves at once. Disabling asks first: Disable saves false and also turns off device
     * admin, while Keep it re-ticks the row and leaves the stored value unchanged. The dialog
     * cannot be dismissed with back or an outside touch.
     */
    public void enableAppLock(final boolean checked) {
        // Dismisses a leftover dialog so two confirmations never stack.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // The row shows the requested state immediately, before the user answers.
        itemEnableApplock.setChecked(checked);
        String title = getString(R.string.title_warning);
        String message = getString(R.string.msg_disable_app_lock_2);

        if (checked) {
            getDataManager().setAppLockEnable(checked);
        } else {
            mConfirmActionDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(getString(R.string.action_disable), (dialog, whichButton) -> {
                        dialog.cancel();
                        getDataManager().setAppLockEnable(false);
                        itemEnableApplock.setChecked(false);
                        // Turning off app lock also drops uninstall prevention.
                        disableDeviceAdmin();
                    }).setPositiveButton(getString(R.string.action_keep_it), (dialog, whichButton) -> {
                        dialog.cancel();
                        itemEnableApplock.setChecked(true);
                    }).setCancelable(false)
                    .show();
        }
    }

    @OnClick(R.id.item_rate)
    void rateApp() {
        MainHelper.rateApp(this);
    }

    /**
     * Only sends the user to the usage-access settings screen; the prevent-uninstall tap has to be
     * repeated after returning.
     */
    private void actionWithNotYetUseDataAccess() {
        DialogUtils.getConfirmDialog(getContext())
                .setTitle(getContext().getString(R.string.title_notice))
                .setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(R.string.action_allow, (dialog, which) -> {
                    dialog.cancel();
                    MyViewUtils.startUsageAccessSettings(this);
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.item_share)
    void shareApp() {
        MainHelper.shareApp(this);
    }

    @OnClick(R.id.item_report)
    void report() {
        // The subject combines the report title, the English app name and the version label.
        Utils.sendReport(this, "support@app-feedback.example", getString(R.string.report_problem_for)
                + " " + getString(R.string.app_name_en) + " v2.51");
    }

    @OnClick(R.id.item_more_app)
    void moreApp() {
        MainHelper.moreApp(this);
    }

    private PolicyManager policyManager() {
        return PolicyManager.getInstance();
    }

    /**
     * Acts as a toggle on the device-admin state: an active admin is disabled, and an inactive one
     * is requested. A successful grant comes back in onActivityResult under
     * REQUEST_CODE_ENABLE_DEVICE_ADMIN.
     */
    private void handleSettingDeviceAdmin() {
        if (policyManager().isAdminActive(getContext())) {
            disableDeviceAdmin();
        } else {
            requestDeviceAdmin();
        }
    }

    /**
     * Clears the admin, the stored flag and the row together, so all three agree.
     */
    private void disableDeviceAdmin() {
        policyManager().disableAdmin(getContext());
        Utils.setPreventUninstallApp(false);
        updatePreventUnInstallUi(false);
    }

    public void updatePreventUnInstallUi(boolean isPreventUninstallApp) {
        itemPreventUninstall.setChecked(isPreventUninstallApp);
    }

    private void setVisiblePatternDrawing(boolean visiblePattern) {
        getThemeModules().setIsPatternVisibleOnDrawing(this, visiblePattern);
    }

    /**
     * After the theme store returns, every flavor except gallery vault resets the lock view and
     * restarts the check service, whatever the result code. A device-admin grant is recorded only
     * on RESULT_OK; other results, including a declined admin request, go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.CHANGE_TYPE_LOCK) {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
                // ContextCompat picks startForegroundService or plain startService depending on
                // the platform version it runs on.
                ContextCompat.startForegroundService(getContext(), new Intent(getContext(), AppCheckServices.class));
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == PolicyManager.REQUEST_CODE_ENABLE_DEVICE_ADMIN) {
                Utils.setPreventUninstallApp(true);
                itemPreventUninstall.setChecked(true);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
