/*
 * Manages lock-screen theme choice and lock settings, and keeps all of them in preferences through
 * PreferencesThemeHelper. Theme subjects come from a JSON cache or from a remote API call. In both
 * cases the built-in default pattern and passcode subjects are put in front of the list. Applying
 * a subject writes its type, a default flag, and either the default index or the apk id and index,
 * and getCurrentThemeIndex and isThemeApplied read these back, so they must be written together.
 * Each "2nd" method does the same as its plain twin but on its own preference keys. Drawables and
 * theme lists for apk subjects come from ResourceThemeHelper, and those for default subjects from
 * PatternThemeHelper or PasscodeThemeHelper.
 */
package com.taldalia.lock.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.data.theme.PasscodeThemeHelper;
import com.taldalia.lock.themes.data.theme.PatternThemeHelper;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.taldalia.lock.themes.object.Theme;
import com.taldalia.lock.themes.object.ThemeSubject;
import com.taldalia.lock.themes.remote.ApiTohThemeHelper;
import com.taldalia.lock.themes.remote.core.ApiThemeListener;
import com.taldalia.lock.themes.remote.core.ThemeSubjectsCallBack;
import com.taldalia.lock.themes.remote.response.ResponseThemes;
import com.taldalia.lock.themes.utils.ThemeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The only instance state is the Gson object, and every selection value is read through the
 * preferences helper on each call, so separate instances see the same stored data.
 */
public class ThemeModules {

    /**
     * Created on the first getInstance call and then reused; the constructor is also public, so
     * other instances can be made directly.
     */
    private static ThemeModules mThemeModules;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Used both to parse the cached subject JSON and to write the list saved by
     * saveAllThemesToCache, so the two sides always share the same ThemeSubject field layout.
     */
    private Gson mGson;

    public static ThemeModules getInstance() {
        if (mThemeModules == null) {
            mThemeModules = new ThemeModules();
        }
        return mThemeModules;
    }

    public ThemeModules() {
        mGson = new Gson();
    }

    /**
     * With an empty or unreadable cache the list comes from initThemes. Otherwise the defaults are
     * inserted at index 0: first passcode, then pattern, which pushes the passcode one down.
     * Example: cache [A, B] becomes [patternDefault, passcodeDefault, A, B].
     */
    public ArrayList<ThemeSubject> cacheThemeSubjects(Context context) {
        ArrayList<ThemeSubject> cacheThemeSubjects = getCacheThemeSubjects(context);
        if (cacheThemeSubjects.isEmpty()) {
            cacheThemeSubjects.addAll(ThemeSubjectHelper.getInstance().initThemes(context));
        } else {
            cacheThemeSubjects.add(0, ThemeSubjectHelper.getInstance().getDefaultPasscodeThemeSubject(context));
            cacheThemeSubjects.add(0, ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(context));
        }
        return cacheThemeSubjects;
    }


    /**
     * Returns an empty list on an empty string or on any parse error, and the caller reads that as
     * "no cache". The parsed array is copied into a new ArrayList because Arrays.asList is
     * fixed-size and the caller later calls add(0, ...) on the result.
     */
    private ArrayList<ThemeSubject> getCacheThemeSubjects(Context context) {
        ArrayList<ThemeSubject> themeSubjects = new ArrayList<>();
        try {
            String themeSubjectsJson = getPreferencesThemeHelper(context).getAllThemeSubjects();
            if (!TextUtils.isEmpty(themeSubjectsJson)) {
                List<ThemeSubject> list = Arrays.asList(
                        mGson.fromJson(themeSubjectsJson, ThemeSubject[].class));
                themeSubjects = new ArrayList<>(list);
            }
        } catch (Exception e) {
            // A malformed or incompatible JSON string ends up here, and the method falls through
            // to return the empty list.
            Log.d(TAG, "getAllThemeSubjects error: " + e.getMessage());
        }
        return themeSubjects;
    }

