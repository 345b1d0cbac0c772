/*
 * Implements the settings panel shown in the main screen's navigation drawer: it inflates
 * layout_navigation_view, binds each row with ButterKnife and, in initView, loads the rows'
 * switches and visibility from the app's DataManager, the theme modules and
 * PreferencesThemeHelper. Taps arrive in onViewClicked, which sends each row to a handler that
 * writes the new setting back, asks for runtime permissions or confirmation dialogs where needed,
 * and then refreshes the affected rows. The view also acts as the SettingsMvpView for a
 * SettingsPresenter it creates itself, so presenter actions come back through changePassword,
 * changeSecurityMail, rateApp and the other overrides. Every handler relies on the hosting context
 * being a MainActivity, which initView stores in mainActivity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.dialog.BaseDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.BaseCustomView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.model.SettingsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.HideMySelfGuideDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.SettingsMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Drawer settings view that also serves as the presenter's view, so settings logic in
 * SettingsPresenter calls back into this class to open screens and dialogs.
 */
public class MyNavigationView extends BaseCustomView implements SettingsMvpView {

    @BindView(R.id.item_ads)
    NavigationItem itemAds;
    @BindView(R.id.item_change_pass)
    NavigationItem itemChangePass;
    @BindView(R.id.item_rate)
    NavigationItem itemRate;
    @BindView(R.id.item_enable_applock)
    NavigationItem itemEnableApplock;
    @BindView(R.id.item_auto_lock_time_out)
    NavigationItem itemAutoLockTimeOut;
    @BindView(R.id.item_lock_incomming_call)
    NavigationItem itemLockIncomingCall;
    @BindView(R.id.item_use_finger_print)
    NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_prevent_uninstall)
    NavigationItem itemPreventUninstall;
    @BindView(R.id.item_intruder_selfie)
    NavigationItem itemIntruderSelfie;
    @BindView(R.id.item_intruder_manager)
    NavigationItem itemIntruderManager;
    @BindView(R.id.item_private_photo)
    NavigationItem itemPrivatePhoto;
    @BindView(R.id.item_private_video)
    NavigationItem itemPrivateVideo;
    @BindView(R.id.item_visible_pattern)
    NavigationItem itemVisiblePattern;
    @BindView(R.id.item_hide_myself)
    NavigationItem itemHideMyself;
    @BindView(R.id.item_change_email)
    NavigationItem itemChangeEmail;
    @BindView(R.id.item_themes)
    NavigationItem itemThemes;
    @BindView(R.id.item_get_pro_version)
    NavigationItem itemGetProVersion;
    @BindView(R.id.item_more_app)
    NavigationItem itemMoreApp;
    @BindView(R.id.item_show_system_apps)
    NavigationItem itemShowSystemApps;
    @BindView(R.id.item_ask_locking_new_app)
    NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_share)
    NavigationItem itemShare;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Holds at most one confirmation AlertDialog at a time. confirmOpenFingerPrintDialog and
     * enableAppLock dismiss any showing one before storing a new one.
     */
    private AlertDialog mConfirmActionDialog;
    /**
     * Set by casting the context in initView, so the view must be inflated inside MainActivity or
     * the cast throws ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Cached once per initView; dataManager() fetches the same singleton afresh on each call
     * instead.
     */
    private DataManager mDataManager;

    private SettingsHelper mSettingHelper;
    private SettingsPresenter mSettingPresenter;

    public MyNavigationView(Context context) {
        super(context);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the whole panel state from storage; onActivityResume calls it again, which also
     * creates a new presenter and helper each time.
     */
    @Override
    protected void initView() {
        // Must run first: every later step here reads settings through mainActivity.
        mainActivity = (MainActivity) getContext();
        scrollView.setVerticalScrollBarEnabled(false);
        mSettingPresenter = new SettingsPresenter();
        // Attaching before any click is handled lets the presenter call back into this view's
        // SettingsMvpView methods.
        mSettingPresenter.attachView(this);
        mSettingHelper = new SettingsHelper(mainActivity);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mDataManager = ApplicationModules.getInstant().getDataManager();
        String mail = mainActivity.getThemeModules().getRestoreEmail(mainActivity);
        itemChangeEmail.setText2(mail);
        itemEnableApplock.setChecked(mDataManager.isAppLockEnabled());
        // Runs after itemEnableApplock is checked, so the gallery-vault flavor still holds the
        // loaded state even though the row is hidden.
        hideAppLockFeatureInGalleryFlavor();
        itemAskLockNewApp.setChecked(mDataManager.isAskLockingNewApp());
        itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        itemLockIncomingCall.setChecked(mDataManager.isLockIncommingCall());
        refreshUiItemHideMySelf();
        // Resets the stored system-app flag to false on every init and hides its row, so the flag
        // is false whenever the drawer has just initialised.
        dataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);
        itemShowSystemApps.setVisibility(View.GONE);
        // Reads the same preference key that updateIntruderManagerStatus and
        // handleClickIntruderSelfie use, with false as the default when unset.
        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(mainActivity).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
        updatePreventUninstallStatus();
        updateIntruderManagerStatus();
        hideRateAppAction();
        // Runs after the fingerprint switch was set from storage, so it can override that state
        // when the sensor is not ready.
        initFingerPrintOption();
        initOptionVisiblePattern();
        itemGetProVersion.setVisibility(View.GONE);
        // Fills the version placeholder in mgs_version_app with a fixed string rather than reading
        // it from the package.
        tvVersion.setText(MyTextUtils.format(mainActivity.getString(R.string.mgs_version_app), "2.51"));
    }

    /**
     * One visibility is applied to all four app-locking rows: gone in the gallery-vault flavor,
     * visible otherwise.
     */
    private void hideAppLockFeatureInGalleryFlavor() {
        MyViewUtils.setVisibility(FlavorHelper.isGalleryVaultFlavor() ? View.GONE : View.VISIBLE, itemAskLockNewApp, itemLockIncomingCall, itemEnableApplock, itemAutoLockTimeOut);
    }

    /**
     * The rate row shows only when Utils.ignoreRateMe returns false.
     */
    private void hideRateAppAction() {
        if (Utils.ignoreRateMe(getContext()))
            itemRate.setVisibility(GONE);
        else
            itemRate.setVisibility(VISIBLE);
    }

    /**
     * Reads the stored icon-hidden flag, treating a missing value as not hidden.
     */
    private void refreshUiItemHideMySelf() {
        refreshUiItemHideMySelf(mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
    }

    /**
     * This only ever hides the row: when hide is true the switch is checked but visibility is left
     * unchanged. For example, init with the flag false makes the row gone.
     */
    private void refreshUiItemHideMySelf(boolean hide) {
        itemHideMyself.setChecked(hide);
        if (!hide) {
            itemHideMyself.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host activity show or hide the ads row with a View visibility constant.
     */
    public void setVisiblityItemAd(int visibility) {
        itemAds.setVisibility(visibility);
    }

    /**
     * The intruder manager row is visible only while selfie capture is enabled; it is re-run after
     * every toggle of that switch.
     */
    private void updateIntruderManagerStatus() {
        boolean isEnable = PreferencesThemeHelper.getInstance(getContext()).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        DebugLog.loge("isEnable: " + isEnable);
        if (isEnable) {
            itemIntruderManager.setVisibility(View.VISIBLE);
        } else {
            itemIntruderManager.setVisibility(GONE);
        }
    }

    /**
     * Mirrors the real device-admin state from PolicyManager into Utils' stored flag and the
     * switch, so a change made outside the app shows up on the next init.
     */
    private void updatePreventUninstallStatus() {
        itemPreventUninstall.setVisibility(GONE);
        itemPreventUninstall.setVisibility(View.VISIBLE);
        boolean isEnable = PolicyManager.getInstance().isAdminActive(getContext());
        Utils.setPreventUninstallApp(isEnable);
        updatePreventUnInstallUi(isEnable);
    }

    /**
     * Updates only the switch; callers must keep the stored flag and device-admin state in step
     * themselves.
     */
    public void updatePreventUnInstallUi(boolean isEnable) {
        itemPreventUninstall.setChecked(isEnable);
    }

    /**
     * The row is shown only for a pattern-type lock theme, but its checked state is loaded in
     * every case so it is correct if the theme later becomes a pattern.
     */
    private void initOptionVisiblePattern() {
        if (mainActivity.getThemeModules().getCurrentTypeTheme(mainActivity) == BaseTheme.TYPE_PATTERN) {
            itemVisiblePattern.setVisibility(View.VISIBLE);
        } else {
            itemVisiblePattern.setVisibility(GONE);
        }
        itemVisiblePattern.setChecked(mainActivity.getThemeModules().isPatternVisibleOnDrawing(mainActivity));
    }

    /**
     * Clears a stale preference: for example, if the stored flag is true but the sensor status is
     * anything other than READY_FOR_USE, the flag is saved as false. The row is then hidden only
     * when status is NOT_SUPPORT; otherwise it shows the stored flag.
     */
    private void initFingerPrintOption() {
        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) != FingerPrintStatus.READY_FOR_USE && mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity)) {
            itemUseFingerPrint.setChecked(false);
            mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
        }
        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        }
    }

    /**
     * Enabling saves true only when the sensor is ready; otherwise it shows the confirm dialog
     * without saving. The switch is set to the requested value either way, and the dialog's cancel
     * button unchecks it again.
     */
    private void handleUseFingerPrint(boolean enableUseFingerPrint) {
        if (enableUseFingerPrint) {
            if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) == FingerPrintStatus.READY_FOR_USE) {
                mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
            } else {
                confirmOpenFingerPrintDialog();
            }
        } else {
            mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
        }
        itemUseFingerPrint.setChecked(enableUseFingerPrint);
    }


    /**
     * OK saves true before opening the system security settings. If initView later runs again
     * while the status is still not ready, initFingerPrintOption sets it back to false.
     */
    public void confirmOpenFingerPrintDialog() {
        dismissConfirmDialog();
        // The dialog is not cancelable, so the user must pick OK or Cancel and one of the two save
        // paths always runs.
        mConfirmActionDialog = new AlertDialog.Builder(mainActivity)
                .setTitle(mainActivity.getString(R.string.action_use_finger_print))
                .setMessage(mainActivity.getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(mainActivity.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dailog, int id) {
                        dailog.cancel();
                        mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
                        FingerPrintUtils.openSecuritySettings(mainActivity);
                    }
                })
                .setNegativeButton(mainActivity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dailog, int id) {
                        dailog.cancel();
                        itemUseFingerPrint.setChecked(false);
                        mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
                    }
                }).setCancelable(false).show();

    }

    /**
     * Clears the reference only when the dialog is showing; a dialog that is already closed stays
     * referenced until the next replacement.
     */
    protected void dismissConfirmDialog() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    /**
     * Single ButterKnife click handler for every bound row, matched by view id; ids such as
     * item_language and item_report have no field and are handled only here.
     */
    @OnClick({R.id.item_change_pass, R.id.item_change_email, R.id.item_ask_locking_new_app, R.id.item_lock_incomming_call, R.id.item_show_system_apps, R.id.item_auto_lock_time_out, R.id.item_enable_applock,
            R.id.item_visible_pattern, R.id.item_use_finger_print, R.id.item_language,
            R.id.item_prevent_uninstall, R.id.item_intruder_selfie, R.id.item_intruder_manager, R.id.item_private_photo, R.id.item_private_video, R.id.item_threat_protection,
            R.id.item_hide_myself, R.id.item_themes, R.id.item_get_pro_version, R.id.item_report, R.id.item_more_app, R.id.item_ads, R.id.item_rate, R.id.item_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_change_pass:
                mSettingPresenter.changePassword();
                break;
            case R.id.item_rate:
                mSettingPresenter.rateApp();
                break;
            case R.id.item_change_email:
                mSettingPresenter.changeSecurityMail();
                break;
            case R.id.item_enable_applock:
                handleSwitchEnableApplock();
                break;
            case R.id.item_ask_locking_new_app:
                handleSwitchAskingLockNewApp();
                break;
            case R.id.item_prevent_uninstall:
                handleClickPreventUninstall();
                break;
            case R.id.item_auto_lock_time_out:
                handleSetAutoLockTimeOut();
                break;
            case R.id.item_lock_incomming_call:
                onLockIncomingCall();
                break;
            case R.id.item_intruder_selfie:
                handleClickIntruderSelfie();
                break;
            case R.id.item_intruder_manager:
                handleClickIntruderManager();
                break;
            case R.id.item_language:
                handleChangeLanguage();
                break;
            case R.id.item_private_photo:
                mainActivity.toActivityNow(PrivatePhotoActivity.class);
                break;
            case R.id.item_private_video:
                mainActivity.toActivityNow(PrivateVideoActivity.class);
                break;
            case R.id.item_hide_myself:
                handleClickHideMySelf();
                break;
            case R.id.item_themes:
                mainActivity.startChangeTypeLock();
                break;
            case R.id.item_show_system_apps:
                handleShowHideSystemApp();
                break;
            case R.id.item_get_pro_version:
                MyViewUtils.openAppInStore(mainActivity, AppConstants.PRO_VERSION_APP_ID);
                break;
            case R.id.item_report:
                report();
                break;
            case R.id.item_share:
                mSettingPresenter.shareApp();
                break;
            case R.id.item_more_app:
                mSettingPresenter.moreApps();
                break;
            case R.id.item_ads:
                mainActivity.showPromotionAd();
                break;
            case R.id.item_visible_pattern:
                // Flips the switch first and then persists the switch's new state, so the stored
                // value always follows what is displayed.
                itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
                setVisiblePatternDrawing(itemVisiblePattern.isChecked());
                break;
            case R.id.item_use_finger_print:
                // Passes the opposite of the current switch state as the requested new state.
                handleUseFingerPrint(!itemUseFingerPrint.isChecked());
                break;
        }
    }

    /**
     * CheckResult is suppressed because the permission subscription's Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    private void onLockIncomingCall() {
        // Turning the option on needs READ_PHONE_STATE; turning it off saves directly with no
        // permission request.
        boolean isLockIncommingCall = dataManager().isLockIncommingCall();
        if (!isLockIncommingCall) {
            RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
            // The lambda captures the value read before the request, so a grant always saves true.
            // The switch is then re-read from storage so it matches what was saved.
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(accept -> {
                if (accept) {
                    dataManager().saveIsLockIncommingCall(!isLockIncommingCall);
                    itemLockIncomingCall.setChecked(dataManager().isLockIncommingCall());
                } else {
                    // On denial nothing is saved and the switch keeps its previous unchecked
                    // state.
                    UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);

                }
            }, error -> DebugLog.loge(error.getMessage()));
        } else {
            dataManager().saveIsLockIncommingCall(!isLockIncommingCall);
            itemLockIncomingCall.setChecked(dataManager().isLockIncommingCall());
        }
    }

    /**
     * The report subject is the localised prefix, a space, the English app name and a fixed
     * version suffix, sent through Utils.sendReport to a fixed support address.
     */
    private void report() {
        String sub = mainActivity.getString(R.string.report_problem_for) + " " + mainActivity.getString(R.string.app_name_en) + " v2.51";
        Utils.sendReport(mainActivity, "support@mail.example", sub);
    }

    /**
     * Picks a default country for the language dialog from the SIM first, then from the IP lookup,
     * then "US".
     */
    @SuppressLint("CheckResult")
    private void handleChangeLanguage() {
        Observable<String> countryBySim = LocaleManager.getCountryBySim(getContext());
        Observable<String> countryByIp = LocaleManager.getCountryByIp();
        // concat subscribes to the IP source only after the SIM source completes without a
        // non-empty value. For example, a SIM that yields "" and an IP lookup that yields "FR"
        // gives "FR"; if both give only empty strings, first emits "US". The work runs on the io
        // scheduler and the dialog opens on the main thread, and an error also falls back to "US".
        Observable.concat(countryBySim, countryByIp)
                .filter(country -> !TextUtils.isEmpty(country))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(country -> LocaleManager.showDialog(mainActivity, country, true),
                        error -> LocaleManager.showDialog(mainActivity, "US", true));
    }

    private void handleClickIntruderManager() {
        mainActivity.startActivityNow(IntruderManagerActivity.class);
    }

    /**
     * Turns device admin off when the settings app is not locked in a non-gallery flavor, because
     * prevent-uninstall in those flavors is set up together with locking settings in
     * handleClickPreventUninstall.
     */
    public void refreshPreventUnInstallApps() {
        if (!Utils.isSettingsAppLocked() && !FlavorHelper.isGalleryVaultFlavor() && PolicyManager.getInstance().isAdminActive(getContext()))
            disableDeviceAdmin();
    }

    /**
     * Keeps the device policy, the flag stored in Utils and the switch in step; enableAppLock's
     * disable path also calls it.
     */
    public void disableDeviceAdmin() {
        PolicyManager.getInstance().disableAdmin(getContext());
        Utils.setPreventUninstallApp(false);
        updatePreventUnInstallUi(false);
    }

    /**
     * Toggles by the live PolicyManager state rather than the switch, so a stale switch cannot
     * request admin twice.
     */
    private void handleSettingDeviceAdmin() {
        if (PolicyManager.getInstance().isAdminActive(getContext())) {
            disableDeviceAdmin();
        } else {
            mainActivity.requestDeviceAdmin();
        }
    }

    /**
     * Shown when usage data access is not granted. Allow only opens the usage-access settings and
     * saves nothing, so the user must tap prevent-uninstall again after granting.
     */
    private void actionWithNotYetUseDataAccess() {
        DialogUtils.getConfirmDialog(getContext())
                .setTitle(getContext().getString(R.string.title_notice))
                .setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(R.string.action_allow, (dialog, which) -> {
                    dialog.cancel();
                    MyViewUtils.startUsageAccessSettings(mainActivity);
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Fetches the DataManager from the application singleton on each call.
     */
    private DataManager dataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    /**
     * In non-gallery flavors with settings not yet locked, the checks run in this order: app lock
     * must be enabled, usage data access must be granted, then the user confirms. Confirming locks
     * the settings app before device admin is toggled. If settings is already locked, or in the
     * gallery flavor, admin is toggled directly.
     */
    private void handleClickPreventUninstall() {
        if (!Utils.isSettingsAppLocked() && !FlavorHelper.isGalleryVaultFlavor()) {
            if (!dataManager().isAppLockEnabled()) {
                ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
                return;
            }
            if (!Utils.isEnableUseDataAccess()) {
                actionWithNotYetUseDataAccess();
            } else {
                DialogUtils.showConfirmDialog(mainActivity, R.string.prevent_uninstall_request_lock_settings, (dialog, which) -> {
                    Utils.lockSettingsApp();
                    handleSettingDeviceAdmin();
                });
            }
        } else {
            handleSettingDeviceAdmin();
        }
    }

    /**
     * CheckResult is suppressed because the permission subscription's Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    private void handleClickIntruderSelfie() {
        // The target state is the opposite of the switch; only enabling needs storage and camera
        // permissions.
        boolean enableIntruderSelfie = !itemIntruderSelfie.isChecked();
        if (enableIntruderSelfie) {
            RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
            // accept is true only if both permissions are granted. Then the preference is saved,
            // the switch is checked and the manager row is shown.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(accept -> {
                if (accept) {
                    PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", enableIntruderSelfie);
                    itemIntruderSelfie.setChecked(enableIntruderSelfie);
                    updateIntruderManagerStatus();
                    // After 250 ms the intruder-count chooser is shown. The try/catch keeps a
                    // failed fragment show, such as after the activity's state was saved, from
                    // crashing the app.
                    new Handler().postDelayed(() -> {
                        try {
                            IntruderCountChooserDialogFragment fragment = new IntruderCountChooserDialogFragment();
                            fragment.show(mainActivity.getSupportFragmentManager(), "");
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }, 250);
                } else {
                    UtilsLib.showToast(getContext(), R.string.msg_alert_not_grant_permissions);
                }
            }, error -> DebugLog.loge(error.getMessage()));
        } else {
            // Disabling saves false with no permission check and hides the manager row.
            PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", enableIntruderSelfie);
            itemIntruderSelfie.setChecked(enableIntruderSelfie);
            updateIntruderManagerStatus();
        }
    }

    /**
     * Only shows the chooser; the timeout value is chosen and saved inside that dialog fragment.
     */
    private void handleSetAutoLockTimeOut() {
        AutoLockTimeOutChooserDialogFragment.getInstance()
                .show(mainActivity.getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    /**
     * Passes the opposite of the switch state to enableAppLock, the same entry point the presenter
     * can use.
     */
    private void handleSwitchEnableApplock() {
        enableAppLock(!itemEnableApplock.isChecked());
    }

    /**
     * Flips the stored flag, then re-reads it into the switch. The receiver check runs after the
     * save so it sees the new value.
     */
    private void handleSwitchAskingLockNewApp() {
        boolean isAskLockNewApp = itemAskLockNewApp.isChecked();
        dataManager().setIsAskLockingNewApp(!isAskLockNewApp);
        itemAskLockNewApp.setChecked(dataManager().isAskLockingNewApp());
        Utils.checkAndRegisterReceiverNewAppInstalled(getContext());

    }

    /**
     * Flips the switch, saves the new value under KEY_SHOW_SYSTEM_APP and asks the activity to
     * reload its app list.
     */
    private void handleShowHideSystemApp() {
        boolean isShowSystemApp = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!isShowSystemApp);
        mainActivity.getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !isShowSystemApp);
        mainActivity.reloadListApps();
    }

    /**
     * If the icon is hidden, tapping shows it again straight away. Hiding needs at least one
     * locked app, for example zero locked apps gives only a toast, and then a confirmation through
     * the guide dialog.
     */
    private void handleClickHideMySelf() {
        if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            refreshUiItemHideMySelf(false);
            mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
            ToastUtils.show(R.string.app_icon_will_be_shown);
            AppUtils.setAppIconVisibility(mainActivity, true);
        } else {
            if (mainActivity.getDataManager().getAppsLocked().size() == 0) {
                ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
            } else {
                HideMySelfGuideDialogFragment dialog = new HideMySelfGuideDialogFragment();
                dialog.setDialogListener(new BaseDialogFragment.DialogListener() {
                    // Runs only on confirm: the switch, the stored flag and the launcher icon are
                    // all changed together; dismissing the guide changes nothing.
                    @Override
                    public void onClickConfirm() {
                        refreshUiItemHideMySelf(true);
                        mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
                        ToastUtils.show(R.string.app_icon_will_be_hide_in_a_few_seconds);
                        AppUtils.setAppIconVisibility(mainActivity, false);
                    }
                });
                dialog.show(mainActivity.getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Re-syncs the whole panel, including settings changed on other screens, by running initView
     * again.
     */
    public void onActivityResume() {
        initView();
    }

    /**
     * Called both from the switch and by the presenter. The current confirmation dialog is
     * dismissed first so two warnings cannot stack.
     */
    @Override
    public void enableAppLock(boolean isEnable) {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The switch shows the requested state at once; when disabling, the Keep it button sets it
        // back to checked.
        itemEnableApplock.setChecked(isEnable);
        String message = mainActivity.getString(R.string.msg_disable_app_lock_2);
        // Enabling saves the flag and starts AppCheckServices, then reloads the activity's data
        // after 200 ms.
        if (isEnable) {
            mDataManager.setAppLockEnable(isEnable);
            AppCheckServices.startMy(mainActivity);
            new Handler().postDelayed(() -> mainActivity.reloadData(), 200);
        } else {
            // When the icon is hidden, the warning adds a second line, because the disable path
            // below also shows the icon again.
            String warningMessage = message;
            if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED")) {
                warningMessage = message + "\n" + mainActivity.getString(R.string.confirm_disable_applock_hide_myself);
            }
            mConfirmActionDialog = new AlertDialog.Builder(mainActivity)
                    .setTitle(mainActivity.getString(R.string.title_warning))
                    .setMessage(warningMessage)
                    .setNegativeButton(mainActivity.getString(R.string.action_disable),
                            (dialog, which) -> {
                                // Disabling goes through the presenter, stops the foreground
                                // service, drops device admin, restores the icon if it was hidden
                                // and then reloads the activity's data.
                                dialog.cancel();
                                mSettingPresenter.setEnableAppLock(false);
                                itemEnableApplock.setChecked(false);
                                stopForgeGroundService();
                                disableDeviceAdmin();
                                if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED")) {
                                    refreshUiItemHideMySelf(false);
                                    mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                                    ToastUtils.show(R.string.app_icon_will_be_shown);
                                    AppUtils.setAppIconVisibility(mainActivity, true);
                                }
                                mainActivity.reloadData();
                            })
                    .setPositiveButton(mainActivity.getString(R.string.action_keep_it),
                            (dialog, which) -> {
                                dialog.cancel();
                                itemEnableApplock.setChecked(true);
                            })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Only the AppLock2 flavor sends the stop action to AppCheckServices; the stop is delivered
     * through startForegroundService. Other flavors do nothing here.
     */
    private void stopForgeGroundService() {
        if (FlavorHelper.isAppLock2Flavor()) {
            Intent intent = new Intent(mainActivity, AppCheckServices.class);
            intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            ContextCompat.startForegroundService(mainActivity, intent);
        }
    }

    /**
     * Presenter callback that opens the same lock-type change screen as the themes row.
     */
    @Override
    public void changePassword() {
        mainActivity.startChangeTypeLock();
    }

    /**
     * Opens the change dialog pre-filled with the stored restore email.
     */
    @Override
    public void changeSecurityMail() {
        String mail = mainActivity.getThemeModules().getRestoreEmail(mainActivity);
        ChangeSecurityMailDialog dialog = ChangeSecurityMailDialog.newInstance(mail);
        MyViewUtils.showDialogFragment(mainActivity, dialog, "ChangeSecurityMailDialog");
    }

    /**
     * Saving goes through the presenter; the row text is updated directly with the new address
     * instead of being re-read from storage.
     */
    public void changeMailSuccess(String newMail) {
        mSettingPresenter.saveNewSecurityEmail(newMail);
        Utils.showToast(mainActivity, mainActivity.getString(R.string.msg_success));
        itemChangeEmail.setText2(newMail);
    }

    @Override
    public void rateApp() {
        MainHelper.rateApp(mainActivity);
    }

    @Override
    public void shareApp() {
        MainHelper.shareApp(mainActivity);
    }

    @Override
    public void moreApp() {
        MainHelper.moreApp(mainActivity);
    }

    /**
     * Same action as tapping the ads row.
     */
    @Override
    public void gift() {
        mainActivity.showPromotionAd();
    }

    @Override
    public void loadBannerAdds() {
    }

    /**
     * Persists the flag through the theme modules; the switch has already been flipped by the
     * caller.
     */
    private void setVisiblePatternDrawing(boolean isVisible) {
        mainActivity.getThemeModules().setIsPatternVisibleOnDrawing(mainActivity, isVisible);
    }

    /**
     * Layout inflated for this view; it must contain every id bound above.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_navigation_view;
    }
}
