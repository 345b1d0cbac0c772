/*
 * Runs a lock screen that the user has to pass by password or fingerprint before going on.
 * UnlockAppView does the checking and calls back into this activity through the listener methods
 * it is given in onCreate. A confirmed password stores an unlocked flag and finishes; a
 * fingerprint success stores the same flag and, only while the activity is in the foreground,
 * restarts the main screen in a fresh task. Fingerprint listening starts in onResume and stops in
 * onPause, which also set the foreground flag. A gift button shows an interstitial ad, and a
 * countdown timer shared with onDestroy waits for that ad to load while a progress dialog is up.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.service.LockViewService;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault.MainHomeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.SelfieHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.SystemWindowUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.UnlockAppView;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.taldalia.lock.themes.utils.ThemeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class UnlockAppOnResume2Activity extends AppCompatActivity
        implements CheckAuthenUnlockListener, UnlockAppView.InflaterAdsListener, UnlockAppView.OnGiftClickListener {
    private final String TAG = this.getClass().getSimpleName();
    public UnlockAppView mUnlockAppView;
    public DataManager mDataManager;
    Animation animShake;
    /**
     * Set true in onResume and false in onPause; onAuthenSuccess reads it so the main screen is
     * only started while this activity is visible.
     */
    private boolean mIsInforeGround;
    /**
     * Filled in asynchronously by the getInterstitialAd callback, so it stays null until an ad
     * object arrives or when ads are removed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the timer started by onGiftClick; cancelCountDountTimer cancels it and resets it to
     * null.
     */
    private CountDownTimer mCountdownTimer;
    ImageButton btnEnableBackgroundService;

    @Override
    public void inflateBannerAds(AdView bannerAds, FrameLayout viewBannerAds) {
        // Clears the frame, then detaches the banner from any earlier parent, because a View can
        // have only one parent and addView would throw otherwise.
        viewBannerAds.removeAllViews();
        if (bannerAds.getParent() != null) {
            ((ViewGroup) bannerAds.getParent()).removeView(bannerAds);
        }
        bannerAds.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AppLogger.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.d("onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Records that an ad is being opened, then warns the user if there is no
                // connection.
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                    return;
                }
            }
        });
        viewBannerAds.addView(bannerAds);
    }

    @Override
    public void inflateBannerAds(FrameLayout frAds) {
    }

    private void loadBottomAd() {
        // Posted to a Handler so the banner loads on a later pass of the main loop; the callback
        // checks mUnlockAppView for null before showing the text below the gift.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(mUnlockAppView.viewAdBottom(), new LoadAdsCallback() {
                    @Override
                    public void onAdLoad(Object ad, String... message) {
                        if (mUnlockAppView != null) {
                            mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.loge(TAG);
        // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps list; only the
        // gallery vault and app lock 2 flavors set it.
        if (isNeedHideInRecentApps()) {
            preventScreenShotInRecentApps();
        }
        setContentView(getLayoutResourcesId());
        mDataManager = ApplicationModules.getInstant().getDataManager();
        // Must run after setContentView, because getUnlockAppView searches the inflated layout.
        mUnlockAppView = getUnlockAppView();
        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setInflaterAdsListener(this);
        mUnlockAppView.setOnGiftClickListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
        // The gift button and its caption start hidden; the interstitial callback in
        // getInterstitialAd makes them visible once an ad exists.
        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
        if (!AdsUtils.isRemoveAds()) {
            getInterstitialAd();
            mUnlockAppView.initInterstialAds(mInterstitialAd);
        }
        SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
        // Hidden by default; onResume shows it only on China devices when the check service is not
        // running or the enable screen was never opened.
        btnEnableBackgroundService = findViewById(R.id.btn_enable_backgroud_service);
        btnEnableBackgroundService.setVisibility(View.GONE);
        btnEnableBackgroundService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChinaDeviceUtils.startEnableRestartService(UnlockAppOnResume2Activity.this);
                btnEnableBackgroundService.setVisibility(View.GONE);
                // Recording that the screen was opened keeps onResume from showing the button
                // again, unless AppCheckServices is not running.
                getDataManager().setScreenEnableBackgroundOpen(true);
            }
        });
    }

    public DataManager getDataManager() {
        // Returns the DataManager singleton for the application context, a different lookup from
        // the mDataManager field set in onCreate; onResume and the button click use this one.
        return DataManager.getInstance(getApplicationContext());
    }

    private boolean isNeedHideInRecentApps() {
        return FlavorHelper.isGalleryVaultFlavor() || FlavorHelper.isAppLock2Flavor();
    }

    private void preventScreenShotInRecentApps() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    public void onClickRemoveAds() {
        MyViewUtils.openAppInStore(this, AppConstants.PRO_VERSION_APP_ID);
    }

    private void getInterstitialAd() {
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd ad, String... message) {
                // Runs whenever MyAdUtil delivers an ad. It stores the ad for onGiftClick, and
                // only then shows the gift button and its caption.
                UnlockAppOnResume2Activity.this.mInterstitialAd = ad;
                if (mUnlockAppView != null) {
                    mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
                    mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void OnClickForgotPassword(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    public void startActivityNow(Class<? extends Activity> clz) {
        // Plain start without flags, so the new screen goes on top of this one in the same task.
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }


    private void forceStopLockService() {
        if (UtilsLib.isServiceRunning(this, LockViewService.class)) {
            stopService(new Intent(this, LockViewService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops LockViewService, if it is running, each time this screen comes to the front.
        forceStopLockService();
        mIsInforeGround = true;
        // Fingerprint listening starts only when the sensor status is READY_FOR_USE and the user
        // has turned on fingerprint unlock.
        if (isEnableAuthenFingerPrint()) {
            mUnlockAppView.startAuthIfEnableFinger();
        }

        if (ChinaDeviceUtils.isChinaDevice()) {
            if (!AppCheckServices.isAmRunning(this) || !getDataManager().isScreenEnableBackgroundOpened()) {
                btnEnableBackgroundService.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsInforeGround = false;
        if (mUnlockAppView != null) {
            // Stopping here pairs with the start in onResume, so the sensor is not held while the
            // screen is in the background.
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked before cancelCountDountTimer, which nulls the field; a live timer means the
        // progress dialog from onGiftClick may still be showing.
        if (mCountdownTimer != null) {
            Utils.dismissProgress();
        }
        cancelCountDountTimer();
    }

    @Override
    public void onPasswordConfirmed(String pass) {
        // Password success saves the flag and only finishes, which returns to the screen below
        // instead of opening the main screen.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        finish();
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // An empty or null message falls back to the generic retry text. Then comes a 100 ms
        // vibration, the shake animation and a selfie capture.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(this, 100L);
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception ex) {
        }

        mUnlockAppView.captureSelfie();
    }

    public Animation getAnimShake() {
        // Loaded once on first use and then reused for every wrong password.
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return animShake;
    }


    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so this lock screen is
        // still on top when the task comes back.
        moveTaskToBack(true);
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge(TAG);
        // A success that arrives while paused does not open the main screen, but the unlocked flag
        // is still saved below.
        if (mIsInforeGround) {
            startMainScreen();
        }
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
    }

    private void startMainScreen() {
        startActivityClearTask(mainActivity());
    }

    public Class<? extends Activity> mainActivity() {
        // The app lock and vault flavor opens MainHomeActivity; every other flavor opens
        // MainActivity.
        return FlavorHelper.isAppLockAndVaultFlavor() ? MainHomeActivity.class : MainActivity.class;
    }

    public void startActivityClearTask(Class<? extends Activity> clz) {
        Intent intent = new Intent(this, clz);
        // NEW_TASK together with CLEAR_TASK clears the existing task, this lock screen included,
        // before the target starts as its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private boolean isEnableAuthenFingerPrint() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }


    @Override
    public void onGiftClick() {
        // Order of cases: ads removed does nothing; an ad already loaded is shown at once; with no
        // connection a toast is shown; otherwise a load is started and watched.
        if (AdsUtils.isRemoveAds()) {
            return;
        }

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return;
        }

        // Without a connection, show a note instead of loading the ad
        if (!NetworkUtil.isConnectInternet(this)) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
            return;
        }

        // Cancels any earlier timer so two countdowns never race to show the same ad.
        cancelCountDountTimer();

        // If getInterstitialAd never delivered an ad object, nothing more happens here and no
        // progress dialog is shown.
        if (mInterstitialAd != null) {
            Utils.showProgress(this);
            mInterstitialAd.loadAd(Constants.ADS_REQUEST);

            // Runs for TimeSpan.fromSeconds(5) with a tick every TimeSpan.fromSeconds(1). If the
            // ad is loaded at, say, the second tick, the dialog closes and the ad shows at once.
            // If it never loads, the dialog closes at the end and nothing is shown.
            mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        // Calls onFinish by hand to dismiss the progress dialog and show the ad
                        // early, then cancels so onFinish does not run a second time at the end.
                        onFinish();
                        mCountdownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    Utils.dismissProgress();
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            };
            mCountdownTimer.start();
        }
    }

    private void cancelCountDountTimer() {
        // Safe to call whether or not a timer exists; afterwards the field is null, which
        // onDestroy relies on.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }


    @Override
    public void onBackToPrevious() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public UnlockAppView getUnlockAppView() {
        // Looks up the view in the layout chosen by getLayoutResourcesId, so both methods must
        // agree on the same layout.
        return (UnlockAppView) findViewById(R.id.view_unlock_app);
    }

    public int getLayoutResourcesId() {
        // Layout inflated in onCreate; it must contain view_unlock_app and
        // btn_enable_backgroud_service, which onCreate looks up by id.
        return R.layout.activity_unlock_app_on_resume2;
    }

}
