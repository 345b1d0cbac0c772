/*
 * Keeps lock-screen settings in one private SharedPreferences file named "TohLockThemeSubjects":
 * theme choices, DIY photo lists and theme subjects as caller-supplied JSON strings, passwords, a
 * restore email and several toggles. Many settings come in pairs, a primary key and a matching
 * "_2ND" key, each with its own getter and setter. Every setter takes a fresh editor, puts one
 * value and calls apply(), so the value is visible to readers at once and reaches disk in the
 * background. clearAllData is the one method that uses commit(). Getters return a default when a
 * key is absent: "" for strings, 0 for ints, and a per-key choice for booleans.
 */
package com.taldalia.lock.themes.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferencesThemeHelper {

    private static final String TAG = "PreferencesThemeHelper";

    /**
     * Opened once in the constructor and never reassigned; every getter and setter reads or writes
     * through it.
     */
    private SharedPreferences prefsTheme;

    /**
     * Replaced by each setter with a new editor from edit() and applied before that setter
     * returns, so nothing pending is carried from one call to the next.
     */
    private SharedPreferences.Editor editor;

    /**
     * Filled lazily by getInstance. The constructor keeps only the SharedPreferences, not the
     * Context it was given.
     */
    public static PreferencesThemeHelper mInstance;

    /**
     * Holds whatever JSON string the caller passes; this class neither parses nor validates it.
     */
    public static final String ALL_THEME_SUBJECT = "ALL_THEME_SUBJECT";
    public static final String APP_THEME_ID_SELECTED = "APP_THEME_ID_SELECTED";
    public static final String THEME_INDEX_DIY_SELECTED = "THEME_INDEX_DIY_SELECTED";
    public static final String CURRENT_THEME_STYLE = "CURRENT_THEME_STYLE";

    public static final String INDEX_THEME_DEFAULT = "INDEX_THEME_DEFAULT";

    public static final String IS_USE_THEME_SUBJECT_DEFAULT = "IS_USE_THEME_SUBJECT_DEFAULT";

    /**
     * These three "maybe in future" keys have no "_2ND" twin, unlike most theme keys below.
     */
    public static final String THEME_INDEX_MAYBE_SELECT_IN_FUTURE = "THEME_INDEX_MAYBE_SELECT_IN_FUTURE";
    public static final String THEME_STYLE_MAYBE_SELECT_IN_FUTURE = "THEME_STYLE_MAYBE_SELECT_IN_FUTURE";
    public static final String APP_THEME_ID_MAYBE_SELECT_IN_FUTURE = "APP_THEME_ID_MAYBE_SELECT_IN_FUTURE";

    public static final String THEME_INDEX_SELECTED = "THEME_INDEX_SELECTED";
    /**
     * Private keys can be reached only through their typed methods. Public keys can also be passed
     * to the generic getBoolean, saveBoolean, getInt and saveInt.
     */
    private static final String THEME_INDEX_SELECTED_2ND = "THEME_INDEX_SELECTED_2ND";

    private static final String DIY_PHOTOS_2ND = "DIY_PHOTOS_2ND";

    private static final String THEME_INDEX_DIY_SELECTED_2ND = "THEME_INDEX_DIY_SELECTED_2ND";

    private static final String APP_THEME_ID_SELECTED_2ND = "APP_THEME_ID_SELECTED_2ND";

    public static final String CURRENT_THEME_STYLE_2ND = "CURRENT_THEME_STYLE_2ND";

    private static final String INDEX_THEME_DEFAULT_2ND = "INDEX_THEME_DEFAULT_2ND";

    private static final String IS_USE_THEME_SUBJECT_DEFAULT_2ND = "IS_USE_THEME_SUBJECT_DEFAULT_2ND";

    private static final String UNLOCK_PASSWORD = "UNLOCK_PASSWORD";

    private static final String DIY_PHOTOS = "DIY_PHOTOS";

    private static final String PASSWORD_2ND = "PASSWORD_2ND";

    private static final String RESTORE_EMAIL = "RESTORE_EMAIL";

    private static final String IS_PATTERN_VISIBLE_ON_DRAWING = "IS_PATTERN_VISIBLE_ON_DRAWING";

    private static final String SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN = "SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN";

    public static final String USE_FINGER_PRINT = "USE_FINGER_PRINT";

    public static final String USE_FOR_LOCK_SCREEN = "USE_FOR_LOCK_SCREEN";

    /**
     * Neither selfie key has a dedicated method here, so callers use the generic accessors. getInt
     * does not apply DEFAULT_COUNT_TO_CAPTURE_SELFIE by itself; the caller must pass it as the
     * default.
     */
    public static final String KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD = "KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD";

    public static final String ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD = "ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD";

    public static final int DEFAULT_COUNT_TO_CAPTURE_SELFIE = 3;

    /**
     * The first call fixes the instance, and later calls ignore their context argument. Passing
     * the application context means the file is opened against the app rather than an activity.
     */
    public static PreferencesThemeHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferencesThemeHelper(context.getApplicationContext());
        }
        return mInstance;
    }


    /**
     * Mode 0 is Context.MODE_PRIVATE. All instances opening the same name share one underlying
     * preferences file, so writes through one instance are seen by the others.
     */
    public PreferencesThemeHelper(Context context) {
        prefsTheme = context.getSharedPreferences("TohLockThemeSubjects", 0);
    }

    public void saveAllThemeSubjects(String json) {
        editor = prefsTheme.edit();
        editor.putString(ALL_THEME_SUBJECT, json);
        editor.apply();
    }

    public String getAllThemeSubjects() {
        // Returns "" when nothing has been saved, so callers must treat an empty string as "no
        // subjects" before parsing.
        return prefsTheme.getString(ALL_THEME_SUBJECT, "");
    }

    public void saveApkThemeSelected(String pathPackageThemeName) {
        editor = prefsTheme.edit();
        editor.putString(APP_THEME_ID_SELECTED, pathPackageThemeName);
        editor.apply();
    }

    public void saveApkThemeSelected2nd(String pathPackageThemeName) {
        editor = prefsTheme.edit();
        editor.putString(APP_THEME_ID_SELECTED_2ND, pathPackageThemeName);
        editor.apply();
    }

    public String getApkThemeSelected() {
        // Returns "" when no apk theme has been chosen yet.
        return prefsTheme.getString(APP_THEME_ID_SELECTED, "");
    }

    public String getApkThemeSelected2nd() {
        return prefsTheme.getString(APP_THEME_ID_SELECTED_2ND, "");
    }

    public void saveThemeIndexSelected(int themeIndexSelected) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_SELECTED, themeIndexSelected);
        editor.apply();
    }

    public int getThemeIndexSelected() {
        // Defaults to 0, so an unset index cannot be told apart from a saved index of 0.
        return prefsTheme.getInt(THEME_INDEX_SELECTED, 0);
    }

    public void saveThemeIndexSelected2nd(int themeIndexSelected) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_SELECTED_2ND, themeIndexSelected);
        editor.apply();
    }

    public int getThemeIndexSelected2nd() {
        return prefsTheme.getInt(THEME_INDEX_SELECTED_2ND, 0);
    }

    public void saveDiyIndexSelect(int index) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_DIY_SELECTED, index);
        editor.apply();
    }

    public void saveDiyIndexSelect2nd(int index) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_DIY_SELECTED_2ND, index);
        editor.apply();
    }

    public int getDiyIndexSelect() {
        return prefsTheme.getInt(THEME_INDEX_DIY_SELECTED, 0);
    }

    public int getDiyIndexSelect2nd() {
        return prefsTheme.getInt(THEME_INDEX_DIY_SELECTED_2ND, 0);
    }

    public void setCurrentThemeStyle(int currentThemeStyle) {
        editor = prefsTheme.edit();
        editor.putInt(CURRENT_THEME_STYLE, currentThemeStyle);
        editor.apply();
    }

    public void setCurrentThemeStyle2nd(int currentThemeStyle) {
        editor = prefsTheme.edit();
        editor.putInt(CURRENT_THEME_STYLE_2ND, currentThemeStyle);
        editor.apply();
    }

    public int getCurrentThemeStyle() {
        // The style is stored as a plain int; its meaning is left entirely to callers, and an
        // unset style reads as 0.
        return prefsTheme.getInt(CURRENT_THEME_STYLE, 0);
    }

    public int getCurrentThemeStyle2nd() {
        return prefsTheme.getInt(CURRENT_THEME_STYLE_2ND, 0);
    }

    public void saveApkThemeMaybeSelectInFuture(String pathPackageThemeName) {
        editor = prefsTheme.edit();
        editor.putString(APP_THEME_ID_MAYBE_SELECT_IN_FUTURE, pathPackageThemeName);
        editor.apply();
    }

    public String getApkThemeMaybeSelectInFuture() {
        return prefsTheme.getString(APP_THEME_ID_MAYBE_SELECT_IN_FUTURE, "");
    }

    public void saveLockedPassword(String password) {
        // Only the method name is logged, never the password value.
        Log.w(TAG, "saveLockedPassword");
        editor = prefsTheme.edit();
        editor.putString(UNLOCK_PASSWORD, password);
        editor.apply();
    }

    public void save2ndPassword(String password) {
        Log.w(TAG, "save2ndPassword");
        editor = prefsTheme.edit();
        editor.putString(PASSWORD_2ND, password);
        editor.apply();
    }

    public String get2ndPassword() {
        return prefsTheme.getString(PASSWORD_2ND, "");
    }

    public String getLockedPassword() {
        // Returns "" when no password has been saved. The primary password uses UNLOCK_PASSWORD,
        // while the second uses PASSWORD_2ND rather than an UNLOCK_PASSWORD_2ND key.
        return prefsTheme.getString(UNLOCK_PASSWORD, "");
    }

    public void saveDiyPhoto(String json) {
        editor = prefsTheme.edit();
        editor.putString(DIY_PHOTOS, json);
        editor.apply();
    }

    public void saveDiyPhoto2nd(String json) {
        editor = prefsTheme.edit();
        editor.putString(DIY_PHOTOS_2ND, json);
        editor.apply();
    }

    public String getDiyPhoto() {
        // Returns the saved JSON, or "" if no DIY photos have been stored.
        return prefsTheme.getString(DIY_PHOTOS, "");
    }

    public String getDiyPhoto2nd() {
        return prefsTheme.getString(DIY_PHOTOS_2ND, "");
    }

    public void saveThemeIndexMaybeSelectInFuture(int indexTheme) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_INDEX_MAYBE_SELECT_IN_FUTURE, indexTheme);
        editor.apply();
    }

    public int getThemeIndexMaybeSelectInFuture() {
        // Like the other index getters, this falls back to 0 when the key is missing.
        return prefsTheme.getInt(THEME_INDEX_MAYBE_SELECT_IN_FUTURE, 0);
    }

    public void saveThemeTypeMaybeSelectInFuture(int themeStyle) {
        editor = prefsTheme.edit();
        editor.putInt(THEME_STYLE_MAYBE_SELECT_IN_FUTURE, themeStyle);
        editor.apply();
    }

    public int getThemeTypeMaybeSelectInFuture() {
        return prefsTheme.getInt(THEME_STYLE_MAYBE_SELECT_IN_FUTURE, 0);
    }

    public void saveIsUseThemeDefault(boolean isUseDefaultTheme) {
        editor = prefsTheme.edit();
        editor.putBoolean(IS_USE_THEME_SUBJECT_DEFAULT, isUseDefaultTheme);
        editor.apply();
    }

    public void saveIsUseThemeDefault2nd(boolean isUseDefaultTheme) {
        editor = prefsTheme.edit();
        editor.putBoolean(IS_USE_THEME_SUBJECT_DEFAULT_2ND, isUseDefaultTheme);
        editor.apply();
    }

    public boolean isUseThemeDefault() {
        // Defaults to true, so on a fresh file the default theme counts as in use until
        // saveIsUseThemeDefault(false) is called. The second slot behaves the same way.
        return prefsTheme.getBoolean(IS_USE_THEME_SUBJECT_DEFAULT, true);
    }

    public boolean isUseThemeDefault2nd() {
        return prefsTheme.getBoolean(IS_USE_THEME_SUBJECT_DEFAULT_2ND, true);
    }

    public void saveIndexUseThemeDefault(int index) {
        editor = prefsTheme.edit();
        editor.putInt(INDEX_THEME_DEFAULT, index);
        editor.apply();
    }

    public void saveIndexUseThemeDefault2nd(int index) {
        editor = prefsTheme.edit();
        editor.putInt(INDEX_THEME_DEFAULT_2ND, index);
        editor.apply();
    }

    public int getIndexUseThemeDefault() {
        // This is the index within the default themes and is separate from THEME_INDEX_SELECTED.
        // Both read 0 when unset.
        return prefsTheme.getInt(INDEX_THEME_DEFAULT, 0);
    }

    public int getIndexUseThemeDefault2nd() {
        return prefsTheme.getInt(INDEX_THEME_DEFAULT_2ND, 0);
    }

    public void saveRestoreEmail(String restoreEmail) {
        editor = prefsTheme.edit();
        editor.putString(RESTORE_EMAIL, restoreEmail);
        editor.apply();
    }

    public String getRestoreEmail() {
        // Returns "" when no restore email is stored.
        return prefsTheme.getString(RESTORE_EMAIL, "");
    }

    public boolean isPatternVisibleOnDrawing() {
        // Goes through the generic getBoolean with a default of true, so the pattern is drawn
        // visibly unless explicitly turned off.
        return getBoolean(IS_PATTERN_VISIBLE_ON_DRAWING, true);
    }

    public void setIsPatternVisibleOnDrawing(boolean isPatternVisibleOnDrawing) {
        saveBoolean(IS_PATTERN_VISIBLE_ON_DRAWING, isPatternVisibleOnDrawing);
    }

    public boolean getBoolean(String key) {
        // Uses false as the default. For example, getBoolean(USE_FINGER_PRINT) returns the same
        // value as isEnableUseFingerPrint().
        return prefsTheme.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefsTheme.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean booleanValue) {
        // Writes any boolean key. Passing a key that already holds a different type replaces the
        // old value with a boolean.
        editor = prefsTheme.edit();
        editor.putBoolean(key, booleanValue);
        editor.apply();
    }

    public void saveIsUseFingerPrint(boolean isUse) {
        editor = prefsTheme.edit();
        editor.putBoolean(USE_FINGER_PRINT, isUse);
        editor.apply();
    }

    public boolean isEnableUseFingerPrint() {
        // Fingerprint use is off until saveIsUseFingerPrint(true) is called.
        return prefsTheme.getBoolean(USE_FINGER_PRINT, false);
    }
    public void saveIsUseForLockScreen(boolean isUse) {
        editor = prefsTheme.edit();
        editor.putBoolean(USE_FOR_LOCK_SCREEN, isUse);
        editor.apply();
    }
    public boolean IsUseForLockScreen() {
        // Reads false until saveIsUseForLockScreen(true) has been called.
        return prefsTheme.getBoolean(USE_FOR_LOCK_SCREEN, false);
    }

    public void clearAllData() {
        // Removes every key in this file, including passwords, theme choices and DIY photos.
        // commit() writes synchronously before returning, and its boolean result is discarded.
        // Afterwards every getter returns its default; for example, isUseThemeDefault() becomes
        // true again, while mInstance stays usable.
        editor = prefsTheme.edit();
        editor.clear().commit();
    }

    public boolean isShowFingerPrintViewOnUnlockScreen() {
        // Defaults to true, unlike the fingerprint-use flag, so the fingerprint view shows until
        // it is explicitly hidden.
        return prefsTheme.getBoolean(SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, true);
    }

    public void setShowFingerPrintViewOnUnlockScreen(boolean isShow) {
        editor = prefsTheme.edit();
        editor.putBoolean(SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN, isShow);
        editor.apply();
    }

    public int getInt(String key, int valueDefault) {
        // The caller chooses the fallback, for example DEFAULT_COUNT_TO_CAPTURE_SELFIE (3) for the
        // selfie count key.
        return prefsTheme.getInt(key, valueDefault);
    }
    public void saveInt(String key, int value) {
        // Uses the same fresh-editor-then-apply() pattern as the typed int setters.
        editor = prefsTheme.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
