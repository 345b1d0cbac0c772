/*
 * Keeps the app locker's settings in a PreferencesHelper and hands every caller one lazily built
 * shared instance. Most getter and setter pairs read and write one fixed preference key. The
 * locked-app list and the private-vault photo map are stored as JSON strings, converted by a
 * single Gson instance. The add and remove methods read the whole stored list, change it and write
 * it all back. Two screens save their sort choices as strings and rebuild a SortObj through one
 * shared matcher. The generic key-based accessors pass straight to the same store, so their keys
 * share one space with the named keys.
 */
package com.taldalia.app.locker.applock.fingerprint.data;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.app.locker.applock.fingerprint.data.prefs.PreferencesHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.base.SortObj;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.SortAppDialog;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataManager implements PriorityPackageApps {

    private final static String TAG = "DataManager";

    /**
     * The key text equals the constant's name, so this flag can also be read or written through
     * getBoolean or saveBoolean with that literal.
     */
    private static final String isDeviceAdminScreenShowing = "isDeviceAdminScreenShowing";

    public static final String OPEN_MY_APP_FROM_LOCK_VIEW = "OPEN_MY_APP_FROM_LOCK_VIEW";

    /**
     * Public so other code can reach the same flag through the generic getBoolean and saveBoolean
     * accessors as well as isCurrentAppUnlocked and saveIsCurrentAppUnlocked.
     */
    public static final String isCurrentAppUnlocked = "isCurrentAppUnlocked";

    private static final String previousAppLocked = "previousAppLocked";

    /**
     * Built on the first getInstance call and reused afterwards, so state set through one caller
     * is seen by all others.
     */
    private static DataManager instance;
    private Gson gson;
    private PreferencesHelper mPrefs;

    /**
     * Filled on the first getPriorityApps call and then returned as is, so later calls skip
     * rebuilding it.
     */
    private ArrayList<String> mPriorityApp;

    /**
     * Wraps the application context rather than the caller's context, so the long-lived instance
     * does not hold onto the context passed in. A Context is needed only on the first call; later
     * calls ignore it.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(new PreferencesHelper(context.getApplicationContext()));
        }
        return instance;
    }

    public DataManager(PreferencesHelper prefs) {
        mPrefs = prefs;

        gson = new Gson();
    }

    /**
     * Returns the same mutable list on every call after the first, so any change a caller makes to
     * it is seen by all later callers.
     */
    public ArrayList<String> getPriorityApps() {
        if (mPriorityApp != null) {
            return mPriorityApp;
        }
        mPriorityApp = new ArrayList<>();

        //Setting-store-email-gallery-sms
        mPriorityApp.add("com.android.settings");
        mPriorityApp.add("com.android.vending");
        mPriorityApp.add("com.google.android.gm");
        // gallery and sms are not declared in this class, so they come from PriorityPackageApps;
        // their values are added in this fixed position of the order.
        mPriorityApp.add(gallery);
        mPriorityApp.add(sms);

        //most using
        mPriorityApp.add("com.facebook.orca");
        mPriorityApp.add("com.facebook.katana");
        mPriorityApp.add("com.facebook.lite");
        mPriorityApp.add("com.facebook.mlite");
        mPriorityApp.add("com.zing.zalo");
        mPriorityApp.add("com.whatsapp");
        mPriorityApp.add("com.skype.raider");

        mPriorityApp.add("com.viber.voip");
        mPriorityApp.add("jp.naver.line.android");
        mPriorityApp.add("com.snapchat.android");
        return mPriorityApp;
    }

    /**
     * Reads the stored list directly, so earlier entries are kept even while app lock is disabled.
     * The duplicate check uses the name as given, but the trimmed name
     * is what gets stored.
     */
    public void addLocked(String packageName) {
        ArrayList<String> arrOld = getStoredAppsLocked();
        if (!arrOld.contains(packageName)) {
            arrOld.add(packageName.trim());
            saveAppsLocked(arrOld);
        }
    }

    public void saveLinkToMoreApps(String json) {
        mPrefs.saveString("KEY_LINK_TO_MORE_APPS", json);
    }

    public String getLinkToMoreApps() {
        return mPrefs.getString("KEY_LINK_TO_MORE_APPS", "");
    }

    public void saveRestoreEmail(String email) {
        mPrefs.saveString("RESTORE_EMAIL", email);
    }

    public String getRestoreEmail() {
        return mPrefs.getString("RESTORE_EMAIL");
    }

    /**
     * Replaces the whole stored list with the JSON array of arr. For example, ["a","b"] is stored
     * as the text ["a","b"].
     */
    public void saveAppsLocked(List<String> arr) {
        mPrefs.saveAppsLocked(gson.toJson(arr));
    }

    /**
     * Returns an empty list while app lock is disabled, so code that reads locked apps through
     * this method treats nothing as locked. The stored list itself is left untouched.
     */
    public ArrayList<String> getAppsLocked() {
        if (!isAppLockEnabled()) {
            return new ArrayList<>();
        }
        return getStoredAppsLocked();
    }

    /**
     * Always returns a new mutable list and never null. Missing, empty or unparseable stored text
     * all give an empty list.
     */
    private ArrayList<String> getStoredAppsLocked() {
        String str = mPrefs.getAppsLocked();
        if (!TextUtils.isEmpty(str)) {
            try {
                // Parses into an array rather than a generic List. Stored text of the JSON literal
                // null yields a null array; Arrays.asList then throws, and the catch below turns
                // that into an empty list.
                String[] strArr = gson.fromJson(str, String[].class);
                List<String> iTokenList = Arrays.asList(strArr);
                // Copies into an ArrayList because Arrays.asList is fixed-size, and addLocked and
                // removeLocked need to add and remove entries.
                return new ArrayList<>(iTokenList);
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    public void clearAllDataApp() {
        mPrefs.clearAllData();
    }

    /**
     * Like addLocked, this reads the stored list directly, so other entries are kept while lock
     * is disabled.
     */
    public void removeLocked(String packgage) {
        ArrayList<String> arrLocked = getStoredAppsLocked();
        if (arrLocked != null) {
            arrLocked.remove(packgage);
            // Writes the list back even when the name was not in it, so the stored JSON is
            // rewritten on every call.
            saveAppsLocked(arrLocked);
        }
    }

    public boolean isHideAppAlreadyLocked() {
        return mPrefs.getBoolean("HIDE_APP_ALREADY_LOCKED", false);
    }

    public void setHideAppAlreadyLocked(boolean already) {
        mPrefs.saveBoolean("HIDE_APP_ALREADY_LOCKED", already);
    }

    public boolean isForgegroundServiceStarted() {
        return mPrefs.getBoolean("FORE_GROUND_SERVICE", false);
    }

    public void setForgegroundServiceStarted(boolean startedService) {
        mPrefs.saveBoolean("FORE_GROUND_SERVICE", startedService);
    }

    /**
     * Adds an entry or overwrites one: the id is the map key, so saving id 42 twice keeps only the
     * latest path under "42".
     */
    public void addPhotoToPrivateVault(long id, String path) {
        HashMap<String, String> hashMap = getPhotosInPrivateVault();
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // Keys are stored as decimal strings because the map is String to String and round-trips
        // through JSON, where object keys are text.
        hashMap.put(String.valueOf(id), path);
        savePhotosPrivateVault(hashMap);
    }

    /**
     * Logs the full stored JSON on each call, then parses it with Gson. Empty text gives a new
     * empty map, so callers get a map to add to.
     */
    public HashMap<String, String> getPhotosInPrivateVault() {
        String json = mPrefs.getPhotosPrivateVault();
        AppLogger.d("getPhotosInPrivateVault: " + json);
        if (!MyTextUtils.isEmpty(json)) {
            return gson.fromJson(json, HashMap.class);
        }
        return new HashMap<>();
    }

    /**
     * A null sort object is ignored, leaving the previously saved choice in place.
     */
    public void saveSortObjAllApps(SortObj sortObj) {
        if (sortObj == null) {
            return;
        }
        // Type and condition go under separate keys as their String.valueOf text.
        // updateSortObjByTypeAndCondition later compares against exactly this text.
        mPrefs.saveString("SAVE_SORT_TYPE_ALL_APPS", String.valueOf(sortObj.getType()));
        mPrefs.saveString("SAVE_SORT_CONDITION_ALL_APPS", String.valueOf(sortObj.getCondition()));
    }

    /**
     * Starts from a fresh SortObj and overrides only the fields whose saved text is recognised.
     * Anything else, including nothing saved, keeps SortObj's own defaults.
     */
    public SortObj getCurrSortObjAllApps() {
        SortObj sortObj = new SortObj();

        String currType = mPrefs.getString("SAVE_SORT_TYPE_ALL_APPS");
        String currCondition = mPrefs.getString("SAVE_SORT_CONDITION_ALL_APPS");

        updateSortObjByTypeAndCondition(sortObj, currType, currCondition);
        return sortObj;
    }

    public void saveSortObjLockApps(SortObj sortObj) {
        if (sortObj == null) {
            return;
        }
        mPrefs.saveString("SAVE_SORT_TYPE_LOCK_APPS", String.valueOf(sortObj.getType()));
        mPrefs.saveString("SAVE_SORT_CONDITION_LOCK_APPS", String.valueOf(sortObj.getCondition()));
    }

    /**
     * Shared by the all-apps and lock-apps readers. Matching is by exact string equality with
     * String.valueOf of each constant, so saved text in any other form matches nothing and leaves
     * that field unchanged.
     */
    private void updateSortObjByTypeAndCondition(SortObj sortObj, String currType, String currCondition) {
        // Only BY_SIZE and BY_DATE are recognised as types. Saved text of any other value leaves
        // the type at SortObj's default.
        if (String.valueOf(SortAppDialog.EnumSortApps.BY_SIZE).equals(currType)) {
            sortObj.setType(SortAppDialog.EnumSortApps.BY_SIZE);
        } else if (String.valueOf(SortAppDialog.EnumSortApps.BY_DATE).equals(currType)) {
            sortObj.setType(SortAppDialog.EnumSortApps.BY_DATE);
        }

        // DESCENDING is the only condition that is applied. Any other saved condition keeps
        // SortObj's default condition.
        if (String.valueOf(SortAppDialog.EnumSortApps.DESCENDING).equals(currCondition)) {
            sortObj.setCondition(SortAppDialog.EnumSortApps.DESCENDING);
        }
    }

    public SortObj getCurrSortObjLockApps() {
        SortObj sortObj = new SortObj();

        String currType = mPrefs.getString("SAVE_SORT_TYPE_LOCK_APPS");
        String currCondition = mPrefs.getString("SAVE_SORT_CONDITION_LOCK_APPS");

        updateSortObjByTypeAndCondition(sortObj, currType, currCondition);
        return sortObj;
    }

    public boolean isAlreadySettingAppsToLockDefault() {
        return mPrefs.getBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT");
    }

    public void setAlreadySettingAppsToLockDefault() {
        mPrefs.saveBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT", true);
    }

    public void savePhotosPrivateVault(HashMap<String, String> hashMap) {
        mPrefs.savePhotosPrivateVault(gson.toJson(hashMap));
    }

    public void setNeverShowAgainLibRate(boolean neverAgain) {
        mPrefs.saveBoolean("NEVER_SHOW_AGAIN_LIB_RATE", neverAgain);
    }

    public boolean isNeverShowAgainLibRate() {
        return mPrefs.getBoolean("NEVER_SHOW_AGAIN_LIB_RATE");
    }

    public void setAppLockEnable(boolean isEnable) {
        mPrefs.saveBoolean("ENABLE_APP_LOCK", isEnable);
    }

    /**
     * Reads through getBooleanDefaultTrue, unlike the other flags here, which use getBoolean. The
     * value gates getAppsLocked.
     */
    public boolean isAppLockEnabled() {
        return mPrefs.getBooleanDefaultTrue("ENABLE_APP_LOCK");
    }

    public void setIsAskLockingNewApp(boolean isAsk) {
        mPrefs.saveBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", isAsk);
    }

    public boolean isAskLockingNewApp() {
        FlavorHelper.isGalleryVaultFlavor();
        return mPrefs.getBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", false);
    }

    public int getCurrentThemeIndex() {
        return mPrefs.getInt("CURRENT_THEME_ID");
    }

    public String getDiyPhotos() {
        return mPrefs.getString("DIY_PHOTOS");
    }

    public boolean getAppSetupStatus() {
        return mPrefs.getBoolean("IS_APP_SETUP_FINISHED");
    }

    public void setAppSetupStatus(boolean status) {
        mPrefs.saveBoolean("IS_APP_SETUP_FINISHED", status);
    }

    public void saveIsSuggessGetProversionLater(boolean status) {
        mPrefs.saveBoolean("IS_SUGGESS_PRO_VERSION_LATER", status);
    }

    public boolean isSuggessGetProversionLater() {
        return mPrefs.getBoolean("IS_SUGGESS_PRO_VERSION_LATER", true);
    }

    public void setTimeCountAskGetProversion(int count) {
        mPrefs.saveInt("TIME_COUNT_ASK_GET_PRO_VERSION", count);
    }

    public int getTimeCountAskGetProversion() {
        return mPrefs.getInt("TIME_COUNT_ASK_GET_PRO_VERSION", 0);
    }

    public boolean getSplashScreenStatus() {
        return mPrefs.getBoolean("IS_SPLASH_SCREEN_SHOWN");
    }

    public void setIsSplashScreenShown(boolean status) {
        mPrefs.saveBoolean("IS_SPLASH_SCREEN_SHOWN", status);
    }

    public void saveLockedPassword(String password) {
        mPrefs.saveString("UNLOCK_PASSWORD", password);
    }

    public void setAppIdAppNeedLock(String packageName) {
        mPrefs.saveString("APP_ID_NEED_LOCK", packageName);
    }

    public void saveTimeOpenPackageInstaller() {
        // The preference key is the package name text itself, and the value is the wall-clock time
        // of the call in milliseconds.
        mPrefs.saveLong("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    /**
     * Pairs with saveTimeOpenPackageInstaller. It returns true when the milliseconds elapsed since
     * the saved stamp are below TimeSpan.fromSeconds(1).
     */
    public boolean justOpenPackageInstaller() {
        long lastOpenPackageInstaller = mPrefs.getLong("com.google.android.packageinstaller");
        return System.currentTimeMillis() - lastOpenPackageInstaller < TimeSpan.fromSeconds(1);
    }

    public String getAppIdAppNeedLock() {
        return mPrefs.getString("APP_ID_NEED_LOCK", "");
    }

    public String getLockedPassword() {
        return mPrefs.getString("UNLOCK_PASSWORD");
    }

    /**
     * The generic accessors below go straight to the same preferences, so writing a key used by a
     * named method above, such as "ENABLE_APP_LOCK", changes what that method returns.
     */
    public void saveString(String key, String value) {
        mPrefs.saveString(key, value);
    }

    public String getString(String key) {
        return mPrefs.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return mPrefs.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public void saveInt(String key, int index) {
        mPrefs.saveInt(key, index);
    }

    public void saveLong(String key, long value) {
        mPrefs.saveLong(key, value);
    }

    public long getLong(String key) {
        return mPrefs.getLong(key);
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.saveBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public String getPreviousAppLocked() {
        return mPrefs.getString(previousAppLocked, "");
    }

    public void savePreviousAppLocked(String packageName) {
        mPrefs.saveString(previousAppLocked, packageName);
    }

    public boolean isCurrentAppUnlocked() {
        return mPrefs.getBoolean(isCurrentAppUnlocked, false);
    }

    public void saveIsCurrentAppUnlocked(boolean value) {
        mPrefs.saveBoolean(isCurrentAppUnlocked, value);
    }

    public boolean isDeviceAdminScreenShowing() {
        return mPrefs.getBoolean(isDeviceAdminScreenShowing, false);
    }

    public void saveIsDeviceAdminScreenShowing(boolean value) {
        mPrefs.saveBoolean(isDeviceAdminScreenShowing, value);
    }

    public void saveIsLockIncommingCall(boolean is) {
        mPrefs.saveBoolean("APP_IN_COMMING_CALL", is);
    }

    public boolean isLockIncommingCall() {
        return mPrefs.getBoolean("APP_IN_COMMING_CALL", false);
    }

    public boolean isReShowAppLockInLauncherDevice() {
        return mPrefs.getBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", false);
    }

    public void setIsReShowAppLockInLauncherDevice(boolean is) {
        mPrefs.saveBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", is);
    }

    public void setIsHideAppInLauncherDevice(boolean is) {
        mPrefs.saveBoolean("KEY_APP_ICON_IS_HIDED", is);
    }

    public boolean isHideAppInLauncherDevice() {
        return mPrefs.getBoolean("KEY_APP_ICON_IS_HIDED", false);
    }

    public void setIsUiGuideHideMyAppIsShowing(boolean is) {
        mPrefs.saveBoolean("IS_UI_HIDE_MY_APP_SHOWING", is);
    }

    public boolean isUiGuideHideMyAppIsShowing() {
        return mPrefs.getBoolean("IS_UI_HIDE_MY_APP_SHOWING", false);
    }

    public void saveTreeUri(String treeUri) {
        mPrefs.saveString("TREE_URI", treeUri);
    }

    public String getTreeUri() {
        return mPrefs.getString("TREE_URI", "");
    }

    public void saveSDcardName(String name) {
        mPrefs.saveString("NAME_SDCARD", name);
    }

    public String getSDcardName() {
        return mPrefs.getString("NAME_SDCARD", "");
    }

    public void setIsAskGrantSdcardWrite(boolean is) {
        mPrefs.saveBoolean("IS_ASK_SDCARD_WRITE_PERMISSON", is);
    }

    public boolean isAskGrantSdcardWrite() {
        return mPrefs.getBoolean("IS_ASK_SDCARD_WRITE_PERMISSON", false);
    }

    public boolean isScreenEnableBackgroundOpened() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO", false);
    }

    public void setScreenEnableBackgroundOpen(boolean is) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO", is);
    }

    public boolean isScreenEnableBKgOpenedDialog() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", false);
    }

    public void setScreenEnableBKgOpenedDialog(boolean is) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO_DIALOG", is);
    }
}
