/*
 * Routes the user at launch and shows the unlock screen. On the first run it opens the splash
 * screen, before setup is finished it opens setup, and otherwise it builds an unlock view that
 * accepts a password or fingerprint and opens the main screen on success. onCreate prepares the
 * database and the app cache, then init picks the route; only the unlock route builds views and
 * checks the overlay permission before starting the lock service. mIsNeedCheckOverlayPermissonFlag
 * carries a pending permission check into onResume, and mIsInforeGround limits fingerprint
 * navigation to the time the screen is visible. A gift button shows an interstitial ad, with a
 * five-second wait timer when the ad is not yet loaded.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.SqliteDataController;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.splash.SplashActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.SelfieHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.SystemWindowUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.UnlockAppView;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.utils.ModuleEvent;
import com.taldalia.lock.themes.utils.ThemeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;
import com.utility.DebugLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the unlock view's listener for password results, ad slots and gift clicks, so the view
 * drives most exits from this screen.
 */
public class StartupActivity extends BaseActivity implements CheckAuthenUnlockListener, UnlockAppView.InflaterAdsListener, UnlockAppView.OnGiftClickListener {

    /**
     * Loaded on first use by getAnimShake and reused for every wrong-password shake.
     */
    Animation animShake;
    private UnlockAppView mUnlockAppView;
    ImageButton btnEnableBackgroundService;
    private AlertDialog mAlertDialog;
    /**
     * Set while the overlay permission is still missing; onResume re-runs the check while it is
     * true, so the service starts once the user comes back with the permission granted.
     */
    private boolean mIsNeedCheckOverlayPermissonFlag;

    /**
     * True from onResume until onStop; onAuthenSuccess opens the main screen only while it is
     * true.
     */
    private boolean mIsInforeGround;
    /**
     * Non-null only while a gift click is waiting for an interstitial to load; onDestroy reads it
     * to tell whether a progress dialog may still be showing.
     */
    private CountDownTimer mCountdownTimer;
    private InterstitialAd mInterstitialAd;
    private View splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        DebugLog.loge("");

        createDbIfNotExist();

        // A non-null saved state means the activity is being recreated, for example after a
        // rotation, and initView then skips the splash overlay.
        isRecreateActivityFlag = savedInstanceState != null;


        AppDbHelper.getInstance(this).runGetCacheAppsTask();

        init();

        // Paired with unregister in onDestroy, so onModuleEvent receives events only while this
        // instance exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Failures are only logged, so startup goes on even if the database check throws.
     */
    public void createDbIfNotExist() {
        try {
            SqliteDataController.getInstance(this).isCreatedDatabase();
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.d("IOException ecetion");
        } catch (Exception ex) {
            AppLogger.d("createDbIfNotExist ecetion");
        }
    }

    /**
     * The splash screen comes first if it was never shown, then setup if it is not finished, and
     * only then the unlock UI. The first two routes finish this activity, so Back does not return
     * to it, and (0, 0) turns off the transition animation.
     */
    public void init() {
        if (AdsUtils.isNeedShowAd()) {
            myApplication().initOnCreateFullAd();
        }

        if (!AppUtils.isSplashScreenShown()) {
            overridePendingTransition(0, 0);
            startActivityNow(SplashActivity.class);
            finish();
        } else if (!AppUtils.isAppSetupFinished()) {
            overridePendingTransition(0, 0);
            startActivityNow(setUpActivity());
            finish();
        } else {
            initView();
            checkPermissonAndStartServiceAlarmReceiver();
        }
    }

    private void checkPermissonAndStartServiceAlarmReceiver() {
        // The gallery flavor runs no app-lock service, so it needs neither the permission nor the
        // service.
        if (FlavorHelper.isGalleryVaultFlavor()) return;
        //check permisson system alert window
        if (!SystemWindowUtils.isFloatWindowPermisionsEnable(this) && FloatingPermissionCompat.get().isSupported()) {
            mIsNeedCheckOverlayPermissonFlag = true;
            SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
        } else {
            periodicCheckRunServiceLock();
            startAppCheckService();
            mIsNeedCheckOverlayPermissonFlag = false;
        }
    }

