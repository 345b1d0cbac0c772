package com.taldalia.app.locker.applock.fingerprint.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the app scan on an AsyncTask worker thread and hands the resulting list to the listener in
 * onPostExecute.
 */
public class GetInstalledAppTask extends AsyncTask<Void, Void, ArrayList<AppEntity>> {
    private static final String TAG = "GetInstalledAppTask";

    /**
     * Used only to reach the PackageManager during the scan. The task keeps this reference for as
     * long as the task object exists.
     */
    private Context mContext;
    private ItfGetInstalledAppListener mListener;

    public interface ItfGetInstalledAppListener {
        void onGetAllAppsSuccess(ArrayList<AppEntity> appList);
    }

    public GetInstalledAppTask(Context context, ItfGetInstalledAppListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Only the launcher-activity scan is used here. Its result list is never null, even when the
     * scan fails.
     */
    @Override
    protected ArrayList<AppEntity> doInBackground(Void... voids) {
        return getAppInstalled2();
    }

    /**
     * Builds entries from every installed package rather than from launchable activities. It skips
     * this app's own package and the package returned by PriorityAppsHelper.isPhoneApp, then
     * appends the phone entry.
     */
    private ArrayList<AppEntity> getAppInstalled() {
        ArrayList<AppEntity> appList = new ArrayList<>();

        try {
            PackageManager pm = mContext.getPackageManager();
            final List<PackageInfo> packages = pm.getInstalledPackages(0);
            if (packages != null && !packages.isEmpty()) {
                for (int i = 0; i < packages.size(); i++) {
                    final PackageInfo p = packages.get(i);
                    try {
                        String packageName = p.packageName;
                        if ("com.taldalia.app.locker.applock.fingerprint".equals(packageName)) {
                            continue;
                        }
                        if (PriorityAppsHelper.isPhoneApp(packageName)) {
                            continue;
                        }
                        // An exception for one package is caught inside the loop, so that package
                        // is logged and skipped and the scan goes on with the rest.
                        appList.add(Utils.getAppInfo(pm, p));
                    } catch (Exception e) {
                        AppLogger.d(e.getMessage());
                        e.printStackTrace();
                    }

                }
                AppEntity appPhoneInfo = PriorityAppsHelper.getAppPhoneInfo(pm);
                appList.add(appPhoneInfo);
            }
        } catch (Exception e) {
            AppLogger.d("error: " + e.getMessage());
        }

        return appList;
    }

    /**
     * Asks the PackageManager for every ACTION_MAIN activity in the LAUNCHER category, with one
     * AppEntity per activity. It leaves out this app's own package and the dialer package and
     * keeps at most one Settings entry. The phone entry from PriorityAppsHelper is added at the
     * end.
     */
    private ArrayList<AppEntity> getAppInstalled2() {
        ArrayList<AppEntity> appList = new ArrayList<>();

        try {
            PackageManager pm = mContext.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
            if (packages != null && !packages.isEmpty()) {
                for (int i = 0; i < packages.size(); i++) {
                    ResolveInfo info = packages.get(i);
                    try {
                        String packageName = info.activityInfo.packageName;
                        if ("com.taldalia.app.locker.applock.fingerprint".equals(packageName)) {
                            continue;
                        }
                        // isPhoneApp queries the ACTION_DIAL activities again on every iteration.
                        // Filtering the dialer here, together with appending getAppPhoneInfo
                        // below, leaves exactly one phone entry when the list is not empty.
                        if (PriorityAppsHelper.isPhoneApp(packageName)) {
                            continue;
                        }
                        AppEntity pack = Utils.getAppInfo(pm, info);
                        // Settings may expose several launcher activities; keep only one entry
                        if ("com.android.settings".equals(pack.getPackageName())) {
                            // Scans the list built so far. If Settings has, for example, three
                            // launcher activities, only the first becomes an entry.
                            if (!existed(appList, "com.android.settings")) {
                                appList.add(pack);
                            }
                        } else {
                            appList.add(pack);
                        }
                    } catch (Exception e) {
                        AppLogger.d(e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Added even if the dialer query found nothing, in which case getAppPhoneInfo
                // returns an AppEntity whose fields were never set. It is skipped entirely when no
                // launcher activities were found.
                AppEntity appPhoneInfo = PriorityAppsHelper.getAppPhoneInfo(pm);
                appList.add(appPhoneInfo);
            }
        } catch (Exception e) {
            AppLogger.d("error: " + e.getMessage());
            e.printStackTrace();
        }

        return appList;
    }

    private boolean existed(List<AppEntity> appList, String settings) {
        for (AppEntity appEntity : appList) {
            if (appEntity.getPackageName().equals(settings)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats a package as a system app when its first signing certificate equals the first
     * certificate of the "android" package. An unknown package name gives false.
     */
    private boolean isSystemApp(PackageManager pm, String p) {
        boolean isSystemApp = false;
        try {
            PackageInfo info = pm.getPackageInfo(p, PackageManager.GET_SIGNATURES);
            PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null) {
                isSystemApp = sys.signatures[0].equals(info.signatures[0]);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isSystemApp;
    }

    /**
     * Sorts in place with String.compareTo, which is case-sensitive. For example, "Zeta" sorts
     * before "alpha" because uppercase letters have lower code points.
     */
    private void sortAbcListApps(ArrayList<AppEntity> appList) {
        Collections.sort(appList, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity lhs, AppEntity rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the main thread. A null listener means the result is dropped.
     */
    @Override
    protected void onPostExecute(ArrayList<AppEntity> appList) {
        super.onPostExecute(appList);
        if (mListener != null) {
            mListener.onGetAllAppsSuccess(appList);
        }
    }
}