    /* get all theme subjects (including the default theme subjects) */
    public void getRemoteThemeSubjects(final Context context, String appId, final ThemeSubjectsCallBack callBack) {
        // With no connection nothing is requested and callBack is never called. It is also not
        // called from onFailure or after an exception in onSuccess.
        if (ThemeUtils.isConnectInternet(context)) {
            ApiTohThemeHelper.getInstance().allThemes(appId, new ApiThemeListener<ResponseThemes>() {
                @Override
                public void onSuccess(ResponseThemes responseThemes, String... msg) {
                    try {
                        // Each subject is tagged with its type before caching, because both kinds
                        // are stored in one array and later code branches on getTypeTheme to tell
                        // them apart.
                        for (ThemeSubject subject : responseThemes.getPasscode()) {
                            subject.setTypeTheme(BaseTheme.TYPE_PASSCODE);
                        }
                        for (ThemeSubject subject : responseThemes.getPattern()) {
                            subject.setTypeTheme(BaseTheme.TYPE_PATTERN);
                        }
                        // The cache is written before the defaults are inserted, so the stored
                        // JSON holds only remote subjects, and cacheThemeSubjects adds the
                        // defaults again when it reads.
                        saveAllThemesToCache(context, responseThemes.getPasscode(), responseThemes.getPattern());
                        responseThemes.getPasscode().add(0, ThemeSubjectHelper.getInstance().getDefaultPasscodeThemeSubject(context));
                        responseThemes.getPattern().add(0, ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(context));
                        if (callBack != null) {
                            // The pattern list is passed first and the passcode list second, each
                            // now starting with its default subject.
                            callBack.onComplete(responseThemes.getPattern(), responseThemes.getPasscode());
                        }

                    } catch (Exception e) {
                        Log.d(TAG, "getAllThemes ERROR: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });

        }
    }

    public int getPreviewOfThemeSubject(ThemeSubject themeSubject) {
        return ThemeSubjectHelper.getInstance().getDrawIdByIdTheme(themeSubject);
    }

    /**
     * Passcode subjects are stored first, then pattern subjects, all in one JSON array; their
     * typeTheme field tells them apart after reload.
     */
    private void saveAllThemesToCache(Context context, ArrayList<ThemeSubject> passcodes, ArrayList<ThemeSubject> patterns) {
        ArrayList<ThemeSubject> allThemesSubject = new ArrayList<>();
        allThemesSubject.addAll(passcodes);
        allThemesSubject.addAll(patterns);
        getPreferencesThemeHelper(context).saveAllThemeSubjects(mGson.toJson(allThemesSubject));
    }

    /**
     * For a default subject, this stores the default index and clears the apk id to "", and the
     * non-default index is left as it was. For an apk subject, it stores the apk id and the
     * non-default index, and the default index is left as it was. A null subject throws
     * NullPointerException before anything is written.
     */
    public void saveApplyLockTheme(Context context, ThemeSubject subject, int indexSelectInSubject) throws NullPointerException {
        setCurrentTypeTheme(context, subject.getTypeTheme());
        if (subject.isThemeDefault()) {
            setUseThemeDefaults(context, true);
            setIndexUseThemeDefaults(context, indexSelectInSubject);
            saveApkThemeSelected(context, "");
        } else {
            setUseThemeDefaults(context, false);
            saveApkThemeSelected(context, subject.getAppId());
            saveThemeIndexSelected(context, indexSelectInSubject);
        }
    }

    /**
     * Same steps as saveApplyLockTheme, but on the 2nd keys, so the two selections never overwrite
     * each other.
     */
    public void saveApplyLockTheme2nd(Context context, ThemeSubject subject, int indexSelectInSubject) throws NullPointerException {
        setCurrentTypeTheme2nd(context, subject.getTypeTheme());
        if (subject.isThemeDefault()) {
            setUseThemeDefaults2nd(context, true);
            setIndexUseThemeDefaults2nd(context, indexSelectInSubject);
            saveApkThemeSelected2nd(context, "");
        } else {
            setUseThemeDefaults2nd(context, false);
            saveApkThemeSelected2nd(context, subject.getAppId());
            saveThemeIndexSelected2nd(context, indexSelectInSubject);
        }
    }

    //data all theme default
    public void setUseThemeDefaults(Context context, boolean isUseThemeDefault) {
        getPreferencesThemeHelper(context).saveIsUseThemeDefault(isUseThemeDefault);
    }

    public void setUseThemeDefaults2nd(Context context, boolean isUseThemeDefault) {
        getPreferencesThemeHelper(context).saveIsUseThemeDefault2nd(isUseThemeDefault);
    }

    /**
     * This flag decides which of the two stored indexes getCurrentThemeIndex returns.
     */
    public boolean isUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).isUseThemeDefault();
    }

    public void setIndexUseThemeDefaults(Context context, int index) {
        getPreferencesThemeHelper(context).saveIndexUseThemeDefault(index);
    }

    public int getIndexUseThemeDefaults(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault();
    }


    //data apk theme selected
    public void saveApkThemeSelected(Context context, String appId) {
        // An empty string is stored when a default subject is applied; isThemeApplied compares
        // against this value.
        getPreferencesThemeHelper(context).saveApkThemeSelected(appId);
    }

    public String getApkThemeSelected(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeSelected();
    }

    public void saveThemeIndexSelected(Context context, int index) {
        getPreferencesThemeHelper(context).saveThemeIndexSelected(index);
    }

    //data all theme default

    public boolean isUseThemeDefaults2nd(Context context) {
        return getPreferencesThemeHelper(context).isUseThemeDefault2nd();
    }

    public void setIndexUseThemeDefaults2nd(Context context, int index) {
        getPreferencesThemeHelper(context).saveIndexUseThemeDefault2nd(index);
    }

    public int getIndexUseThemeDefaults2nd(Context context) {
        return getPreferencesThemeHelper(context).getIndexUseThemeDefault2nd();
    }

    //data apk theme selected

    public void saveApkThemeSelected2nd(Context context, String appId) {
        getPreferencesThemeHelper(context).saveApkThemeSelected2nd(appId);
    }

    public String getApkThemeSelected2nd(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeSelected2nd();
    }

    public void saveThemeIndexSelected2nd(Context context, int index) {
        getPreferencesThemeHelper(context).saveThemeIndexSelected2nd(index);
    }

    //data diy theme cache select
    public DiyTheme getDiyThemeSelect(Context context) {
        // Reads through ThemeHelper rather than the preferences helper, so where the DIY theme
        // comes from depends on that class.
        return getThemeHelper(context).getDiyThemeSelect(context);
    }

    public void saveIndexDiyThemeSelect(Context context, int index) {
        // Calls PreferencesThemeHelper.getInstance directly, which is the same call
        // getPreferencesThemeHelper makes.
        PreferencesThemeHelper.getInstance(context).saveDiyIndexSelect(index);
    }

    public int getIndexDiyThemeSelect(Context context) {
        return PreferencesThemeHelper.getInstance(context).getDiyIndexSelect();
    }

    //data second diy theme cache select
    public int getIndexDiyThemeSelect2nd(Context context) {
        return PreferencesThemeHelper.getInstance(context).getDiyIndexSelect2nd();
    }



    public ThemeHelper getThemeHelper(Context context) {
        return ThemeHelper.getInstance(context);
    }

    public int getThemeIndexSelected(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexSelected();
    }

    public int getThemeIndexSelected2nd(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexSelected2nd();
    }

    /**
     * Stores the subject's apk id, index and type under separate pending keys. It does not change
     * the applied selection read by getCurrentThemeIndex or isThemeApplied.
     */
    public void saveApkThemeMaybeApplyInFuture(Context context, ThemeSubject themeSubject, int themeIndex) {
        saveApkThemeMaybeSelectInFuture(context, themeSubject.getAppId());
        saveThemeIndexMaybeSelectInFuture(context, themeIndex);
        saveThemeTypeMaybeSelectInFuture(context, themeSubject.getTypeTheme());
    }

    public void saveApkThemeMaybeSelectInFuture(Context context, String themeSubJectId) {
        getPreferencesThemeHelper(context).saveApkThemeMaybeSelectInFuture(themeSubJectId);
    }

    public String getApkThemeMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getApkThemeMaybeSelectInFuture();
    }

    public void saveThemeIndexMaybeSelectInFuture(Context context, int themeIndex) {
        getPreferencesThemeHelper(context).saveThemeIndexMaybeSelectInFuture(themeIndex);
    }

    public int getThemeIndexMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getThemeIndexMaybeSelectInFuture();
    }

    public void saveThemeTypeMaybeSelectInFuture(Context context, int themeType) {
        getPreferencesThemeHelper(context).saveThemeTypeMaybeSelectInFuture(themeType);
    }

    public int getThemeTypeMaybeSelectInFuture(Context context) {
        return getPreferencesThemeHelper(context).getThemeTypeMaybeSelectInFuture();
    }

    public void clearAllDataThemes(Context context) {
        // Which keys are cleared is decided by PreferencesThemeHelper.clearAllData.
        getPreferencesThemeHelper(context).clearAllData();
    }

    public PatternTheme getCurrPatternThemeDefault(Context context) {
        // Always looks up the stored default index, even when isUseThemeDefaults is false, so the
        // caller must check the flag if that matters.
        return PatternThemeHelper.getInstance().getThemeDefaultByIndex(getIndexUseThemeDefaults(context));
    }

    public int getCurrentTypeTheme(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle();
    }

    public int getCurrentTypeTheme2nd(Context context) {
        return getPreferencesThemeHelper(context).getCurrentThemeStyle2nd();
    }

    public void setCurrentTypeTheme(Context context, int typeTheme) {
        getPreferencesThemeHelper(context).setCurrentThemeStyle(typeTheme);
    }

    public void setCurrentTypeTheme2nd(Context context, int typeTheme) {
        getPreferencesThemeHelper(context).setCurrentThemeStyle2nd(typeTheme);
    }

    /**
     * Picks the index that belongs to the kind of theme in use. Example: default flag true with
     * default index 1 and selected index 4 returns 1; with the flag false it returns 4.
     */
    public int getCurrentThemeIndex(Context context) {
        if (isUseThemeDefaults(context)) {
            return getIndexUseThemeDefaults(context);
        } else {
            return getThemeIndexSelected(context);
        }
    }

    public int getCurrentThemeIndex2nd(Context context) {
        if (isUseThemeDefaults2nd(context)) {
            return getIndexUseThemeDefaults2nd(context);
        } else {
            return getThemeIndexSelected2nd(context);
        }
    }

    /**
     * The selected index is always written, and the default index is written too when the default
     * flag is set. Example: flag true and index 3 set both keys to 3; flag false sets only the
     * selected index.
     */
    public void setCurrentThemeIndex(Context context, int currentThemeIndex) {
        if (isUseThemeDefaults(context)) {
            setIndexUseThemeDefaults(context, currentThemeIndex);
        }
        saveThemeIndexSelected(context, currentThemeIndex);
    }

    public void setCurrentThemeIndex2nd(Context context, int currentThemeIndex) {
        if (isUseThemeDefaults2nd(context)) {
            setIndexUseThemeDefaults2nd(context, currentThemeIndex);
        }
        saveThemeIndexSelected2nd(context, currentThemeIndex);
    }

    /**
     * Uses the stored apk id and selected index without checking isUseThemeDefaults, so the caller
     * decides when an apk theme applies.
     */
    public PatternTheme getPatternThemeApkSelected(Context context) {
        String apkThemeSelected = getApkThemeSelected(context);
        int themeIndexSelected = getThemeIndexSelected(context);
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, apkThemeSelected, themeIndexSelected);
    }

