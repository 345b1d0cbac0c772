/*
 * Runs a background service that checks the foreground app every 200 ms and starts or stops
 * LockViewService so that locked apps are covered by the lock screen. Each tick reloads the
 * locked-app list from DataManager. It finds the newest foreground package from usage events, or
 * from running tasks on old systems, and maps it to IGNORE, MAY_BE_LOCK or DISMISS_LOCK. The
 * previous-locked package saved in DataManager stops one app from being relocked on every tick.
 * Receivers handle internal show and dismiss requests, screen state (which also feeds
 * CallReceiver), and clock changes, which restart the service through an alarm. Portrait and
 * landscape lock views are inflated once into static fields and shared until cleared.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.google.android.gms.ads.MobileAds;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

import io.paperdb.Paper;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class AppCheckServices extends Service {

    public static final String TAG = "AppCheckServices";
    /**
     * Tick results: IGNORE leaves the lock view as it is, MAY_BE_LOCK shows it unless it is
     * already shown for that app, and DISMISS_LOCK stops it and clears the saved previous app.
     */
    private static final int IGNORE = 90;
    private static final int MAY_BE_LOCK = 91;
    private static final int DISMISS_LOCK = 92;

    /**
     * Static, so one inflated view per orientation is shared by every caller of getLockViewRoot
     * and outlives a single service instance until onDestroy or resetLockView clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static View sLockView;
    @SuppressLint("StaticFieldLeak")
    private static View sLockViewLandscape;
    public static long time;

    private Context mContext = null;
    private Timer timer;
    private ScreenStateReceiver mScreenReceiver;
    /**
     * Package seen on the last tick that found a foreground app; used to record the unlock time of
     * the app being left.
     */
    private String mCurrentPackageName;
    private ActivityManager activityManager;
    private List<String> mListAppsNeedLock;
    /**
     * Last package matched in the locked list; it is not cleared when an unlocked app comes up, so
     * it keeps the last match.
     */
    private String mCurrentAppNeedLock = "";

    /**
     * Runs on the Timer's own thread, not the main thread. The list is reloaded on every tick, so
     * changes to the locked set take effect within one period. IGNORE falls through the switch and
     * does nothing.
     */
    private TimerTask updateTask = new TimerTask() {
        @Override
        public void run() {
            if (dataManager() != null && dataManager().isAppLockEnabled()) {
                mListAppsNeedLock = dataManager().getAppsLocked();
                switch (getForegroundLockAction()) {
                    case MAY_BE_LOCK:
                        // Example: locked app A comes up while the previous app is "", so the view
                        // is shown and A is saved; on the next tick A is skipped. Switching to an
                        // unlocked app gives DISMISS_LOCK, which clears the saved value, so
                        // returning to A shows the lock again.
                        if (!(mCurrentAppNeedLock.matches(dataManager().getPreviousAppLocked()))) {
                            showLockView();
                            dataManager().savePreviousAppLocked(mCurrentAppNeedLock);
                        }
                        break;
                    case DISMISS_LOCK:
                        dismissLockView();
                        dataManager().savePreviousAppLocked("");
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.loge(TAG + " - onCreate");
        mContext = getApplicationContext();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Clears any previous app saved by an earlier instance, so the first locked app found
        // after creation is shown.
        dataManager().savePreviousAppLocked("");

        timer = new Timer(TAG);
        // The first run is 200 ms after creation, and later runs follow every 200 ms until
        // onDestroy cancels the timer.
        timer.schedule(updateTask, 200, 200);

        registerPrivateReceiver();
        registerScreenOnOff();
        listenChangeTime();

        // The handler is created on the main thread in onCreate, so initialization runs there
        // after onCreate returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(AppCheckServices.this);
            }
        });
    }

    private void registerPrivateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS");
        filter.addAction("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
        // Only senders holding Constants.PERMISSION_INTERNAL_BROADCAST reach this receiver; with a
        // null scheduler, onReceive runs on the main thread.
        registerReceiver(mReceiver, filter, Constants.PERMISSION_INTERNAL_BROADCAST, null);
    }

    private void registerScreenOnOff() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenStateReceiver();
        registerReceiver(mScreenReceiver, filter);
    }

    private void listenChangeTime() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(changeTimeReceiver, filter);
    }

    public static final String FINISH_FINGER_PRINT_AUTH_NOW = "finish_now";

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.d("AppCheckServices onReceive %s", intent.getAction());
            if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS")) {
                dismissLockView();
            } else if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP")) {
                showLockView();
            }
        }
    };

    private BroadcastReceiver changeTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both clock changes schedule a new instance 1 s later and stop this one, whose
            // onDestroy cancels the timer and unregisters every receiver.
            if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                selfRestartThisService();
                stopSelf();
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                selfRestartThisService();
                stopSelf();
            }
        }
    };

    /**
     * Does nothing for the gallery-vault flavor. The start-foreground action is set when a
     * foreground start is required, so onStartCommand decides between foreground and stop from the
     * lock setting.
     */
    public static void startMy(Context context) {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }
        Intent intent = new Intent(context, AppCheckServices.class);
        if (FlavorHelper.isNeedStartForeground() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(ACTION_START_FOREGROUND_SERVICE);
        }
        ContextCompat.startForegroundService(context, intent);
    }

    private DataManager dataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isAmRunning(Context context) {
        return isServiceRunning(context, AppCheckServices.class);
    }

    /**
     * Scans every running service entry the system reports and compares class names, returning
     * false when none match.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills only the missing orientation views, so calling it after each start is cheap once both
     * are inflated.
     */
    private static void preLoadLockView(Context context) {
        if (sLockView == null) {
            LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            sLockView = inflater.inflate(R.layout.popup_unlock, null);
        }

        if (sLockViewLandscape == null) {
            LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            sLockViewLandscape = inflater.inflate(R.layout.popup_unlock_lanscape, null);
        }
    }

    /**
     * Lazily inflates the requested orientation and returns the shared instance, so every caller
     * receives the same View object. It is inflated with no parent, so the layout root gets no
     * parent-supplied layout params.
     */
    public static View getLockViewRoot(Context context, boolean isPortrait) {
        if (isPortrait) {
            if (sLockView == null) {
                LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
                sLockView = inflater.inflate(R.layout.popup_unlock, null);
            }
            return sLockView;
        } else {
            if (sLockViewLandscape == null) {
                LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
                sLockViewLandscape = inflater.inflate(R.layout.popup_unlock_lanscape, null);
            }
            return sLockViewLandscape;
        }
    }

    /**
     * True only while Settings is in front and the saved flag is set. Any other foreground package
     * clears the flag, so a later, unrelated visit to Settings is handled normally.
     */
    private boolean isOpenDeviceAdminByThisAppLock(String packageName) {
        if ("com.android.settings".equals(packageName) && dataManager().isDeviceAdminScreenShowing()) {
            return true;
        } else {
            setIsDeviceAdminScreenShowing(mContext, false);
            return false;
        }
    }

    @TargetApi(23)
    private boolean isEnabledOverlayPermission() {
        // Below API 23 no runtime overlay grant exists, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
    }

    /**
     * Marks the current app as not unlocked and stores which package to lock. It stops any running
     * lock view first, so a fresh LockViewService instance is started. Without overlay permission,
     * only the stop happens.
     */
    private void showLockView() {
        dataManager().saveIsCurrentAppUnlocked(false);
        DataManager.getInstance(mContext).setAppIdAppNeedLock(mCurrentAppNeedLock);
        dismissLockView();

        if (isEnabledOverlayPermission()) {
            Intent intent = new Intent(mContext, LockViewService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startForegroundService(mContext, intent);
        }
    }

    private void dismissLockView() {
        if (UtilsLib.isServiceRunning(mContext, LockViewService.class)) {
            stopService(new Intent(mContext, LockViewService.class));
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppLogger.e("onTaskRemoved");
        selfRestartThisService();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Elapsed realtime is used, so a wall-clock change (the reason for one caller) cannot shift
     * the 1000 ms delay. FLAG_ONE_SHOT lets the pending intent be sent only once.
     */
    private void selfRestartThisService() {
        int delay = 1000;
        PendingIntent restartIntent = PendingIntent.getService(getApplicationContext(), 1001, new Intent(getApplicationContext(),
                AppCheckServices.class), PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, restartIntent);
    }

    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started with startForegroundService must call startForeground promptly on API
        // 26+, so this runs before any action handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService();
        }

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_START_FOREGROUND_SERVICE:
                    if (dataManager().isAppLockEnabled()) {
                        startForegroundService();
                    } else {
                        stopForegroundService();
                    }
                    break;
                case ACTION_STOP_FOREGROUND_SERVICE:
                    stopForegroundService();
                    break;
            }
        } else {
            if (dataManager().isAppLockEnabled()) {
                if (FlavorHelper.isNeedStartForeground() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService();
                }
            } else {

                stopForegroundService();
            }
        }
        preLoadLockView(this);
        // Sticky, so the system recreates the service after it is killed and calls this again with
        // a null intent.
        return START_STICKY;
    }

    private void stopForegroundService() {
        // Removes the notification before stopping, so no stale foreground notification remains.
        stopForeground(true);
        stopSelf();
    }

    public static final int NOTIFICATION_ID_FOREGROUND = 142;

    /**
     * Builds a custom-layout notification whose open_app button launches StartupActivity. On API
     * 26+ it first creates a silent channel with no lights or vibration. Reusing the fixed ID 142
     * means repeated calls replace the same notification.
     */
    private void startForegroundService() {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        Intent openAppIntent = new Intent(this, StartupActivity.class);
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(this, 0, openAppIntent, 0);

        RemoteViews notificationLayoutExpanded = new RemoteViews(getPackageName(), R.layout.item_notification_foreground);
        notificationLayoutExpanded.setOnClickPendingIntent(R.id.open_app, openAppPendingIntent);

        final String CHANNEL_ID = "app_lock_checking";
        Notification.Builder builder = new Notification.Builder(this).setSound(null)
                .setSmallIcon(R.drawable.ic_notification).setContentIntent(pendingIntent).setContent(notificationLayoutExpanded);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "AppLock Checking Service";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            builder.setChannelId(CHANNEL_ID);

            NotificationManager mNotificationManager = (NotificationManager) Objects.requireNonNull(this.getSystemService(Context.NOTIFICATION_SERVICE));
            Objects.requireNonNull(mNotificationManager).createNotificationChannel(mChannel);
        }

        startForeground(NOTIFICATION_ID_FOREGROUND, builder.build());
    }

    /**
     * An uncaught exception in a TimerTask would end the Timer thread, so every failure is logged
     * and reported as IGNORE, which keeps polling alive.
     */
    private int getForegroundLockAction() {
        try {
            return computeForegroundLockAction();
        } catch (Exception e) {
            AppLogger.d("checkAppIsInForeground: " + e.getMessage());
            return IGNORE;
        }
    }

    /**
     * The order matters: an empty result or the device-admin screen leaves everything unchanged,
     * the matching package literal dismisses the lock, and an app switch records the unlock time
     * of the app left. Example: moving from unlocked app A to B saves A's time, then B is checked
     * against the locked list.
     */
    private int computeForegroundLockAction() {
        String foregroundPackage = getLauncherTopApp(this, activityManager);

        if (foregroundPackage.isEmpty()) {
            if (dataManager().isCurrentAppUnlocked()) {
                TimeOutUtils.saveLastTimeUnlockedApp(mCurrentPackageName);
            }
            return IGNORE;
        }

        if (isOpenDeviceAdminByThisAppLock(foregroundPackage)) {
            return IGNORE;
        }

        if ("com.taldalia.app.locker.applock.fingerprint".equals(foregroundPackage)) {
            return DISMISS_LOCK;
        }

        if ("com.google.android.packageinstaller".equals(foregroundPackage)) {
            dataManager().saveTimeOpenPackageInstaller();
        }

        if (foregroundPackage.equals(mCurrentPackageName)) {

        } else if (dataManager().isCurrentAppUnlocked()) {
            TimeOutUtils.saveLastTimeUnlockedApp(mCurrentPackageName);
        }

        mCurrentPackageName = foregroundPackage;
        if (isThisAppNeedLock(mCurrentPackageName)) {
            return MAY_BE_LOCK;
        } else {
            return DISMISS_LOCK;
        }
    }

    /**
     * Apps unlocked within their timeout skip the search. Otherwise a linear search over a
     * possibly null list looks for a match. Any app that is not locked, including one just
     * unlocked, is marked unlocked and gets its time refreshed on every tick.
     */
    private boolean isThisAppNeedLock(String packageName) {
        boolean need = false;
        if (!TimeOutUtils.isAppHasJustBeenUnlocked(packageName)) {
            for (int i = 0; mListAppsNeedLock != null && i < mListAppsNeedLock.size(); i++) {
                if (packageName.equals(mListAppsNeedLock.get(i))) {
                    need = true;
                    mCurrentAppNeedLock = mListAppsNeedLock.get(i);
                    break;
                }
            }
        }

        if (!need) {
            dataManager().saveIsCurrentAppUnlocked(true);
            TimeOutUtils.saveLastTimeUnlockedApp(packageName);
        }
        return need;
    }

    /**
     * The timer is cancelled before the teardown steps, so no tick can show a lock view
     * mid-teardown. The static views are dropped so the next instance inflates new ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.loge(TAG + " - onDestroy");

        timer.cancel();
        timer = null;
        unregisterReceiver(mReceiver);
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        unregisterReceiver(changeTimeReceiver);
        dismissLockView();
        sLockView = null;
        sLockViewLandscape = null;
    }

    /**
     * Lets other code force both orientation views to be inflated again on the next
     * getLockViewRoot call.
     */
    public static void resetLockView() {
        sLockView = null;
        sLockViewLandscape = null;
    }

    /**
     * On API 21+ it reads usage events from the last 10 s and keeps the last MOVE_TO_FOREGROUND
     * whose class is not AuthFingerPrintActivity, so the fingerprint unlock screen never counts as
     * the foreground app. Example: A at t-8 s, then B at t-3 s gives B. With no foreground event
     * in the window, it returns "", which the caller treats as IGNORE.
     */
    public String getLauncherTopApp(Context context, ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
            if (null != appTasks && !appTasks.isEmpty()) {
                return appTasks.get(0).topActivity.getPackageName();
            }
        } else {
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 10000;
            String result = "";
            UsageEvents.Event event = new UsageEvents.Event();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
            UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    if (!event.getClassName().endsWith(AuthFingerPrintActivity.class.getSimpleName())) {
                        result = event.getPackageName();
                    }
                }
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    public static void setIsDeviceAdminScreenShowing(Context context, boolean isDeviceAdminScreenShowing) {
        DataManager.getInstance(context).saveIsDeviceAdminScreenShowing(isDeviceAdminScreenShowing);
    }

    /**
     * Inner class so it can reach the service's application context. The call-state flags persist
     * between broadcasts, so a screen-on during a ringing or active call does not reset the lock
     * state.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        public volatile boolean wasRinging = false;
        public volatile boolean wasDialing = false;

        @Override
        public void onReceive(Context c, Intent i) {
            if (i == null || i.getAction() == null) {
                return;
            }
            String action = i.getAction();

            DebugLog.loge(action);

            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Without the phone-state permission the flags keep their last values (initially
            // false), so screen-on always triggers the reset.
            if (RuntimePermissions.checkAccessPhoneStatePermission(c)) {
                TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    switch (tm.getCallState()) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            wasRinging = true;
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            wasDialing = true;
                            wasRinging = false;
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            wasRinging = false;
                            wasDialing = false;
                            break;
                    }
                }
            }

            if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                if (!wasDialing && !wasRinging) {
                    handleOnScreenOnOff();
                }
            }

            // Updates the flag CallReceiver reads, and rechecks on screen-on or unlock, so a call
            // that began ringing with the screen off gets its lock view once the screen comes on.
            if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
                CallReceiver.screenCurrentOff = false;
                CallReceiver.checkShowLockIncomingCall(c);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                CallReceiver.screenCurrentOff = true;
            }
        }

        /**
         * When the lock-on-screen-off setting applies, it clears all unlock state. In every case
         * it clears the previous-locked package, so a locked app still in front is shown again on
         * the next tick.
         */
        private void handleOnScreenOnOff() {
            DebugLog.loge("");
            int time = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
            // -1: apps stay unlocked until the screen goes off, so lock them all again now
            if (time == Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF) {
                PreferencesThemeHelper.getInstance(getApplicationContext()).saveBoolean("KEY_APP_IS_UNLOCKED", false);
                TimeOutUtils.clearHashMapLastTimeUnlockedApp();
                TimeOutUtils.setIsAllAppUnlocked(false);
            }
            DataManager.getInstance(getApplicationContext()).savePreviousAppLocked("");
        }
    }
}
