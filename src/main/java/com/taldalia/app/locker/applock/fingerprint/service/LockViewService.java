/*
 * Shows a full-screen lock popup over the app being locked and stops itself once the user unlocks
 * or leaves. onCreate takes the popup for the current orientation from AppCheckServices and adds
 * it to the window manager as an overlay. It then wires the buttons and UnlockAppView listeners
 * once the view has been posted, and a rotation removes the popup and rebuilds it. Each start
 * command may go foreground on Android O and later, then schedules fingerprint auth, whose result
 * comes back through a local broadcast receiver. Password success, fingerprint success and the
 * helper buttons end in stopSelf, and onDestroy broadcasts "finish_now", unregisters the receiver,
 * resets the view and removes the overlay.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.SelfieHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.UnlockAppView;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.taldalia.lock.themes.utils.ThemeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.utility.DebugLog;

/**
 * Acts as click listener for the overlay's own buttons and as the password, ads, gift and banner
 * callback target for UnlockAppView.
 */
public class LockViewService extends Service implements View.OnClickListener, UnlockAppView.OnAdsCloseListener,
        CheckAuthenUnlockListener, UnlockAppView.OnGiftClickListener, UnlockAppView.InflaterAdsListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Passed to startForeground on each start command, so repeated starts reuse one notification
     * slot instead of adding new ones.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 12;
    /**
     * Found in initViews. btnStartBackground is only assigned on the branch for China devices, so
     * elsewhere it can stay null. The fingerprint receiver uses a non-null btnGuideHideApp as its
     * sign that initViews has run.
     */
    protected View btnOpenMyApp, btnGuideHideApp, btnStartBackground;

    protected UnlockAppView mUnlockAppView;
    private Context mContext;
    protected View promptsView;
    private BackButtonRelativeLayout backButtonViewRoot;
    protected WindowManager windowManager;
    private RelativeLayout mLayoutAdsContainer;
    private FrameLayout viewCenterAds;

    /**
     * Records which orientation's popup is attached; onConfigurationChanged compares against it so
     * the overlay is rebuilt only when portrait and landscape actually swap.
     */
    protected boolean isCurrOrientaionIsPotrait;

    /**
     * Looks the singleton up with the application context on each call rather than caching it.
     */
    protected DataManager dataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge("LockViewService - onCreate");
        // The service itself serves as the context for broadcasts, fingerprint checks and starting
        // activities.
        mContext = LockViewService.this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Measured from the display before initUI, because getLockView picks the portrait or
        // landscape root by this flag.
        isCurrOrientaionIsPotrait = isPotrailt();

        initUI();
    }

    /**
     * The lock popup for the current orientation, as AppCheckServices inflates and keeps it.
     */
    protected View getLockView() {
        return AppCheckServices.getLockViewRoot(this, isCurrOrientaionIsPotrait);
    }

    /**
     * Attaches the overlay first and wires the views afterwards; the wiring needs the views to
     * exist in promptsView.
     */
    private void initUI() {
        promptsView = getLockView();
        try {
            displayOverdraw();
        } catch (Exception ignored) {
            // If adding the overlay throws, the service stops rather than leaving a lock with no
            // popup.
            forceUnLock();
            return;
        }
        setSystemUiVivibility(promptsView);

        // Posting defers initViews until the newly added view has processed its queue; any
        // exception while wiring stops the service the same way a failed addView does.
        promptsView.post(() -> {
            try {
                initViews();
            } catch (Exception e) {
                DebugLog.loge(e);
                forceUnLock();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes, such as locale or keyboard, keep the current popup because
        // only a change in orientation passes the check below.
        boolean isPotrait = Configuration.ORIENTATION_PORTRAIT == newConfig.orientation;
        if (isPotrait != isCurrOrientaionIsPotrait) {
            isCurrOrientaionIsPotrait = isPotrait;
            // The old root must leave the window before initUI adds the root for the new
            // orientation, since getLockView now returns a different view.
            removeView();
            initUI();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so every getString in this service resolves in the locale
        // LocaleManager picks.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * Compares the display's width and height, so a square display counts as landscape. For
     * example, 1080x1920 gives portrait and 1920x1080 gives landscape. Any failure falls back to
     * portrait.
     */
    private int getOrientation() {
        try {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x >= size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception ignored) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    private boolean isPotrailt() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Lays the popup out under the status and navigation bars and hides navigation; with sticky
     * immersive mode a swipe shows the bars only for a moment.
     */
    private void setSystemUiVivibility(View view) {
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android O and later require a started service to call startForeground, so this runs
        // before any other work on each start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }
        // Runs on every start command, not only the first, so each new start of the lock asks for
        // fingerprint again.
        onStartFingerPrintAuth(isCurrOrientaionIsPotrait);
        if (intent.hasExtra("EXTRA_MUST_HIDE_FINGERPRINT") &&
                intent.getBooleanExtra("EXTRA_MUST_HIDE_FINGERPRINT", false)) {
            // The 250 ms delay gives the posted initViews a chance to create mUnlockAppView first;
            // if it is still null, the hide request is dropped.
            new Handler().postDelayed(() -> {
                if (mUnlockAppView != null) mUnlockAppView.setFingerGuideVisible(false);
            }, 250);
        }
        // Not recreated by the system after being killed; the lock only shows again when it is
        // started again.
        return START_NOT_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInForeground() {
        // The channel is created with low importance and no sound, lights or vibration; creating a
        // channel whose id already exists does not add a second one.
        String CHANNEL_ID = "app_lock_screen_mute";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID);
        builder
                .setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        NotificationChannel notificationChannel =
                new NotificationChannel(CHANNEL_ID, "AppLock Screen Service", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        builder.setChannelId(CHANNEL_ID);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(notificationChannel);
        startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
    }

    /**
     * Returns false for the Settings app right after the package installer was opened, whatever
     * the sensor state. Otherwise fingerprint needs both a ready sensor and the user's setting.
     * For example, with "com.android.settings" locked and justOpenPackageInstaller true, the
     * result is false.
     */
    private boolean isEnableAuthenFingerPrint() {
        boolean isSettingsApp = dataManager().getAppIdAppNeedLock().equals("com.android.settings");
        if (isSettingsApp && dataManager().justOpenPackageInstaller()) {
            return false;
        }
        return ThemeAndroidUtils.myFingerPrintStatus(mContext) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    /**
     * Null-guarded because this may run before the posted initViews has found mUnlockAppView.
     */
    private void setFingerGuideVisible(boolean isVisible) {
        if (mUnlockAppView != null) mUnlockAppView.setFingerGuideVisible(isVisible);
    }

    /**
     * Whether fingerprint may be used is decided now but acted on 200 ms later. If allowed, the
     * auth activity starts and its result is received on the local action
     * "com.taldalia.result.authen". If not, "finish_now" is broadcast.
     */
    private void onStartFingerPrintAuth(boolean portrait) {
        // The decision is made when the start command arrives, so settings that change during the
        // 200 ms delay are not seen.
        final boolean isAllowAuthenFingerPrint = isEnableAuthenFingerPrint();
        new Handler().postDelayed(() -> {
            if (isAllowAuthenFingerPrint) {
                AuthFingerPrintActivity.startMy(BaseApplication.getInstance());
                // The receiver is registered only after the auth activity has been started, and
                // only on this path; onDestroy unregisters it.
                LocalBroadcastManager.getInstance(mContext)
                                     .registerReceiver(mFingerprintAuthenReceiver, new IntentFilter("com.taldalia.result.authen"));
            } else {
                // Without fingerprint, "finish_now" is sent on the same local action that
                // onDestroy uses.
                sendMessageBroadCast("finish_now");
            }
        }, 200);
    }

    /**
     * Puts the text under the "errorMessage" extra; through LocalBroadcastManager only receivers
     * in this process get it.
     */
    public void sendMessageBroadCast(String message) {
        Intent intent = new Intent("com.taldalia.app.locker.applock.action");
        intent.putExtra("errorMessage", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Handles three outcomes. A back press in the auth activity closes the lock. The success code
     * and message unlock. Anything else shakes the lock icon and passes the code and message to
     * the view. errorCode reads as 0 when the extra is absent.
     */
    public BroadcastReceiver mFingerprintAuthenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int errorCode = intent.getIntExtra("errorCode", 0);
                String errorMessage = intent.getStringExtra("errorMessage");
                if (errorCode == AuthFingerPrintActivity.USER_CLICK_BACK_AND_NOT_AUTHEN) {
                    forceUnlockWithAnimation();
                } else if (442 == errorCode && "success" == errorMessage) {
                    // Authenticated
                    if (btnGuideHideApp != null) {
                        handleOnPasswordConfirmed();
                    }
                } else if (mUnlockAppView != null) {
                    mUnlockAppView.shakeIconLock();
                    mUnlockAppView.onAuthFingerPrintFailed(errorCode, errorMessage);
                }
            }
        }
    };

    /**
     * Phone apps get their icon from PriorityAppsHelper; other packages use the package manager.
     * Any failure, such as an unknown package, is logged and gives null.
     */
    protected Drawable getIconLauncherOfApp(String packageName) {
        try {
            if (PriorityAppsHelper.isPhoneApp(packageName)) {
                return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
            }
            return getPackageManager().getApplicationIcon(packageName);
        } catch (Exception exc) {
            AppLogger.d("getIconLauncherOfApp error: " + exc.getMessage());
        }
        return null;
    }

    public void setDrawableIconAppLock() {
        if (mUnlockAppView != null) {
            // Posted so the icon is set from the view's own queue; the package is read when the
            // post runs, not when it is queued.
            mUnlockAppView.post(() -> mUnlockAppView.setIconAppLocked(getIconLauncherOfApp(dataManager().getAppIdAppNeedLock())));
        }
    }

    /**
     * Hides the text below the gift first, then loads the bottom banner 300 ms later. Closing the
     * banner saves the current time for the bottom banner. Load exceptions are swallowed, so the
     * lock still works without ads.
     */
    private void loadBottomAd() {
        setVisibleRemoveAd(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MyAdUtil.loadBannerTo(mUnlockAppView.viewAdBottom(), new LoadAdsCallback() {

                        @Override
                        public void onAdClosed() {
                            MyAdUtil.saveTimeShowAdsBOTBANNER(LockViewService.this.getContext(), System.currentTimeMillis());
                        }

                        @Override
                        public void onAdLoad(Object adsObject, String... type) {
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        }, 300);
    }

    /**
     * promptsView can be null if getLockView returned nothing; the service then stops instead of
     * wiring missing views.
     */
    protected void initViews() {
        if (promptsView == null) {
            stopSelf();
            return;
        }
        mUnlockAppView = promptsView.findViewById(R.id.uv_popup_unlock_app);
        backButtonViewRoot = promptsView.findViewById(R.id.view_root);
        // A back press first only clears the hide-my-app guide flag while that guide is showing;
        // only a later back press goes to handleClickBackPressed.
        backButtonViewRoot.setBackButtonListener(() -> {
            if (DataManager.getInstance(mContext).isUiGuideHideMyAppIsShowing()) {
                dataManager().setIsUiGuideHideMyAppIsShowing(false);
            } else {
                handleClickBackPressed();
            }
        });
        mLayoutAdsContainer = promptsView.findViewById(R.id.layout_ads_container_popup_unlock);
        mLayoutAdsContainer.setOnClickListener(this);
        // Starts hidden; onGiftClick shows it, and a tap on it or a back press hides it again.
        mLayoutAdsContainer.setVisibility(View.GONE);

        viewCenterAds = promptsView.findViewById(R.id.ads_center);
        btnOpenMyApp = promptsView.findViewById(R.id.btn_open_my_app_lock);

        // The background-service button shows only on China devices until the user has opened that
        // screen once, as recorded by setScreenEnableBackgroundOpen.
        if (ChinaDeviceUtils.isChinaDevice() && !dataManager().isScreenEnableBackgroundOpened()) {
            btnStartBackground = promptsView.findViewById(R.id.btn_enable_backgroud_service);
            btnStartBackground.setVisibility(View.VISIBLE);
            btnStartBackground.setOnClickListener(this);
        } else {
            MyViewUtils.setVisibility(View.GONE, btnStartBackground);
        }

        btnGuideHideApp = promptsView.findViewById(R.id.btn_guide_hide_app);
        // Shown only when the app is set to hide itself in the launcher; a successful unlock hides
        // it again.
        btnGuideHideApp.setVisibility(dataManager().isHideAppInLauncherDevice() ? View.VISIBLE : View.GONE);
        btnGuideHideApp.setOnClickListener(this);

        mUnlockAppView.setTextBtnForgotPass(String.format("%s?", getString(R.string.forgot_password)));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setOnAdsCloseListener(this);
        mUnlockAppView.setOnGiftClickListener(this);
        mUnlockAppView.setInflaterAdsListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
        if (MyAdUtil.isNeedShowAds()) {
            if (MyAdUtil.canShowAdsBOTBANNER(this)) {
                loadBottomAd();
            }
        } else {
            mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        }

        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        // Uses the same check as onStartFingerPrintAuth, so the fingerprint guide shows only when
        // auth is really attempted.
        setFingerGuideVisible(isEnableAuthenFingerPrint());

        btnOpenMyApp.setOnClickListener(this);
        setDrawableIconAppLock();
    }

    /**
     * Shows the promotion button only after the center ad loads and hides it on failure; load
     * exceptions are swallowed.
     */
    private void loadCenterMediumAd() {
        new Handler().postDelayed(() -> {
            try {
                MyAdUtil.loadBannerEmptyData(viewCenterAds, new LoadAdsCallback() {
                    @Override
                    public void onAdLoad(Object adsObject, String... type) {
                        super.onAdLoad(adsObject, type);
                        mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
                    }
                });
            } catch (Exception ignored) {

            }
        }, 300);
    }

    private void setVisibleRemoveAd(int state) {
        // The state is passed straight to setVisibility, so callers give View.VISIBLE, INVISIBLE
        // or GONE.
        if (mUnlockAppView != null) mUnlockAppView.getTextViewBelowGift().setVisibility(state);
    }

    /**
     * Returns true when it hid a visible ad panel, which tells the back handler the press was used
     * up.
     */
    private boolean closeAdCenterIfShowing() {
        if (mLayoutAdsContainer != null && mLayoutAdsContainer.getVisibility() == View.VISIBLE) {
            mLayoutAdsContainer.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Sends the user to the home screen only when no ad panel was open. The service is not stopped
     * here, so the overlay stays attached.
     */
    private void handleClickBackPressed() {
        if (!closeAdCenterIfShowing()) {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } catch (Exception e) {
                Log.d(TAG, " KeyEvent.ACTION_UP ERROR: " + e.getMessage());
            }
        }
    }

    /**
     * The unlock state and time are saved before the service stops, because the time check and the
     * unlocked flag are read after the popup is gone.
     */
    private void handleOnPasswordConfirmed() {
        /**
         * save info app unlock
         */
        dataManager().saveIsCurrentAppUnlocked(true);
        TimeOutUtils.saveLastTimeUnlockedApp(dataManager().getAppIdAppNeedLock());

        checkShowAppInLancherDevice();
        btnGuideHideApp.setVisibility(View.GONE);
        forceUnlockWithAnimation();
    }

    /**
     * When a re-show was requested, clears the hidden-in-launcher setting and makes the launcher
     * icon visible again.
     */
    private void checkShowAppInLancherDevice() {
        if (dataManager().isReShowAppLockInLauncherDevice()) {
            dataManager().setIsHideAppInLauncherDevice(false);
            AppUtils.setAppIconVisibility(LockViewService.this, true);
        }
    }

    /**
     * Exceptions are swallowed because the view may never have been added, for example when
     * displayOverdraw stopped early.
     */
    private void removeView() {
        try {
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.loge("LockViewService - onDestroy");
        // The launcher re-show request only lasts for this lock session.
        dataManager().setIsReShowAppLockInLauncherDevice(false);
        sendMessageBroadCast("finish_now");
        // LocalBroadcastManager ignores unregistering a receiver that was never registered, so
        // this is fine on the path without fingerprint.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFingerprintAuthenReceiver);
        if (mUnlockAppView != null) {
            mUnlockAppView.setIconAppLocked(null);
            mUnlockAppView.resetToDefault();
            // mLayoutAdsContainer is set in initViews together with mUnlockAppView, so the null
            // check above covers it as well.
            mLayoutAdsContainer.setVisibility(View.GONE);
        }
        removeView();
        super.onDestroy();
    }

    /**
     * Android O and later only allow TYPE_APPLICATION_OVERLAY for app windows drawn over others;
     * earlier versions use TYPE_PHONE. With no FLAG_NOT_FOCUSABLE the window takes focus, which is
     * how the back-button layout gets key events. TRANSLUCENT lets the popup have transparent
     * areas.
     */
    protected void displayOverdraw() {
        if (promptsView == null) {
            stopSelf();
            return;
        }

        final int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        localLayoutParams.gravity = android.view.Gravity.CENTER;
        windowManager.addView(promptsView, localLayoutParams);
    }

    private void forceUnlockWithAnimation() {
        // Stopping runs onDestroy, which removes the overlay and resets the view.
        stopSelf();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within MyViewUtils' double-click window are dropped so one intent is not
        // started twice.
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_enable_backgroud_service:
                // The button is hidden whether or not the settings screen could be opened; only a
                // successful start records the screen as opened and closes the lock.
                boolean canIntent = ChinaDeviceUtils.startEnableRestartService(this);
                btnStartBackground.setVisibility(View.GONE);
                if (canIntent) {
                    dataManager().setScreenEnableBackgroundOpen(true);
                    forceUnLockWithDelay();
                }
                break;
            case R.id.btn_guide_hide_app:
                openGuideHideMyApp();
                break;
            case R.id.btn_open_my_app_lock:
                openMyAppLock();
                break;
            case R.id.layout_ads_container_popup_unlock:
                closeAdCenterIfShowing();
                break;
        }
    }

    private void openGuideHideMyApp() {
        Intent launch = new Intent(this, GuideHideMySelfService.class);
        // Started as a foreground service so the start is allowed on Android O and later.
        ContextCompat.startForegroundService(this, launch);
    }

    private void openMyAppLock() {
        try {
            Intent intent = new Intent(this, StartupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK with NEW_TASK replaces any existing task of this app with a fresh startup
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.please_try_again));
        }
        // The lock closes even when the launch failed and the toast was shown.
        forceUnLockWithDelay();
    }

    private void forceUnLock() {
        stopSelf();
    }

    private void onClickForgotPassword() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        startActivity(intent);
        forceUnLockWithDelay();
    }

    /**
     * The 500 ms delay lets the newly started activity come up before the overlay goes away; then
     * an empty previous locked app is saved.
     */
    private void forceUnLockWithDelay() {
        new Handler().postDelayed(() -> {
            forceUnLock();
            dataManager().savePreviousAppLocked("");
        }, 500);
    }

    @Override
    public void onPasswordConfirmed(String password) {
        // TextUtils.equals also handles null on either side without throwing.
        if (TextUtils.equals(password, ThemeModules.getInstance().getLockedPassword(mContext))) {
            handleOnPasswordConfirmed();
        } else {
            ToastUtils.show(R.string.please_try_again);
        }
    }

    @Override
    public void forgotPassword() {
        onClickForgotPassword();
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge(TAG + " - onAuthenSuccess");
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // A null or empty message falls back to the generic retry text; the 100 ms vibration and
        // shake go with every wrong entry.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(mContext, 100);
        mUnlockAppView.shakeIconLock();
    }

    @Override
    public void inflateBannerAds(FrameLayout view) {
        AppLogger.d("inflateBannerAds ");
    }

    @Override
    public void inflateBannerAds(AdView adView, final FrameLayout container) {
        // An AdView can have only one parent, so it is detached from any earlier container before
        // being added here.
        container.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AppLogger.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.d("onAdLoaded");
                // The container becomes visible only after an ad has loaded, so a failed load
                // leaves it as it was.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Marks an ad as opening through AdsUtils; the toast only warns the user when
                // there is no connection.
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });

        container.addView(adView);
    }

    @Override
    public void onAdsClosed() {
        AppLogger.d("onAdsClosed ");
    }

    @Override
    public void onBackToPrevious() {
    }

    @Override
    public void onGiftClick() {
        // Reveals the ad panel that closeAdCenterIfShowing later hides on a tap or a back press.
        mLayoutAdsContainer.setVisibility(View.VISIBLE);
    }

    public Context getContext() {
        // Gives anonymous callbacks, such as the banner close handler, the service as their
        // context.
        return this;
    }
}
