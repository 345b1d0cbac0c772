/*
 * Finds which installed package handles SMS, gallery or dialer intents by asking the
 * PackageManager for the activities that resolve each intent. The SMS and gallery lookups use the
 * application's PackageManager, and the dialer checks can also take one passed in. getAppPhoneInfo
 * builds the dialer's AppEntity, and the task scanning installed apps adds it to its list.
 */
package com.taldalia.app.locker.applock.fingerprint.data;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;

import java.util.List;

public class PriorityAppsHelper {
    /**
     * The package lookup skips activities owned by the package with this exact name.
     */
    private static final String EXCEPTION_PACKAGE = "android";

    public static String getDefaultSMSPackage() {
        return getDefaultPackage(getSMSIntent());
    }

    public static String getDefaultGalleryPackage() {
        return getDefaultPackage(getGalleryIntent());
    }

    public static String getDefaultPhonePackage() {
        return getDefaultPackage(new Intent(Intent.ACTION_DIAL));
    }

    private static Intent getSMSIntent() {
        Intent smsIntent = new Intent(Intent.ACTION_MAIN);
        smsIntent.setType("vnd.android-dir/mms-sms");
        return smsIntent;
    }

    private static Intent getGalleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_VIEW);
        galleryIntent.setType("vnd.android.cursor.dir/image");
        return galleryIntent;
    }

    /**
     * Returns the first resolved package other than "android", compared without regard to case.
     * The text "no_package_found" comes back when the list is empty or holds only "android"
     * entries, so callers get a non-null string.
     */
    private static String getDefaultPackage(Intent intent) {
        List<ResolveInfo> resInfos = BaseApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfos) {
            if (!info.activityInfo.packageName.equalsIgnoreCase(EXCEPTION_PACKAGE)) {
                return info.activityInfo.packageName;
            }
        }
        return "no_package_found";
    }

    /**
     * Compares only against the first ACTION_DIAL result. Unlike getDefaultPackage it does not
     * skip the "android" package, and it returns false when no activity handles the intent.
     */
    public static boolean isPhoneApp(String packageName, PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        List<ResolveInfo> resList = pm.queryIntentActivities(intent, 0);

        if (resList.isEmpty()) {
            return false;
        }

        ResolveInfo info = resList.get(0);

        return packageName.equals(info.activityInfo.packageName);
    }

    /**
     * Fills the entity only when some activity handles ACTION_DIAL, using the first result.
     * Otherwise it returns a new AppEntity whose setters were never called.
     */
    public static AppEntity getAppPhoneInfo(PackageManager packageManager) {
        AppEntity appPack = new AppEntity();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            ResolveInfo info = resolveInfos.get(0);
            appPack.setName(info.activityInfo.loadLabel(packageManager).toString());
            appPack.setIcon(info.loadIcon(packageManager));
            appPack.setPackageName(info.activityInfo.packageName);
            appPack.setAppType(1);
            // Marks the entry with Constants.PRIORITY_PHONE_APP.
            appPack.setPriority(Constants.PRIORITY_PHONE_APP);
        }
        return appPack;
    }

    /**
     * Convenience overload that uses the PackageManager from BaseApplication.getInstance().
     */
    public static boolean isPhoneApp(String packageName) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        return isPhoneApp(packageName, pm);
    }
}
