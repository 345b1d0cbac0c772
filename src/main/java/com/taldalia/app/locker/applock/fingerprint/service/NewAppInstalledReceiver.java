package com.taldalia.app.locker.applock.fingerprint.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.SystemWindowUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered at runtime by Utils.checkAndRegisterReceiverNewAppInstalled while "ask to lock new
 * apps" is on. When an app is newly installed (not updated), it asks over the current screen
 * whether to lock it, with the ask-lock banner below the question, and locks it on Yes.
 */
public class NewAppInstalledReceiver extends BroadcastReceiver {

    /**
     * Package whose question is on screen. Each off/on switch of the setting registers one more
     * receiver, and all of them get the broadcast: only the first asks.
     */
    private static String sAskingPackage;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        DataManager dataManager = DataManager.getInstance(context);
        // The setting may have been turned off since the receiver was registered. With app lock
        // off there is no locked list to add to.
        if (!dataManager.isAskLockingNewApp() || !dataManager.isAppLockEnabled()
                || dataManager.getAppsLocked().contains(packageName)
                || packageName.equals(sAskingPackage)) {
            return;
        }
        // Only apps with a launcher entry can be opened, and so locked. The question is drawn over
        // other apps, which needs that permission.
        PackageManager pm = context.getPackageManager();
        if (pm.getLaunchIntentForPackage(packageName) == null
                || !SystemWindowUtils.isFloatWindowPermisionsEnable(context)) {
            return;
        }
        askToLock(context.getApplicationContext(), packageName);
    }

    private void askToLock(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        String appName = pm.getApplicationLabel(appInfo).toString();

        Context themedContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        FrameLayout adContainer = new FrameLayout(themedContext);
        AlertDialog dialog = new AlertDialog.Builder(themedContext)
                .setIcon(pm.getApplicationIcon(appInfo))
                .setTitle(appName)
                .setMessage(context.getString(R.string.msg_ask_lock_new_app, appName))
                .setView(adContainer)
                .setPositiveButton(R.string.action_lock, (d, which) -> {
                    DataManager.getInstance(context).addLocked(packageName);
                    EventBus.getDefault().post(Event.APPS_LOCKED_CHANGED);
                })
                .setNegativeButton(R.string.action_not_now, null)
                .setOnDismissListener(d -> sAskingPackage = null)
                .create();
        // Shown from a receiver, so it needs a window of its own over other apps.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
        sAskingPackage = packageName;
        MyAdUtil.loadBannerAskLock(adContainer);
    }
}
