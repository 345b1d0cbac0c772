/*
 * Static helpers for the app's screens and services. Two static fields each hold at most one open
 * dialog: a progress dialog and a theme-download prompt. Each show call closes the previous dialog
 * before opening a new one. Other helpers send a support email, launch an app or its store page,
 * and build AppEntity objects from package data. The rest read fingerprint and lock settings,
 * register a receiver for package changes and turn a file path into a shareable Uri.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.service.NewAppInstalledReceiver;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.object.ThemeSubject;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;

import io.paperdb.Paper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Utils {

    /**
     * Set by showProgress and cleared to null by dismissProgress.
     */
    private static ProgressDialog progressDialog;

    /**
     * Kept so the next registration can unregister the previous receiver first and avoid receiving
     * each package broadcast twice.
     */
    private static NewAppInstalledReceiver sNewAppInstalledReceiver;

    /**
     * Resolves the string resource, then uses the String overload.
     */
    public static void showProgress(Context context, @StringRes int message) {
        showProgress(context, context.getString(message));
    }


    public static void showProgress(Context context, String message) {
        try {
            // Closing the old dialog first matters because overwriting the field would lose the
            // only reference to a dialog still on screen.
            dismissProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void showProgress(Context context) {
        showProgress(context, context.getString(R.string.msg_loading));
    }


    public static void dismissProgress() {
        if (progressDialog != null) {
            // The field is set to null whether or not the dialog was visible, so a later call does
            // nothing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns true only if every list is null or empty and stops at the first non-empty one. For
     * example, (null, [], [a]) gives false, while calling it with no lists at all gives true.
     */
    public static <T> boolean isNullOrEmptyAlls(List<T>... lists) {
        for (List<T> list : lists) {
            if (!isNullOrEmpty(list)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Activity overload, so the new-task flag is not needed.
     */
    public static void sendReport(Activity context, String email, String title) {
        sendReport(context, email, title, false);
    }

    /**
     * Gives a single line such as "brand:X;model:Y;android_version:30", built from the Build
     * constants.
     */
    public static String getInfoDevice() {
        String model = Build.MODEL;
        return "brand:" + Build.MANUFACTURER + ";model:" +
                model + ";android_version:" + Build.VERSION.SDK_INT;
    }

    /**
     * Opens a mailto chooser with the subject set and a body of three blank lines followed by
     * device info, which leaves room for the user to type above it. Returns true if the chooser
     * started. Returns false and shows a toast if no activity can handle the intent.
     */
    public static boolean sendReport(Context context, String email, String title, boolean isApplicationContext) {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriString = "mailto:" + email;
        emailIntent.setData(Uri.parse(uriString));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        String nMsg = "\n\n\n" + getInfoDevice();
        emailIntent.putExtra(Intent.EXTRA_TEXT, nMsg);
        if (isApplicationContext) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.title_support_app_seo)));
            return true;
        } catch (android.content.ActivityNotFoundException ex) {
            showToast(context, context.getString(R.string.please_try_again));
            return false;
        }
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static void openAppInDevice(Context context, String pkgName) {
        Intent i = null;
        // The phone app is opened through the dialer intent instead of its launch intent.
        if (PriorityAppsHelper.isPhoneApp(pkgName)) {
            i = new Intent(Intent.ACTION_DIAL);
        } else {
            PackageManager manager = context.getPackageManager();
            i = manager.getLaunchIntentForPackage(pkgName);
        }
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity, and in that case nothing is started.
        if (i != null) {
            context.startActivity(i);
        }
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return !isNullOrEmpty(list);
    }

    public static void showToast(Context context, final String message) {
        // The message must not be null because isEmpty is called on it before the context check.
        // An empty message or a null context shows nothing.
        if (message.isEmpty() || context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centered on screen and shifted 230 pixels vertically by the y offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 230);
        toast.show();
    }

    /**
     * The last theme-download prompt, kept so a repeat call can close it before showing a new one.
     */
    private static MaterialDialog mMaterialDialog;

    /**
     * On confirm, the theme is saved with its config type for possible later use, and then the
     * store page for the theme's app id is opened. A null context or theme does nothing.
     */
    public static void showDialogConfirmDownloadThemes(Context context, ThemeSubject themeSubject, int configType) {
        if (context == null || themeSubject == null) {
            return;
        }
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            // Errors from dismissing, for example a window that no longer exists, are ignored.
            try {
                mMaterialDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.lbl_download_themes_title)
                .content(R.string.lbl_description_download_themes)
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_download)
                .onPositive((dialog, which) -> {
                    ThemeModules.getInstance().saveApkThemeMaybeApplyInFuture(context, themeSubject, configType);
                    openAppInStore(context, themeSubject.getAppId());
                });
        // If building or showing fails, the error is ignored and no prompt appears.
        try {
            mMaterialDialog = builder.build();
            mMaterialDialog.show();
        } catch (Exception ignored) {
        }
    }

    private static void openAppInStore(Context mContext, String packageName) {
        // Tries the market: scheme first. If no store app handles it, startActivity throws and the
        // catch opens the web page instead. That fallback launch is not guarded itself.
        try {
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        }
    }

    public static String modifyDropboxUrl(String originalUrl) {
        String newUrl = originalUrl.replace("www.dropbox.", "dl.dropboxusercontent.").replace("dropbox.", "dl.dropboxusercontent.");
        AppLogger.d("modifyDropboxUrl: ", originalUrl + "|" + newUrl);
        return newUrl;
    }

    public static boolean ignoreRateMe(Context context) {
        // True when the device reports that it does not support fingerprint.
        return ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.NOT_SUPPORT;
    }

    public static boolean isFingerPrintEnabled(BaseActivity context) {
        // Both conditions must hold: the hardware must be ready, and the user setting read through
        // the activity's theme modules must be on.
        if (ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE) {
            return context.getThemeModules().isEnableUseFingerPrint(context);
        }
        return false;
    }

    public static boolean isSettingsAppLocked() {
        // True when the locked-apps collection contains the system Settings package.
        return ApplicationModules.getInstant().getDataManager().getAppsLocked().contains("com.android.settings");
    }

    public static void setPreventUninstallApp(boolean isEnabled) {
        // Stored in Paper under a fixed key. The getter reads the same key with false as the
        // default, so an unset value counts as disabled.
        Paper.book().write("KEY_ENABLE_PREVENT_UNINSTALL", isEnabled);
    }

    public static boolean isPreventUninstallApp() {
        return Paper.book().read("KEY_ENABLE_PREVENT_UNINSTALL", false);
    }

    public static boolean isEnableUseDataAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(BaseApplication.getInstance());
    }

    /**
     * Acts only while app lock is enabled. The event tells subscribers that the locked set
     * changed.
     */
    public static void lockSettingsApp() {
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        if (dataManager.isAppLockEnabled()) {
            dataManager.addLocked("com.android.settings");
            EventBus.getDefault().post(Event.APPS_LOCKED_CHANGED);
        }
    }

    /**
     * Returns null on any failure, such as a package that is not installed. The phone app's icon
     * comes from the helper instead of the package manager.
     */
    public static Drawable getIconLauncherOfApp(String packageName) {
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            if (PriorityAppsHelper.isPhoneApp(packageName)) {
                return PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon();
            }
            return packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fills name, package and icon from a PackageInfo. System apps get type 2, and all other apps
     * keep AppEntity's default type.
     */
    @NonNull
    public static AppEntity getAppInfo(PackageManager packageManager, PackageInfo item) {
        AppEntity targetApp = new AppEntity();
        targetApp.setName(item.applicationInfo.loadLabel(packageManager).toString());
        targetApp.setPackageName(item.packageName);
        if (PriorityAppsHelper.isPhoneApp(item.packageName)) {
            targetApp.setIcon(PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon());
        } else {
            targetApp.setIcon(item.applicationInfo.loadIcon(packageManager));
        }
        // FLAG_SYSTEM is bit value 1, so the masked result equals 1 exactly when the flag is set.
        if ((item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            // system app
            targetApp.setAppType(2);
        }
        return targetApp;
    }

    /**
     * Same as the PackageInfo overload but from a resolved activity. The label here comes from the
     * ResolveInfo, and the package and flags come from its activityInfo.
     */
    @NonNull
    public static AppEntity getAppInfo(PackageManager packageManager, ResolveInfo item) {
        AppEntity targetApp = new AppEntity();
        targetApp.setName(item.loadLabel(packageManager).toString());
        targetApp.setPackageName(item.activityInfo.packageName);
        if (PriorityAppsHelper.isPhoneApp(targetApp.getPackageName())) {
            targetApp.setIcon(PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon());
        } else {
            targetApp.setIcon(item.activityInfo.applicationInfo.loadIcon(packageManager));
        }
        if ((item.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            // system app
            targetApp.setAppType(2);
        }
        return targetApp;
    }

    /**
     * Same check as isNullOrEmpty, but for a raw List.
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEnableUseFingerPrint(Context context) {
        FingerPrintStatus status = ThemeAndroidUtils.myFingerPrintStatus(context);
        if (status == FingerPrintStatus.READY_FOR_USE) {
            // Same check as isFingerPrintEnabled, but it reads the setting from the ThemeModules
            // singleton, so any Context works.
            return ThemeModules.getInstance().isEnableUseFingerPrint(context);
        }
        return false;
    }

    public static void checkAndRegisterReceiverNewAppInstalled(Context context) {
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        // Acts only when asking to lock newly installed apps is enabled. Otherwise any existing
        // receiver stays as it is.
        if (dataManager.isAskLockingNewApp()) {
            try {
                // On the first call the field is null or the receiver is not registered. The
                // resulting exception is swallowed so that registration still goes ahead.
                context.getApplicationContext().unregisterReceiver(sNewAppInstalledReceiver);
            } catch (Exception e) {
            }
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // Package broadcasts carry a package: data Uri, so without this scheme the filter
                // would match none of them.
                filter.addDataScheme("package");
                sNewAppInstalledReceiver = new NewAppInstalledReceiver();
                // Registered on the application context so it outlives the calling activity.
                context.getApplicationContext().registerReceiver(sNewAppInstalledReceiver, filter);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null for a null or empty path, or if lookup fails. Below API 24 it gives a file:
     * Uri. From 24 on it looks up a MediaStore content Uri, because passing file: Uris to other
     * apps is rejected there.
     */
    public static Uri getUriFromPath(@NonNull Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT < 24) {
                File file = new File(path);
                uri = Uri.fromFile(file);
            } else {
                uri = getUriFromFile(path, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    private static Uri getUriFromFile(String path, Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Finds MediaStore file rows whose DATA column equals the path, newest first, and reads
        // only the _ID column.
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + "=? ", new String[]{path}, MediaStore.Files.FileColumns.DATE_ADDED + " desc");

        if (cursor == null) {
            return null;
        } else {
            cursor.moveToFirst();
            // On an empty cursor, moveToFirst fails and isAfterLast is true, which means the path
            // has no row yet. A row is then inserted, and the insert's Uri (possibly null) is
            // returned.
            if (cursor.isAfterLast()) {
                cursor.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DATA, path);
                return resolver.insert(MediaStore.Files.getContentUri("external"), values);
            } else {
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                // Appends the found row's id to the external files content Uri.
                Uri uri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(imageId)).build();
                cursor.close();
                return uri;
            }
        }
    }
}
