package com.taldalia.app.locker.applock.fingerprint;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application but keeps the app's static singletons. The ones
 * that keep the first test's context (and so its preferences) or server URL are dropped here, as a new process
 * would start without them.
 */
public final class SettingsFreshProcess {

    private SettingsFreshProcess() {
    }

    public static void reset() {
        clear("com.taldalia.app.locker.applock.fingerprint.data.DataManager", "instance");
        clear("com.taldalia.lock.themes.data.preference.PreferencesThemeHelper", "mInstance");
        clear("com.taldalia.lock.themes.data.theme.ThemeHelper", "mInstance");
        clear("com.taldalia.app.locker.applock.fingerprint.data.network.ApiLinkToAppHelper", "mApiHelper");
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
