/*
 * Process-wide application object for the app locker. At startup it builds the shared data
 * modules, sets the locale and multidex, initialises storage, installs a crash handler and
 * registers the new-app receiver. Later it serves as a shared hub: it caches banner ads by unit
 * id, regroups the installed-app list into three public lists, and throttles the full-screen ad.
 * Other code reaches it through the static instance set in onCreate, so that instance is null
 * until onCreate has run.
 */
package com.taldalia.app.locker.applock.fingerprint;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.multidex.MultiDex;

import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.locker.applock.fingerprint.data.prefs.PreferencesHelper;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.CheckPermissions;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utility.SharedPreference;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate and returned by getInstance; it stays null until then.
     */
    private static BaseApplication mInstance;
    public InterstitialAd mOncreateFullAd;
    public boolean mIsOnCreateFullAdAlreadyLoadFalse;
    InstalledAppsHelper installedAppsHelper;
    /**
     * These three lists are shared with callers and rebuilt together by updateGroupApps, so each
     * app sits in at most one of them.
     */
    public List<AppEntity> mSensitiveApps = new ArrayList<>();
    public List<AppEntity> mUserAddApps = new ArrayList<>();
    public List<AppEntity> mSystemApps = new ArrayList<>();
    /**
     * Keyed by ad unit id, so each id holds only one AdView.
     */
    private HashMap<String, AdView> mapCacheBanner = new HashMap<>();
    private final String TAG  = getClass().getSimpleName();
    public static BaseApplication getInstance() {
        return mInstance;
    }
    /**
     * Time of the last full-screen ad shown, on the elapsedRealtime clock; it starts at 0.
     */
    private long timeOpaShow;


    /**
     * Installed as the default handler in onCreate, so it catches crashes on any thread.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            AppLogger.d("Uncaught exception start!");
            ex.printStackTrace();
            // Outside the gallery-vault flavor, the checking service is scheduled to restart 1000
            // ms after the crash. The ELAPSED_REALTIME_WAKEUP alarm can wake the device, and
            // FLAG_ONE_SHOT lets the PendingIntent fire only once.
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                Intent intent = new Intent(getApplicationContext(), AppCheckServices.class);
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1001, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pendingIntent);
            }
            // The process ends with status 2 after the alarm is set, so the restart comes from the
            // alarm.
            System.exit(2);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the saved locale before super, so resources load in
        // that language.
        super.attachBaseContext(LocaleManager.setLocale(base));
        MultiDex.install(this);
    }

    private void initModules() {
        PreferencesHelper preferencesHelper = providePreferencesHelper(this);
        DataManager dataManager = provideDataManager(preferencesHelper);
        ApplicationModules.getInstant().setDataManager(dataManager);
        ApplicationModules.getInstant().setPreferencesHelper(preferencesHelper);
        ApplicationModules.getInstant().setCheckPermissions(CheckPermissions.getInstant());
    }

    private DataManager provideDataManager(PreferencesHelper preferencesHelper) {
        return new DataManager(preferencesHelper);
    }

    private PreferencesHelper providePreferencesHelper(Context context) {
        return new PreferencesHelper(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, so ApplicationModules holds the DataManager and PreferencesHelper before the
        // rest of startup.
        initModules();

        this.mInstance = this;
        AppLogger.init();
        SharedPreference.setPreferenceMode(this, SharedPreference.PreferenceMode.MODE_DEFAULT);
        // Init the paper storage
        Paper.init(this);
        Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
        MyAdUtil.setIsUseAdmobIdTest(false);
        Utils.checkAndRegisterReceiverNewAppInstalled(this);

    }

    /**
     * Adding a second AdView with the same unit id replaces the first one.
     */
    public void addToCached(AdView adView) {
        mapCacheBanner.put(adView.getAdUnitId(), adView);
    }

    public void removeFromCached(AdView adView) {
        mapCacheBanner.remove(adView.getAdUnitId());
    }

    public AdView getAdviewCached(String adUnitId) {
        return mapCacheBanner.get(adUnitId);
    }

    /**
     * The helper is created on the first call and reused after that. On success, the result
     * regroups the lists. On error, nothing happens, so the lists keep their old contents.
     */
    public void getCacheApps() {
        if (installedAppsHelper == null) {
            installedAppsHelper = new InstalledAppsHelper(this, new OnGetInstalledAppResult() {

                @Override
                public void onGetInstalledAppsSuccess(List<AppEntity> apps, boolean isFirstGetApps) {
                    updateGroupApps(apps);
                }

                @Override
                public void onGetInstalledAppsError() {
                }
            });
        }
        installedAppsHelper.getCacheApps();
    }

    public void updateGroupApps(List<AppEntity> appInfoList) {
        // A null list leaves the current groups untouched instead of emptying them.
        if (appInfoList == null) {
            return;
        }
        mSensitiveApps.clear();
        mUserAddApps.clear();
        mSystemApps.clear();

        for (AppEntity app : appInfoList) {
            List<AppEntity> groupApps;
            // Priority wins over type: an app with priority 1 and type 2 goes to the sensitive
            // list, not the system list.
            if (app.getPriority() > 0) {
                groupApps = mSensitiveApps;
            } else if (app.getAppType() == 2) {
                //ignore app system will not show
                if (app.getName().startsWith("com.")) {
                    continue;
                }
                groupApps = mSystemApps;
            } else {
                groupApps = mUserAddApps;
            }
            groupApps.add(app);
        }
    }

    /**
     * Clears the search-ignore flag on every app in all three lists.
     */
    public void resetIgnoreBySearchAll() {
        for (AppEntity appEntity : mSensitiveApps) {
            appEntity.setIgnoreBySearch(false);
        }
        for (AppEntity appEntity : mUserAddApps) {
            appEntity.setIgnoreBySearch(false);
        }
        for (AppEntity appEntity : mSystemApps) {
            appEntity.setIgnoreBySearch(false);
        }
    }

    public boolean isAtleastOneAppGet() {
        return Utils.isNotNullOrEmpty(mSensitiveApps) ||
                Utils.isNotNullOrEmpty(mUserAddApps) ||
                Utils.isNotNullOrEmpty(mSystemApps);
    }

    public void showOncreateFullAd() {
        // Calls less than 500 ms apart are ignored. For example, a call at 1000 ms shows the ad
        // and a call at 1300 ms does nothing.
        if (SystemClock.elapsedRealtime() - timeOpaShow > 500) {
            timeOpaShow = SystemClock.elapsedRealtime();
            mOncreateFullAd.show();
        }
    }

    /**
     * Drops the ad reference and clears the load flag, so the next ad starts from a clean state.
     */
    public void initOnCreateFullAd(){
        if(mOncreateFullAd != null){
            mOncreateFullAd = null;
        }
        mIsOnCreateFullAdAlreadyLoadFalse = false;
    }
}