    /**
     * Any dialog still showing is dismissed first so two never stack; the dialog cannot be
     * cancelled, which leaves Yes, and Yes passes the request to the permission module.
     */
    private void requestOverlayPermission() {
        if (mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_notice))
                .setMessage(getString(R.string.msg_enable_app_lock_for_use))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(StartupActivity.this);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up the permission check that was deferred while the user was in the settings
        // screen.
        if (mIsNeedCheckOverlayPermissonFlag) {
            checkPermissonAndStartServiceAlarmReceiver();
        }

        mIsInforeGround = true;
        // Fingerprint listening starts on each resume and stops in onStop, so the sensor is held
        // only while the screen is visible; the listener is set again before starting.
        if (isEnableAuthenFingerPrint()) {
            DebugLog.loge("startAuthIfEnableFinger");
            mUnlockAppView.setOnPasswordCheckListener(this);
            mUnlockAppView.startAuthIfEnableFinger();
        }

        // The button appears on these devices when the lock service is not running or its settings
        // screen was never opened.
        if (ChinaDeviceUtils.isChinaDevice()
                && (!AppCheckServices.isAmRunning(this) || !getDataManager().isScreenEnableBackgroundOpened())) {
            btnEnableBackgroundService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsInforeGround = false;
        if (isEnableAuthenFingerPrint()) {
            DebugLog.loge("stopAuthIfEnableFinger");
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    /**
     * The ad loads asynchronously; the gift button and its caption stay invisible, as set in
     * initView, until an ad arrives.
     */
    private void getInterstitialAd() {
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd object, String... str) {
                mInterstitialAd = object;
                if (mUnlockAppView != null) {
                    mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
                    mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showSplashView() {
        // The empty listener consumes taps so nothing under the overlay reacts during the two
        // seconds.
        splashView.setOnClickListener(v -> {
            // not allow user do anything when splash screen show
        });

        splashView.setVisibility(View.VISIBLE);
        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // if app lock has just been unlocked
                if (TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
                    AppLogger.d("isAppHasJustBeenUnlocked");
                    startActivityAndFinish(mainActivity());
                } else {
                    splashView.setVisibility(View.GONE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    private void loadBottomAd() {
        // Posted to the current thread's queue, so the banner load runs after the work in progress
        // finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(mUnlockAppView.viewAdBottom(), new LoadAdsCallback() {
                    @Override
                    public void onAdLoad(Object object, String... str) {
                        // Null-checked because the callback can arrive after the view has gone.
                        if (mUnlockAppView != null) {
                            mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    public void initView() {
        // Clears the saved more-apps link every time this screen is built.
        getDataManager().saveLinkToMoreApps("");
        hideAppLockFeatureInGalleryFlavor();
        mUnlockAppView = findViewById(R.id.view_unlock_app);
        splashView = findViewById(R.id.splash_view);

        // The splash overlay shows only on a fresh start, not on recreation.
        if (!isRecreateActivityFlag) {
            showSplashView();
        }
        myApplication().getCacheApps();

        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));

        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setInflaterAdsListener(this);
        mUnlockAppView.setOnGiftClickListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));

        // Both start hidden and become visible only when an ad loads.
        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);

        if (MyAdUtil.isNeedShowAds()) {
            getInterstitialAd();
            mUnlockAppView.initInterstialAds(mInterstitialAd);
        }

        mIsNeedCheckOverlayPermissonFlag = false;

        // The button starts hidden and onResume decides whether to show it. The flag saved on
        // click keeps it hidden later unless the lock service is found not running.
        btnEnableBackgroundService = findViewById(R.id.btn_enable_backgroud_service);
        btnEnableBackgroundService.setVisibility(View.GONE);
        btnEnableBackgroundService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChinaDeviceUtils.startEnableRestartService(StartupActivity.this);
                btnEnableBackgroundService.setVisibility(View.GONE);

                getDataManager().setScreenEnableBackgroundOpen(true);
            }
        });
    }

    private void hideAppLockFeatureInGalleryFlavor() {
        // Turns off all three app-lock settings each time the view is built in this flavor.
        if (FlavorHelper.isGalleryVaultFlavor()) {
            getDataManager().setIsAskLockingNewApp(false);
            getDataManager().saveIsLockIncommingCall(false);
            getDataManager().setAppLockEnable(false);
        }
    }

    @Override
    public void onPasswordConfirmed(String pass) {
        DebugLog.loge("");
        // The action "OPEN_NAVIGATION_SCREEN" is forwarded to the main screen and only this
        // activity finishes; any other action starts the main screen with the task cleared.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        String action = getIntent().getStringExtra("action");
        if ("OPEN_NAVIGATION_SCREEN".equals(action)) {
            Intent intent = new Intent(this, mainActivity());
            intent.putExtra("action", action);
            startActivity(intent);
            finish();
        } else {
            startActivityClearTask(mainActivity());
        }
    }

    /**
     * Protected so a subclass can send unfinished setups to a different screen.
     */
    protected Class<? extends Activity> setUpActivity() {
        return SetupActivity.class;
    }

    @Subscribe
    public void onModuleEvent(ModuleEvent event) {
        // Only FINGER_AUTH_SUCCESS is handled; every other event is ignored.
        switch (event) {
            case FINGER_AUTH_SUCCESS:
                onAuthenSuccess();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A live timer means a gift wait may still show its progress dialog, so the dialog is
        // dismissed before the timer is cancelled and cleared.
        if (mCountdownTimer != null) {
            Utils.dismissProgress();
        }
        cancelCountDountTimer();
    }

    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    public void OnClickForgotPassword(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    @Override
    public void onBackToPrevious() {
        // do nothing
    }

    @Override
    public void inflateBannerAds(FrameLayout viewgroup) {
        // do nothing
    }

    @Override
    public void inflateBannerAds(AdView adView, FrameLayout viewgroup) {
        // The ad is detached from any old parent first because a View can have only one parent,
        // and addView would otherwise throw IllegalStateException.
        viewgroup.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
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
                // Records that an ad is opening and warns the user when there is no connection.
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });
        viewgroup.addView(adView);
    }

    /**
     * Does nothing when no timer exists, so it can be called more than once.
     */
    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    @Override
    public void onGiftClick() {
        // An ad that is already loaded shows at once; if the device is offline, a toast is shown
        // instead. Otherwise the ad reloads behind a progress dialog and is polled each second for
        // up to five seconds.
        if (AdsUtils.isRemoveAds()) return;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (!NetworkUtil.isConnectInternet(getContext())) {
                ToastUtils.show(R.string.msg_please_check_internet_connect);
                return;
            }

            cancelCountDountTimer();
            if (mInterstitialAd != null) {
                Utils.showProgress(getContext());
                mInterstitialAd.loadAd(Constants.ADS_REQUEST);
                mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // If the ad loads at second two, that tick calls onFinish to dismiss the
                        // dialog and show the ad, then cancels the timer so onFinish does not run
                        // again at second five.
                        if (mInterstitialAd.isLoaded()) {
                            onFinish();
                            mCountdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        Utils.dismissProgress();
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                };
                mCountdownTimer.start();
            }
        }
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge("onAuthenSuccess");
        // The unlocked flag is saved even in the background, but navigation happens only in the
        // foreground.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        if (mIsInforeGround) {
            startActivityClearTask(mainActivity());
        }
    }

    @Override
    public void onPasswordNotCorrect(String errorMess) {
        // An empty message falls back to a generic retry text, and the phone vibrates for 100 ms.
        ToastUtils.show(TextUtils.isEmpty(errorMess) ? getString(R.string.please_try_again) : errorMess);
        ThemeUtils.vibrate(this, 100);
        // Failures in the shake are ignored, so a missing icon cannot crash the wrong-password
        // path.
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception ignored) {
        }
    }

    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(StartupActivity.this, R.anim.shake);
        }
        return animShake;
    }
}
