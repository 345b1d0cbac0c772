package com.taldalia.app.locker.applock.fingerprint.utils;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

import io.paperdb.Paper;

import java.util.HashMap;

/**
 * Auto-lock time-out: how long an unlocked app (or this app lock) stays unlocked after the user
 * leaves it. The time-out is the int in Paper under Constants.KEY_AUTO_LOCK_TIME_OUT, in
 * milliseconds (AutoLockTimeOutChooserDialogFragment): 0 (default) locks again at once,
 * Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF (-1) keeps it unlocked until the screen turns off
 * (AppCheckServices then clears the times and the unlocked flag).
 */
public class TimeOutUtils {

    private static int getAutoLockTimeOut() {
        return Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0);
    }

    /**
     * Last time (ms) each app was seen unlocked. Kept in memory, loaded from Paper on first use
     * and written back on each change, so it survives a restart of the lock service. Used from
     * the service's timer thread and the main thread, hence the synchronized accessors.
     */
    private static HashMap<String, Long> sLastTimeUnlockedApps;

    private static synchronized HashMap<String, Long> getLastTimeUnlockedApps() {
        if (sLastTimeUnlockedApps == null) {
            sLastTimeUnlockedApps = Paper.book().read(Constants.KEY_HASHMAP_LAST_TIME_UNLOCKED_APP, new HashMap<String, Long>());
        }
        return sLastTimeUnlockedApps;
    }

    /**
     * True while a time stamp (ms) is within the time-out, or, for "until screen off", as long as
     * there is one.
     */
    private static boolean isInTimeOut(Long lastTime) {
        if (lastTime == null) {
            return false;
        }
        int timeOut = getAutoLockTimeOut();
        if (timeOut == Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF) {
            return true;
        }
        return System.currentTimeMillis() - lastTime < timeOut;
    }

    /**
     * This app lock itself: unlocked with the password (KEY_APP_IS_UNLOCKED) and left
     * (KEY_LAST_TIME_USED_APP, saved in BaseActivity.onStop) less than the time-out ago.
     */
    public static boolean isAppLockHasJustBeenUnlocked() {
        boolean isUnlocked = PreferencesThemeHelper.getInstance(BaseApplication.getInstance())
                .getBoolean(Constants.KEY_APP_IS_UNLOCKED, false);
        if (!isUnlocked) {
            return false;
        }
        Long lastTimeUsed = Paper.book().read(Constants.KEY_LAST_TIME_USED_APP, 0L);
        return isInTimeOut(lastTimeUsed);
    }

    /**
     * A locked app is not locked again while it was last seen unlocked less than the time-out ago,
     * or while all apps are marked unlocked.
     */
    public static boolean isAppHasJustBeenUnlocked(String packageName) {
        if (Paper.book().read(Constants.KEY_IS_ALL_APP_UNLOCKED, false)) {
            return true;
        }
        Long lastTime;
        synchronized (TimeOutUtils.class) {
            lastTime = getLastTimeUnlockedApps().get(packageName);
        }
        return isInTimeOut(lastTime);
    }

    /**
     * Records now as the last time the app was seen unlocked.
     */
    public static synchronized void saveLastTimeUnlockedApp(String packageName) {
        if (packageName == null) {
            return;
        }
        HashMap<String, Long> lastTimes = getLastTimeUnlockedApps();
        lastTimes.put(packageName, System.currentTimeMillis());
        Paper.book().write(Constants.KEY_HASHMAP_LAST_TIME_UNLOCKED_APP, lastTimes);
    }

    public static synchronized void clearHashMapLastTimeUnlockedApp() {
        getLastTimeUnlockedApps().clear();
        Paper.book().delete(Constants.KEY_HASHMAP_LAST_TIME_UNLOCKED_APP);
    }

    public static void setIsAllAppUnlocked(boolean isAllAppUnlocked) {
        Paper.book().write(Constants.KEY_IS_ALL_APP_UNLOCKED, isAllAppUnlocked);
    }
}
