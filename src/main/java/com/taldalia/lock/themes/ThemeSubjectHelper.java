/*
 * Builds the list of lock-screen theme subjects offered to the user and maps subjects to
 * thumbnails and display names. The four static arrays are parallel, so index i in each describes
 * the same bundled theme. initThemes returns the default pattern subject, the five bundled pattern
 * subjects, the default passcode subject and then the five bundled passcode subjects. The two
 * default subjects are built lazily and cached in the shared instance, and their per-theme applied
 * flags come from PreferencesThemeHelper only when they are first built.
 */
package com.taldalia.lock.themes;

import android.content.Context;

import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.data.theme.PasscodeThemeHelper;
import com.taldalia.lock.themes.data.theme.PatternThemeHelper;
import com.taldalia.lock.themes.object.Theme;
import com.taldalia.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class ThemeSubjectHelper {
    /**
     * Created on the first getInstance call, then shared by every caller, together with the cached
     * default subjects.
     */
    private static ThemeSubjectHelper instance;

    /**
     * A new bundled theme needs an entry at the same position in all four arrays, because the
     * loops run to defaultThemeAppIds.length and index the other arrays with the same i.
     */
    private static final String[] defaultThemeAppIds = {
            "com.taldalia.applock.abstracts",
            "com.taldalia.applock.entertainment",
            "com.taldalia.applock.holidays",
            "com.taldalia.applock.nature",
            "com.taldalia.applock.sociallife",
    };

    private static final int[] defaultNameIds = {
            R.string.theme_abstract,
            R.string.theme_entertainment,
            R.string.theme_holidays,
            R.string.theme_nature,
            R.string.theme_sociallife,
    };

    private static final int[] patternThumbIds = {
            R.drawable.abstract_thumb_pattern,
            R.drawable.entertainment_thumb_pattern,
            R.drawable.holidays_thumb_pattern,
            R.drawable.nature_thumb_pattern,
            R.drawable.sociallife_thumb_pattern,
    };

    private static final int[] passcodeThumbIds = {
            R.drawable.abstract_thumb_passcode,
            R.drawable.entertainment_thumb_passcode,
            R.drawable.holidays_thumb_passcode,
            R.drawable.nature_thumb_passcode,
            R.drawable.sociallife_thumb_passcode,
    };

    /**
     * Null until getDefaultPatternThemeSubject or initThemes first runs; after that it is reused
     * and never rebuilt here.
     */
    private ThemeSubject mDefaultPatterns;

    private ThemeSubject mDefaultPassCodes;

    public static ThemeSubjectHelper getInstance() {
        if (instance == null) {
            instance = new ThemeSubjectHelper();
        }
        return instance;
    }

    /**
     * Adds one Theme per entry of PatternThemeHelper's default list, copying its preview image and
     * marking it applied only when that entry is the stored default in pattern mode.
     */
    private void buildDefaultPatternThemes(Context context) {
        mDefaultPatterns = new ThemeSubject();
        mDefaultPatterns.setName(context.getString(R.string.theme_default));
        mDefaultPatterns.setIsThemeDefault(true);
        mDefaultPatterns.setTypeTheme(BaseTheme.TYPE_PATTERN);
        mDefaultPatterns.setThumbDrawId(R.drawable.pattern_preview1);

        ArrayList<Theme> mThemes = new ArrayList<>();
        for (PatternTheme theme: PatternThemeHelper.getInstance().getDefaultThemeSubject()) {
            // indexOf gives the position of the first equal element, so if two entries are equal,
            // both get the first one's index and its applied state.
            int index = PatternThemeHelper.getInstance().getDefaultThemeSubject().indexOf(theme);
            Theme curTheme = new Theme();
            curTheme.setThumbDrawId(theme.getImagePreviewId());
            curTheme.setApplied(isThemeInDefaultApplied(context, index, BaseTheme.TYPE_PATTERN));
            mThemes.add(curTheme);
        }

        mDefaultPatterns.setAllThemes(mThemes);
    }

    /**
     * The context matters only on the first call, when the subject is built; later calls return
     * the cached object whatever context is passed.
     */
    public ThemeSubject getDefaultPatternThemeSubject(Context context) {
        if (mDefaultPatterns == null) {
            buildDefaultPatternThemes(context);
        }
        return mDefaultPatterns;
    }

    /**
     * Mirrors buildDefaultPatternThemes for the passcode list, using passcode type and preview.
     */
    private void buildDefaultPasscodeThemes(Context context) {
        mDefaultPassCodes = new ThemeSubject();
        mDefaultPassCodes.setName(context.getString(R.string.theme_default));
        mDefaultPassCodes.setIsThemeDefault(true);
        mDefaultPassCodes.setTypeTheme(BaseTheme.TYPE_PASSCODE);
        mDefaultPassCodes.setThumbDrawId(R.drawable.passcode_preview1);

        ArrayList<Theme> mThemes = new ArrayList<>();
        for (PasscodeTheme theme: PasscodeThemeHelper.getInstance().getDefaultThemeSubject()) {
            int index = PasscodeThemeHelper.getInstance().getDefaultThemeSubject().indexOf(theme);
            Theme curTheme = new Theme();
            curTheme.setThumbDrawId(theme.getImagePreviewId());
            curTheme.setApplied(isThemeInDefaultApplied(context, index, BaseTheme.TYPE_PASSCODE));
            mThemes.add(curTheme);
        }

        mDefaultPassCodes.setAllThemes(mThemes);
    }

    private PreferencesThemeHelper getPreferencesThemeHelper(Context context) {
        return PreferencesThemeHelper.getInstance(context);
    }

    public int getCurrentTypeTheme(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle();
    }

    /**
     * For example, with a stored style of TYPE_PATTERN and a stored default index of 2, only the
     * pattern entry at index 2 is applied and every passcode entry is not.
     */
    private boolean isThemeInDefaultApplied(Context context, int index, int typeTheme) {
        //check type theme
        if (getCurrentTypeTheme(context) != typeTheme) {
            return false;
        }

        return (getIndexUseThemeDefaults(context) == index);
    }

    public int getIndexUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault();
    }

    public ThemeSubject getDefaultPasscodeThemeSubject(Context context) {
        if (mDefaultPassCodes == null) {
            buildDefaultPasscodeThemes(context);
        }
        return mDefaultPassCodes;
    }

    /**
     * A null subject gives the loading placeholder, and default subjects give the preview image
     * for their type. Any other subject is looked up by app id in the bundled arrays.
     */
    public int getDrawIdByIdTheme(ThemeSubject themeSubject) {
        if (themeSubject == null) return R.drawable.ic_theme_loading;

        if (themeSubject.isThemeDefault()) {
            return (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) ? R.drawable.pattern_preview1 : R.drawable.passcode_preview1;
        } else {
            return getDrawIdByIdTheme(themeSubject.getAppId(), themeSubject.getTypeTheme());
        }
    }

    /**
     * An unknown id falls back to the loading placeholder. Any type other than TYPE_PATTERN picks the
     * passcode thumbnail.
     */
    public int getDrawIdByIdTheme(String id, int tyeTheme) {
        for (int i = 0; i < defaultThemeAppIds.length; i++) {
            if (defaultThemeAppIds[i].equals(id)) {
                return (tyeTheme == BaseTheme.TYPE_PATTERN) ? patternThumbIds[i] : passcodeThumbIds[i];
            }
        }
        return R.drawable.ic_theme_loading;
    }

    /**
     * A matching bundled app id takes priority, so the localized bundled name wins over the
     * subject's own name. Otherwise default subjects show the theme_default string.
     */
    public String getDisplayName(Context context, ThemeSubject themeSubject) {
        for (int i = 0; i < defaultThemeAppIds.length; i++) {
            if (defaultThemeAppIds[i].equals(themeSubject.getAppId())) {
                return context.getString(defaultNameIds[i]);
            }
        }
        return (themeSubject.isThemeDefault()) ? context.getString(R.string.theme_default) : themeSubject.getName();
    }

    /**
     * Always returns 12 entries. The two default subjects are the shared cached instances, while
     * bundled subjects are new objects on each call.
     */
    public ArrayList<ThemeSubject> initThemes(Context context) {
        ArrayList<ThemeSubject> result = new ArrayList();

        result.add(getDefaultPatternThemeSubject(context));
        for (int i = 0; i < defaultThemeAppIds.length; i++) {
            ThemeSubject theme = new ThemeSubject();
            theme.setName(context.getString(defaultNameIds[i]));
            theme.setAppId(defaultThemeAppIds[i]);
            theme.setThumbDrawId(patternThumbIds[i]);
            theme.setTypeTheme(BaseTheme.TYPE_PATTERN);
            result.add(theme);
        }

        result.add(getDefaultPasscodeThemeSubject(context));
        for (int i = 0; i < defaultThemeAppIds.length; i++) {
            ThemeSubject theme = new ThemeSubject();
            theme.setName(context.getString(defaultNameIds[i]));
            theme.setAppId(defaultThemeAppIds[i]);
            theme.setThumbDrawId(passcodeThumbIds[i]);
            theme.setTypeTheme(BaseTheme.TYPE_PASSCODE);
            result.add(theme);
        }

        return result;
    }
}
