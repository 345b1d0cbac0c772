package com.taldalia.app.locker.applock.fingerprint;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application but keeps the app's static singletons. The ones
 * that keep an earlier test's context (and so its preferences) or server URL are dropped here, as
 * a new process would start without them.
 */
public final class SettingsFreshProcess {

    private SettingsFreshProcess() {
    }

    public static void reset() {
        // ButterKnife ignores clicks until a click's posted re-enable runs; one posted at the end of
        // an earlier test never runs.
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        clear("com.taldalia.app.locker.applock.fingerprint.data.DataManager", "instance");
        clear("com.taldalia.lock.themes.data.preference.PreferencesThemeHelper", "mInstance");
        clear("com.taldalia.lock.themes.data.theme.ThemeHelper", "mInstance");
        clear("com.taldalia.lock.themes.ThemeModules", "mThemeModules");
        clear("com.taldalia.app.locker.applock.fingerprint.data.network.ApiLinkToAppHelper", "mApiHelper");
    }

    private static void clear(String className, String fieldName) {
        set(className, fieldName, null);
    }

    private static void set(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
