/*
 * Runs the settings screen: it binds the on-screen switches to stored preferences, keeps them in
 * sync, and carries out the actions a settings page offers. onCreate builds a SettingsPresenter
 * and attaches this activity as its view, then initViews binds the views and installs the switch
 * listeners. Row clicks go to onClick, which hands most actions to the presenter, while the
 * overridden view methods show the dialogs, share sheets and ads. onResume re-reads stored values
 * each time the screen returns. Two flows span several calls: the gift interstitial, which is
 * polled by a CountDownTimer, and the hide-icon toggle, which is settled in onActivityResult.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.model.SettingsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.view.SettingsMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.Confirm2ndPassActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.multidots.fingerprintauth.FingerPrintUtils;

public class SettingsActivity extends BaseActivity implements SettingsMvpView, ViewToolBar.ItfToolbarClickListener {
    /**
     * Root of the layout, also handed to ViewToolBar so it can find its own child views.
     */
    @BindView(R.id.activity_settings)
    View viewRoot;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.switch_enable)
    SwitchCompat switchEnableAppLocked;
    @BindView(R.id.switch_visible_pattern)
    SwitchCompat switchVisiblePattern;
    @BindView(R.id.switch_use_finger_print)
    SwitchCompat switchFingerPrint;
    @BindView(R.id.switch_hide_applock)
    SwitchCompat switchHideAppLocked;
    @BindView(R.id.rlt_fingerprint)
    RelativeLayout rltFingerprint;
    @BindView(R.id.btn_gift)
    Button btnGift;
    @BindView(R.id.divider_7)
    View divGift;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.tv_current_secu_mail)
    TextView tvCurSecuMails;
    @BindView(R.id.tv_version)
    TextView tvCurrVersion;

    @BindView(R.id.rlt_gift)
    View rltGiftAction;

    /**
     * Assigned in initViews, so it is null until onCreate has run; onResume depends on onCreate
     * having run first.
     */
    private DataManager mDataManager;
    private ViewToolBar mToolbar;
    private SettingsHelper mSettingHelper;
    private SettingsPresenter mSettingPresenter;
    /**
     * Stays null until the loader callback in loadInterstitialAds delivers an ad, and stays null
     * for good when ads are removed; gift() checks for null before every use.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Non-null only while gift() is waiting for an ad to load, so onDestroy treats a non-null
     * timer as a sign that the progress dialog is still showing.
     */
    private CountDownTimer mCountdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mSettingPresenter = new SettingsPresenter();
        mSettingPresenter.attachView(this);
        mSettingHelper = new SettingsHelper(this);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        initViews();
        // Runs after initViews because the banner is loaded into viewBannerAds, which is only set
        // once ButterKnife has bound the views.
        mSettingPresenter.checkForLoadBannerAds();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void loadBannerAdds() {
        // Posting defers the banner load until the current main-thread message, such as onCreate,
        // has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewBannerAds);
            }
        });
    }

    @Override
    public void enableAppLock(boolean isEnable) {
        // Closes any earlier confirm dialog first, so mConfirmActionDialog only ever refers to the
        // dialog that is on screen.
        dismissConfirmDialog();
        // Turning the lock on needs no confirmation; only turning it off asks the user through a
        // non-cancelable dialog.
        if (isEnable) {
            mSettingPresenter.setEnableAppLock(true);
        } else {
            mConfirmActionDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(getString(R.string.msg_disable_app_lock_2))
                    .setNegativeButton(getString(R.string.action_disable), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            mSettingPresenter.setEnableAppLock(false);
                        }
                    })
                    .setPositiveButton(getString(R.string.action_keep_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // Re-checking the switch fires its OnCheckedChangeListener with true,
                            // so choosing to keep the lock also re-sends the enabled state.
                            switchEnableAppLocked.setChecked(true);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void changePassword() {
        startActivityNow(ThemeStoreActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values are read again here because other screens, such as system security settings or
        // the password screens, can change them while this activity is paused.
        String restoreEmail = getThemeModules().getRestoreEmail(SettingsActivity.this);
        tvCurSecuMails.setVisibility(MyTextUtils.isEmpty(restoreEmail) ? View.GONE : View.VISIBLE);
        tvCurSecuMails.setText(restoreEmail);

        // Covers the case where the user turned fingerprint on but the device is still not ready,
        // for example after returning from security settings without enrolling a finger. The
        // stored flag is then cleared so the switch does not claim a state that cannot work.
        if (ThemeAndroidUtils.myFingerPrintStatus(SettingsActivity.this)
                != FingerPrintStatus.READY_FOR_USE
                && getThemeModules().isEnableUseFingerPrint(SettingsActivity.this)) {
            switchFingerPrint.setChecked(false);
            getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
        }

        switchEnableAppLocked.setChecked(mDataManager.isAppLockEnabled());
        switchVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
        // Reads the same key that handleClickHideApplock and onActivityResult use for the
        // hidden-icon state.
        switchHideAppLocked.setChecked(getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
    }

    @Override
    public void changeSecurityMail() {
        // The dialog opens pre-filled with the current restore email.
        ChangeSecurityMailDialog changeSecurityMailDialog = ChangeSecurityMailDialog
                .newInstance(getThemeModules().getRestoreEmail(this));
        changeSecurityMailDialog.setChangeSecurityMailListener(new ChangeSecurityMailDialog
                .ChangeSecurityMailListener() {
            @Override
            public void changeMail(String mail) {
                // The new address goes through the presenter, and the label is updated here
                // directly.
                mSettingPresenter.saveNewSecurityEmail(mail);
                Utils.showToast(SettingsActivity.this, getString(R.string.msg_success));
                tvCurSecuMails.setText(mail);
            }
        });
        MyViewUtils.showDialogFragment(this, changeSecurityMailDialog, "ChangeSecurityMailDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        // A live timer means gift() is still showing its progress dialog, so the dialog has to be
        // closed before the activity goes away.
        if (mCountdownTimer != null) {
            Utils.dismissProgress();
        }
        // Cancelling stops onTick and onFinish from running against an activity that has been
        // destroyed.
        cancelCountDountTimer();
        mSettingPresenter.detachView();
    }

    @Override
    public void rateApp() {
        // Both outcomes are handled in the listener: a confirm opens this package's store page,
        // and a dislike opens the feedback email instead.
        ConfirmRatingDialogFragment dialog = new ConfirmRatingDialogFragment();
        dialog.setListener(
                new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
                    @Override
                    public void onUserConfirm() {
                        AppLogger.d("rateApp: " + "com.taldalia.app.locker.applock.fingerprint");
                        MyViewUtils.openAppInStore(SettingsActivity.this, "com.taldalia.app.locker.applock.fingerprint");
                    }

                    @Override
                    public void onUserClickDislike() {
                        sendFeedback();
                    }
                });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the subject is
        // built from two string resources.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(
                        "mailto", "feedback@app-support.example", null));
        try {
            // getString throws Resources.NotFoundException when a resource id is missing, and that
            // is the only exception the catch block handles.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_for_app) + " " + getString(R.string.app_name));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareApp() {
        // Rapid repeated taps are dropped so the chooser does not open twice.
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The share text is the localized message followed by this package's store link, each
            // set apart by blank lines.
            String shareMessage = "\n" + getString(R.string.msg_share_app) + "\n\n";
            shareMessage = shareMessage
                    + "https://play.google.com/store/apps/details?id=com.taldalia.app.locker.applock.fingerprint\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    shareMessage);
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }


    @Override
    public void moreApp() {
        try {
            // Tries the store app's market scheme first and falls back to the web page when no
            // activity can handle that scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://developer?id=Sample+Studio+Dev")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/developer?id=Sample+Studio+Dev")));
        }
    }

    /**
     * Cancels the timer and clears the field, so a null field reliably means that no wait is in
     * progress.
     */
    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    @Override
    public void gift() {
        // With ads removed the gift row is hidden in initViews, so this check only guards against
        // a stray call.
        if (AdsUtils.isRemoveAds()) {
            return;
        }
        // When the ad has already been preloaded it is shown at once, with no progress dialog and
        // no timer.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // With no connection there is no point in starting a request, so the user gets a toast
            // instead.
            if (!NetworkUtil.isConnectInternet(this)) {
                Utils.showToast(getApplicationContext(), getString(R.string.msg_please_check_internet_connect));
                return;
            }
            // As on the startup screen, a tap has no effect while no interstitial exists (it
            // failed to load).
            if (mInterstitialAd == null) {
                return;
            }
            // The progress dialog stays up until onFinish runs, either after the full wait or
            // early from onTick.
            Utils.showProgress(this);
            mInterstitialAd.loadAd(Constants.ADS_REQUEST);
            cancelCountDountTimer();
            // Wait up to 5 seconds for the ad, checking every second
            mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
                @Override
                public void onTick(long l) {
                    // Once the ad reports loaded, the timer is cancelled and onFinish is called
                    // directly, so the ad appears on the next one-second tick instead of after the
                    // full wait.
                    if (mInterstitialAd.isLoaded()) {
                        cancelCountDountTimer();
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    Utils.dismissProgress();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // If the ad is still not loaded when time runs out, the gift button,
                        // divider and icon are hidden; initViews makes them visible again on the
                        // next launch.
                        MyViewUtils.setVisibility(View.INVISIBLE, btnGift, divGift, imgGift);
                    }
                }
            };
            mCountdownTimer.start();
        }
    }

    /**
     * Each row is a button that flips its own switch, so tapping anywhere on a row behaves like
     * tapping the switch.
     */
    @OnClick({R.id.btn_change_password, R.id.btn_change_security_mail,
            R.id.btn_enable_app_lock, R.id.btn_rate_app, R.id.btn_share_app,
            R.id.btn_visible_pattern, R.id.btn_use_fingerprint,
            R.id.btn_gift, R.id.btn_more_apps,R.id.btn_hide_applock})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_password:
                mSettingPresenter.changePassword();
                break;
            case R.id.btn_change_security_mail:
                mSettingPresenter.changeSecurityMail();
                break;
            case R.id.btn_rate_app:
                mSettingPresenter.rateApp();
                break;
            case R.id.btn_enable_app_lock:
                // setChecked fires the switch listener, which already passes the new state to the
                // presenter before the explicit call below.
                switchEnableAppLocked.setChecked(!switchEnableAppLocked.isChecked());
                mSettingPresenter.enableAppLock(switchEnableAppLocked.isChecked());
                break;
            case R.id.btn_share_app:
                mSettingPresenter.shareApp();
                break;

            case R.id.btn_visible_pattern:
                switchVisiblePattern.setChecked(!switchVisiblePattern.isChecked());
                getThemeModules().setIsPatternVisibleOnDrawing(this, switchVisiblePattern.isChecked());
                break;
            case R.id.btn_use_fingerprint:
                // Only the switch is flipped here; its listener in initViews decides whether to
                // save the setting or ask the user to enroll a fingerprint.
                switchFingerPrint.setChecked(!switchFingerPrint.isChecked());
                break;
            case R.id.btn_gift:
                mSettingPresenter.gift();
                break;
            case R.id.btn_more_apps:
                mSettingPresenter.moreApps();
                break;
            case R.id.btn_hide_applock:
                // The hide-icon switch is not flipped here; it changes only after a password step
                // returns RESULT_OK.
                handleClickHideApplock();
                break;
        }
    }

    private void initViews() {
        // Binding has to come first, because every @BindView field is null until this call.
        ButterKnife.bind(this);
        mDataManager = ApplicationModules.getInstant().getDataManager();
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_settings));
        // The right toolbar image is hidden because onClickImgRight does nothing.
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        tvCurrVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "2.51"));

        // The interstitial is preloaded at startup so that a later gift tap can usually show it at
        // once.
        if (!AdsUtils.isRemoveAds()) {
            loadInterstitialAds();
            rltGiftAction.setVisibility(View.VISIBLE);
        } else {
            rltGiftAction.setVisibility(View.GONE);
        }

        // Each switch gets its stored value before its listener is attached, so setting up the
        // screen does not write the values back or trigger dialogs.
        switchEnableAppLocked.setChecked(mDataManager.isAppLockEnabled());
        switchEnableAppLocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mSettingPresenter.enableAppLock(isChecked);
            }
        });

        switchVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
        switchVisiblePattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getThemeModules().setIsPatternVisibleOnDrawing(SettingsActivity.this, isChecked);
            }
        });


        // Devices without fingerprint hardware get no fingerprint row and no listener, so the
        // fingerprint switch is never wired up on them.
        if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.NOT_SUPPORT) {
            rltFingerprint.setVisibility(View.GONE);
        } else {
            rltFingerprint.setVisibility(View.VISIBLE);
            switchFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(SettingsActivity.this));
            switchFingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Unchecking always saves false. Checking saves true only when a fingerprint
                    // is ready; in any other state, for example hardware present but no enrolled
                    // finger, the user is sent through the enroll dialog.
                    if (!isChecked) {
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
                    } else if (ThemeAndroidUtils.myFingerPrintStatus(SettingsActivity.this)
                            == FingerPrintStatus.READY_FOR_USE) {
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, true);
                    } else {
                        confirmOpenFingerPrintDialog();
                    }

                }
            });
        }

        // The switch listener stores each change through setHideAppAlreadyLocked; the key read
        // here is written separately in onActivityResult.
        switchHideAppLocked.setChecked(getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
        switchHideAppLocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                getDataManager().setHideAppAlreadyLocked(checked);
            }
        });

        // Restores the gift views in case a failed gift attempt hid them earlier.
        MyViewUtils.setVisibility(View.VISIBLE, btnGift, divGift, imgGift);

    }

    private void loadInterstitialAds() {
        // The callback only stores the ad; showing it is left to gift().
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd data, String... adsId) {
                mInterstitialAd = data;
            }
        });
    }

    /**
     * The dialog is non-cancelable, so the user has to choose either OK or Cancel.
     */
    public void confirmOpenFingerPrintDialog() {
        dismissConfirmDialog();
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.action_use_finger_print))
                .setMessage(getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // The flag is saved as true before any fingerprint is enrolled; if the
                        // user comes back without enrolling one, onResume resets it to false.
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, true);
                        FingerPrintUtils.openSecuritySettings(SettingsActivity.this);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // Unchecking the switch also fires its listener, which saves false, so the
                        // explicit save below writes the same value again.
                        switchFingerPrint.setChecked(false);
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void handleClickHideApplock() {
        // When the icon is already hidden, showing it again requires confirming the secondary
        // password first.
        if (getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            startActivityForResult(new Intent(this, Confirm2ndPassActivity.class), Constants.REQUEST_CODE_CONFIRM_2ND_PASS);
        } else {
            // Hiding the icon is refused while no apps are locked.
            if (getDataManager().getAppsLocked().size() == 0) {
                ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
                return;
            }

            // Only after the user confirms does the password screen open, with an extra that
            // starts secondary-password setup; the outcome comes back in onActivityResult.
            DialogUtils.showConfirmDialog(this, R.string.plz_setup_secondary_password, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(SettingsActivity.this, ThemeStoreActivity.class);
                    intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
                    startActivityForResult(intent, Constants.REQUEST_CODE_SETUP_SECONDARY_PASSWORD);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed password step leaves both the switch and the stored flag
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case Constants.REQUEST_CODE_CONFIRM_2ND_PASS://confirm password ok
                // A confirmed password shows the icon again: the switch, the stored key and the
                // launcher icon are all set to visible.
                switchHideAppLocked.setChecked(false);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                ToastUtils.show(R.string.app_icon_will_be_shown);
                AppUtils.setAppIconVisibility(this, true);
                break;
            case Constants.REQUEST_CODE_SETUP_SECONDARY_PASSWORD://user-create 2nd pass ok
                // A newly created secondary password hides the icon; setChecked also fires the
                // switch listener with true.
                switchHideAppLocked.setChecked(true);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
                ToastUtils.show(R.string.app_icon_will_be_hide_in_a_few_seconds);
                AppUtils.setAppIconVisibility(this, false);
                break;
        }
    }
}
