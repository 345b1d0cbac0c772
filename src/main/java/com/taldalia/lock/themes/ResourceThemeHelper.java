package com.taldalia.lock.themes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads lock themes out of an installed theme APK through
 * PackageManager.getResourcesForApplication. The resource ids in the returned themes belong to
 * that APK, so they must be resolved with getDrawableFromResId and the same package name.
 * <p>
 * A theme APK names its drawables by theme number n = index + 1:
 * <ul>
 * <li>pattern: {@code pattern_bg<n>}, {@code pattern_preview<n>}, and for the nine nodes k = 0..8
 * (row by row) {@code pattern_icon<n>_<k>} and {@code pattern_icon_active<n>_<k>};</li>
 * <li>passcode: {@code passcode_bg<n>}, {@code passcode_preview<n>}, and for keys k = 0..9 plus
 * k = 10 for cancel {@code passcode_icon<n>_<k>} and {@code passcode_icon_active<n>_<k>}.</li>
 * </ul>
 * Themes are numbered from 1 without gaps: the first n whose background is missing ends the list.
 * The lists are read once per package and kept, so repeated calls return the same objects and
 * indexOf on them works.
 */
public class ResourceThemeHelper {
    private static final String TAG = "ResourceThemeHelper";
    private static ResourceThemeHelper mInstance;

    private HashMap<String, ArrayList<PatternTheme>> mPatternThemes = new HashMap<>();
    private HashMap<String, ArrayList<PasscodeTheme>> mPasscodeThemes = new HashMap<>();

    public static ResourceThemeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ResourceThemeHelper();
        }
        return mInstance;
    }

    /**
     * Null when the package is not installed or has no theme at that index.
     */
    public PatternTheme getPatternThemeApkByIndex(Context context, String packageName, int index) {
        ArrayList<PatternTheme> themes = getAllPatternThemesInApk(context, packageName);
        if (index < 0 || index >= themes.size()) {
            return null;
        }
        return themes.get(index);
    }

    public PasscodeTheme getPasscodeThemeApkByIndex(Context context, String packageName, int index) {
        ArrayList<PasscodeTheme> themes = getAllPasscodeThemesInApk(context, packageName);
        if (index < 0 || index >= themes.size()) {
            return null;
        }
        return themes.get(index);
    }

    /**
     * Empty when the package is not installed or holds no pattern theme. An empty result is not
     * kept, so a theme APK installed later is read on the next call.
     */
    public ArrayList<PatternTheme> getAllPatternThemesInApk(Context context, String packageName) {
        ArrayList<PatternTheme> cached = mPatternThemes.get(packageName);
        if (cached != null) {
            return cached;
        }
        ArrayList<PatternTheme> themes = new ArrayList<>();
        Resources resources = getApkResources(context, packageName);
        if (resources != null) {
            for (int n = 1; ; n++) {
                int bgId = getDrawableId(resources, packageName, "pattern_bg" + n);
                if (bgId == 0) {
                    break;
                }
                PatternTheme theme = new PatternTheme();
                fillBaseTheme(theme, n - 1, BaseTheme.TYPE_PATTERN, packageName, bgId,
                        getDrawableId(resources, packageName, "pattern_preview" + n));
                int[] iconIds = new int[9];
                int[] activeIconIds = new int[9];
                for (int k = 0; k < 9; k++) {
                    iconIds[k] = getDrawableId(resources, packageName, "pattern_icon" + n + "_" + k);
                    activeIconIds[k] = getDrawableId(resources, packageName, "pattern_icon_active" + n + "_" + k);
                }
                theme.setImgIconIds(iconIds);
                theme.setImgActiveIconIds(activeIconIds);
                themes.add(theme);
            }
        }
        if (!themes.isEmpty()) {
            mPatternThemes.put(packageName, themes);
        }
        return themes;
    }

    public ArrayList<PasscodeTheme> getAllPasscodeThemesInApk(Context context, String packageName) {
        ArrayList<PasscodeTheme> cached = mPasscodeThemes.get(packageName);
        if (cached != null) {
            return cached;
        }
        ArrayList<PasscodeTheme> themes = new ArrayList<>();
        Resources resources = getApkResources(context, packageName);
        if (resources != null) {
            for (int n = 1; ; n++) {
                int bgId = getDrawableId(resources, packageName, "passcode_bg" + n);
                if (bgId == 0) {
                    break;
                }
                PasscodeTheme theme = new PasscodeTheme();
                fillBaseTheme(theme, n - 1, BaseTheme.TYPE_PASSCODE, packageName, bgId,
                        getDrawableId(resources, packageName, "passcode_preview" + n));
                int[] iconIds = new int[11];
                int[] activeIconIds = new int[11];
                for (int k = 0; k < 11; k++) {
                    iconIds[k] = getDrawableId(resources, packageName, "passcode_icon" + n + "_" + k);
                    activeIconIds[k] = getDrawableId(resources, packageName, "passcode_icon_active" + n + "_" + k);
                }
                theme.setImgIconIds(iconIds);
                theme.setImgActiveIconIds(activeIconIds);
                themes.add(theme);
            }
        }
        if (!themes.isEmpty()) {
            mPasscodeThemes.put(packageName, themes);
        }
        return themes;
    }

    /**
     * Null when the package is not installed or the id is not one of its drawables.
     */
    public Drawable getDrawableFromResId(Context context, String packageName, int resId) {
        Resources resources = getApkResources(context, packageName);
        if (resources == null) {
            return null;
        }
        try {
            return resources.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            Log.d(TAG, "getDrawableFromResId " + packageName + " " + resId + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * As getDrawableFromResId, with drawableDefault in place of null.
     */
    public Drawable getDrawableFromResId(Context context, String packageName, int resId, Drawable drawableDefault) {
        Drawable drawable = getDrawableFromResId(context, packageName, resId);
        return drawable != null ? drawable : drawableDefault;
    }

    private void fillBaseTheme(BaseTheme theme, int index, int style, String packageName, int bgId, int previewId) {
        theme.setId(index);
        theme.setStyle(style);
        theme.setAppThemeId(packageName);
        theme.setImgBgId(bgId);
        theme.setImagePreviewId(previewId);
    }

    private int getDrawableId(Resources resources, String packageName, String name) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    private Resources getApkResources(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getResourcesForApplication(packageName);
        } catch (Exception e) {
            Log.d(TAG, "getResourcesForApplication " + packageName + ": " + e.getMessage());
            return null;
        }
    }
}