    public PatternTheme getPatternThemeApkSelected2nd(Context context) {
        String apkThemeSelected2nd = getApkThemeSelected2nd(context);
        int themeIndexSelected2nd = getThemeIndexSelected2nd(context);
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, apkThemeSelected2nd, themeIndexSelected2nd);
    }

    public PasscodeTheme getPasscodeThemeApkSelected(Context context) {
        String apkThemeSelected = getApkThemeSelected(context);
        int themeIndexSelected = getThemeIndexSelected(context);
        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, apkThemeSelected, themeIndexSelected);
    }

    public PasscodeTheme getPasscodeThemeApkSelected2nd(Context context) {
        String apkThemeSelected2nd = getApkThemeSelected2nd(context);
        int themeIndexSelected2nd = getThemeIndexSelected2nd(context);

        // Same lookup as getPasscodeThemeApkSelected, but with the 2nd apk id and index.
        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, apkThemeSelected2nd, themeIndexSelected2nd);
    }

    public String getLockedPassword(Context context) {
        return getPreferencesThemeHelper(context).getLockedPassword();
    }

    public void setLockedPassword(Context context, String lockedPassword) {
        getPreferencesThemeHelper(context).saveLockedPassword(lockedPassword);
    }

    public void save2ndPassword(Context context, String password) {
        getPreferencesThemeHelper(context).save2ndPassword(password);
    }

    public String get2ndPassword(Context context) {
        return getPreferencesThemeHelper(context).get2ndPassword();
    }

    //save path from diy theme
    public void saveDiyPhoto(Context context, String pathDiy) {
        getPreferencesThemeHelper(context).saveDiyPhoto(pathDiy);
    }

    //save path from second diy theme
    public void saveDiyPhoto2nd(Context context, String pathDiy) {
        getPreferencesThemeHelper(context).saveDiyPhoto2nd(pathDiy);
    }


    public String getDiyPhoto(Context context) {
        return getPreferencesThemeHelper(context).getDiyPhoto();
    }

    public String getDiyPhoto2nd(Context context) {
        return getPreferencesThemeHelper(context).getDiyPhoto2nd();
    }

    public void saveRestoreEmail(Context context, String email) {
        getPreferencesThemeHelper(context).saveRestoreEmail(email);
    }

    public String getRestoreEmail(Context context) {
        return getPreferencesThemeHelper(context).getRestoreEmail();
    }

    public boolean isPatternVisibleOnDrawing(Context context) {
        return getPreferencesThemeHelper(context).isPatternVisibleOnDrawing();
    }

    public void setIsPatternVisibleOnDrawing(Context context, boolean isPatternVisibleOnDrawing) {
        getPreferencesThemeHelper(context).setIsPatternVisibleOnDrawing(isPatternVisibleOnDrawing);
    }

    public boolean isHasEmailRecoverPassword(Context context) {
        // Relies on getRestoreEmail returning a non-null string; any non-empty value, even
        // whitespace, counts as having a recovery email.
        return !getRestoreEmail(context).isEmpty();
    }

    /**
     * The checks run in order: default pattern by index, default passcode by index, then apk
     * pattern. If the apk lookup returns null, control falls through to the passcode check, which
     * does not match a pattern subject, and so ends at the bundled background.
     */
    public Drawable getDrawableBkgOfThemeSubject(Context context, ThemeSubject themeSubject, int themeIndex) throws NullPointerException {
        if (themeSubject.isThemeDefault() && themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
            // Here the index selects among built-in default themes, so it must be in range for
            // PatternThemeHelper's default list.
            return ContextCompat.getDrawable(context, PatternThemeHelper.getInstance().getThemeDefaultByIndex(themeIndex).getImgBgId());

        } else if (themeSubject.isThemeDefault() && BaseTheme.TYPE_PASSCODE == themeSubject.getTypeTheme()) {
            return ContextCompat.getDrawable(context, PasscodeThemeHelper.getInstance().getThemeDefaultByIndex(themeIndex).getImgBgId());

        } else if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
            PatternTheme themeApProvider = ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, themeSubject.getAppId(), themeIndex);
            if (themeApProvider != null) {
                return getDrawableFromApkTheme(context, themeSubject.getAppId(), themeApProvider.getImgBgId());
            }
        }

        // Reached both for a passcode subject that is not default and after a pattern lookup that
        // found nothing. Only the passcode type enters; a null result then falls to the bundled
        // background.
        if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PASSCODE) {
            PasscodeTheme themeApProvider = ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, themeSubject.getAppId(), themeIndex);

            if (themeApProvider != null) {
                return getDrawableFromApkTheme(context, themeSubject.getAppId(), themeApProvider.getImgBgId());
            }
        }

        // This is also the result for any type other than TYPE_PATTERN or TYPE_PASSCODE.
        return ContextCompat.getDrawable(context, R.drawable.passcode_pattern_default_bg);
    }

    public Drawable getDrawableFromApkTheme(Context context, String packageName, int resId) {
        return ResourceThemeHelper.getInstance().getDrawableFromResId(context, packageName, resId);
    }

    /**
     * The subject's apk id is the only input used to find its themes.
     */
    public ArrayList<PatternTheme> getAllPatternThemesInApkTheme(Context context, ThemeSubject themeSubject) {
        return ResourceThemeHelper.getInstance().getAllPatternThemesInApk(context, themeSubject.getAppId());
    }

    /**
     * Builds one Theme per apk theme with its preview id and an applied flag. Each entry's index
     * is found by indexOf on a fresh fetch of the list, which matches by equals, so it equals the
     * entry's position when no two entries are equal.
     */
    public ArrayList<Theme> getAllThemesInApkTheme(Context context, ThemeSubject themeSubject) {
        ArrayList<Theme> themes = new ArrayList<>();

        // For a type other than TYPE_PATTERN or TYPE_PASSCODE, an empty list is returned.
        if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
            for (PatternTheme themeApk : getAllPatternThemesInApkTheme(context, themeSubject)) {
                int indexPatternTheme = getAllPatternThemesInApkTheme(context, themeSubject).indexOf(themeApk);

                Theme theme = new Theme();
                theme.setThumbDrawId(themeApk.getImagePreviewId());
                // Applied is true only for the entry matching the stored type, apk id and current
                // index, so at most one entry per subject comes out true.
                theme.setApplied(isThemeApplied(context, themeSubject.getAppId(), indexPatternTheme, BaseTheme.TYPE_PATTERN));

                themes.add(theme);
            }

        } else if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PASSCODE) {
            for (PasscodeTheme themeApk : getAllPasscodeThemesInApkTheme(context, themeSubject)) {
                int indexPasscodeTheme = getAllPasscodeThemesInApkTheme(context, themeSubject).indexOf(themeApk);

                Theme theme = new Theme();
                theme.setThumbDrawId(themeApk.getImagePreviewId());
                theme.setApplied(isThemeApplied(context, themeSubject.getAppId(), indexPasscodeTheme, BaseTheme.TYPE_PASSCODE));

                themes.add(theme);
            }
        }

        return themes;
    }

    /**
     * All three must match: current type, stored apk id and getCurrentThemeIndex. Example: type
     * pattern, apk "x", index 2 is applied only if the stored type is pattern, the selected apk is
     * "x" and the current index is 2. After a default subject is applied, the stored apk id is "",
     * which matches only a subject whose app id is "".
     */
    private boolean isThemeApplied(Context context, String appId, int index, int themeType) {
        if (getCurrentTypeTheme(context) != themeType) {
            return false;
        }
        if (!getApkThemeSelected(context).equals(appId)) {
            return false;
        }
        if (getCurrentThemeIndex(context) != index) {
            return false;
        }
        return true;
    }

    public ArrayList<PasscodeTheme> getAllPasscodeThemesInApkTheme(Context context, ThemeSubject themeSubject) {
        return ResourceThemeHelper.getInstance().getAllPasscodeThemesInApk(context, themeSubject.getAppId());
    }

    /**
     * The bundled loading image is loaded first and passed with the preview id to
     * ResourceThemeHelper's four-argument getDrawableFromResId.
     */
    public Drawable getPreviewTheme(Context context, ThemeSubject themeSubject, int previewDrawId) {
        Drawable loadTheme = ContextCompat.getDrawable(context, R.drawable.ic_theme_loading);
        return ResourceThemeHelper.getInstance().getDrawableFromResId(context, themeSubject.getAppId(), previewDrawId, loadTheme);
    }

    public ResourceThemeHelper getResourceThemeHelper() {
        return ResourceThemeHelper.getInstance();
    }

    /**
     * The returned list follows the order of the apk's theme list, so position i holds the preview
     * of theme index i, the same indexing getAllThemesInApkTheme uses.
     */
    public ArrayList<Drawable> getAllPreviewThemes(Context context, ThemeSubject themeSubject) {
        ArrayList<Drawable> previews = new ArrayList<>();
        Drawable defaultPrview = null;
        if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
            defaultPrview = ContextCompat.getDrawable(context, R.drawable.pattern_preview1);
        } else {
            defaultPrview = ContextCompat.getDrawable(context, R.drawable.passcode_preview1);
        }

        // For a type other than TYPE_PATTERN or TYPE_PASSCODE, no previews are added and the list
        // is empty.
        if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
            for (PatternTheme patternTheme : getResourceThemeHelper().getAllPatternThemesInApk(context, themeSubject.getAppId())) {

                // Each preview is loaded from the subject's own package through its preview
                // resource id.
                previews.add(getResourceThemeHelper().getDrawableFromResId(context, themeSubject.getAppId(), patternTheme.getImagePreviewId()));
            }
        } else if (BaseTheme.TYPE_PASSCODE == themeSubject.getTypeTheme()) {
            for (PasscodeTheme passcodeTheme : getResourceThemeHelper().getAllPasscodeThemesInApk(context, themeSubject.getAppId())) {
                previews.add(getResourceThemeHelper().getDrawableFromResId(context, themeSubject.getAppId(), passcodeTheme.getImagePreviewId()));
            }
        }

        return previews;

    }

    public String getVersion() {
        // A fixed string in code, not read from package info.
        return "1.8";
    }

    //Use fingerprint
    public void saveIsUseFingerPrint(Context context, boolean isUseFingerPrint) {
        // Only stores the flag; whether fingerprint is actually available is not checked here.
        getPreferencesThemeHelper(context).saveIsUseFingerPrint(isUseFingerPrint);
    }

    public boolean isEnableUseFingerPrint(Context context) {
        return getPreferencesThemeHelper(context).isEnableUseFingerPrint();
    }

    //Check use for lock screen
    public void saveIsUseForLockScreen(Context context, boolean isUseForLockScreen) {
        getPreferencesThemeHelper(context).saveIsUseForLockScreen(isUseForLockScreen);
    }

    public boolean isUseForLockScreen(Context context) {
        // Reads the flag stored by saveIsUseForLockScreen through the helper's IsUseForLockScreen
        // method.
        return getPreferencesThemeHelper(context).IsUseForLockScreen();
    }

    /**
     * Almost every preference read and write here goes through this method; the DIY index methods
     * call PreferencesThemeHelper.getInstance directly instead.
     */
    private PreferencesThemeHelper getPreferencesThemeHelper(Context context) {
        return PreferencesThemeHelper.getInstance(context);
    }

}
