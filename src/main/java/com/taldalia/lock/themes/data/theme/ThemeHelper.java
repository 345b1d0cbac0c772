/*
 * Holds three in-memory theme lists (pattern, passcode and DIY), built once in the constructor,
 * and resolves which theme is current, second or selected by reading a stored type and index from
 * the ThemeModules singleton. Every lookup ends in getTheme(index, type), which picks the list by
 * type and falls back to item 0 for a bad index. Selection setters write straight through to
 * ThemeModules, so the lists themselves are not changed after construction. DIY photo paths are
 * kept in ThemeModules as a JSON string array and decoded here with Gson.
 */
package com.taldalia.lock.themes.data.theme;

import android.content.Context;
import android.util.Log;

import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Control Themes in Module
 */
public class ThemeHelper<T extends BaseTheme> {
    private static final String TAG = "ThemeHelper";
    /**
     * Shared instance created by getInstance; the context given on that first call is the one
     * kept.
     */
    private static ThemeHelper mInstance;
    private Context mContext;
    private ArrayList<PatternTheme> mPatternThemes;
    private ArrayList<PasscodeTheme> mPasscodeThemes;
    private ArrayList<DiyTheme> mDiyThemes;

    @Deprecated
    public ThemeHelper(Context context) {
        // Pattern and passcode lists come from their helpers' default sets, while the DIY list
        // comes from getListThemes on its helper.
        this.mPatternThemes = (new PatternThemeHelper()).getListDefaultThemes();
        this.mPasscodeThemes = (new PasscodeThemeHelper()).getListDefaultThemes();
        this.mDiyThemes = (new DiyThemeHelper()).getListThemes();
        this.mContext = context;
    }

    /**
     * Created lazily on the first call; the context passed on later calls is ignored and the
     * cached instance is returned as is.
     */
    public static ThemeHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeHelper(context);
        }
        return mInstance;
    }

    /**
     * Any type other than TYPE_PATTERN, TYPE_PASSCODE or TYPE_DIY gives null. Reads through
     * the shared instance, so getInstance must have run first.
     */
    public ArrayList<BaseTheme> getListThemes(int type) {
        switch (type) {
            case BaseTheme.TYPE_PATTERN:
                return mInstance.getPatternThemes();
            case BaseTheme.TYPE_PASSCODE:
                return mInstance.getPasscodeThemes();
            case BaseTheme.TYPE_DIY:
                return mInstance.getDiyThemes();
            default:
                return null;
        }
    }

    private ArrayList<PatternTheme> getPatternThemes() {
        return mPatternThemes;
    }

    private ArrayList<PasscodeTheme> getPasscodeThemes() {
        return mPasscodeThemes;
    }

    private ArrayList<DiyTheme> getDiyThemes() {
        return mDiyThemes;
    }

    /**
     * Get theme index is selected and type current theme
     */
    public T getCurrentTheme(Context context) {
        // The type passed in is the stored current type, so getTheme's type check matches and the
        // stored index is used when it is not negative.
        return getTheme(context, getThemeModules().getCurrentTypeTheme(context));
    }

    /**
     * Get theme index is selected and type 2nd theme
     */
    public T getCurrentTheme2nd(Context context) {
        // Same pattern as getCurrentTheme, but both the type and the index come from the
        // second-theme entries in ThemeModules.
        return getTheme2nd(context, getThemeModules().getCurrentTypeTheme2nd(context));
    }

    /**
     * Get current second theme of the given type
     */
    public T getTheme2nd(Context context, int type) {
        // Index starts at 0 and takes the stored second index only when the requested type equals
        // the stored second type and that index is not negative; for example, stored type DIY with
        // index 3 and a request for passcode gives index 0, the first passcode theme.
        int index = 0;
        if (type == ThemeModules.getInstance().getCurrentTypeTheme2nd(context)) {
            if (ThemeModules.getInstance().getCurrentThemeIndex2nd(context) >= 0)
                index = ThemeModules.getInstance().getCurrentThemeIndex2nd(context);
        }
        return getTheme(index, type);
    }

    /**
     * Get theme is current
     */
    public T getTheme(Context context, int type) {
        int index = 0;
        // Requesting a type other than the stored current one always yields the first theme of
        // that type.
        if (type == ThemeModules.getInstance().getCurrentTypeTheme(context)) {
            if (ThemeModules.getInstance().getCurrentThemeIndex(context) >= 0)
                index = ThemeModules.getInstance().getCurrentThemeIndex(context);
        }
        Log.i(TAG, "getTheme, type : " + type + " index : " + index);
        return getTheme(index, type);
    }

    /**
     * Get theme with info type and index
     */
    public T getTheme(int index, int type) {
        // Any type other than TYPE_PASSCODE or TYPE_DIY is treated as pattern. For every type, an
        // index that is negative or past the end falls back to 0: index 7 on a 5-item list returns
        // item 0.
        switch (type) {
            case BaseTheme.TYPE_PASSCODE:
                if (index < 0 || index >= getPasscodeThemes().size()) {
                    index = 0;
                }
                // Unchecked cast to T; if the caller's T differs from the list's element type, the
                // ClassCastException appears where the result is assigned.
                return (T) getPasscodeThemes().get(index);
            case BaseTheme.TYPE_DIY:
                if (index < 0 || index >= getDiyThemes().size()) {
                    index = 0;
                }
                return (T) getDiyThemes().get(index);
            default:
                if (index < 0 || index >= getPatternThemes().size()) {
                    index = 0;
                }
                return (T) getPatternThemes().get(index);
        }
    }

    /**
     * Get theme is Select
     */
    public T getSelectedTheme(Context context) {
        // Index and style are read separately from ThemeModules; an index that no longer fits the
        // list is clamped to 0 by getTheme.
        return getTheme(getSelectedThemeIndex(context), getSelectedThemeStyle(context));
    }

    public DiyTheme getDiyThemeSelect(Context context) {
        // The DIY selection index is stored apart from the current-theme index, so it is read from
        // its own ThemeModules entry.
        return (DiyTheme) getTheme(getThemeModules().getIndexDiyThemeSelect(context), BaseTheme.TYPE_DIY);
    }

    public DiyTheme getDiyThemeSelect2nd(Context context) {
        return (DiyTheme) getTheme(getThemeModules().getIndexDiyThemeSelect2nd(context), BaseTheme.TYPE_DIY);
    }


    /**
     * Set new theme selected
     */
    public void setSelectedTheme(Context context, BaseTheme theme) {
        // The theme's id is stored as the selected index, and getTheme later uses that value as a
        // position in the list.
        setSelectedThemeIndex(context, theme.getId());
        setSelectedThemeStyle(context, theme.getStyle());

    }

    /**
     * Set index of theme is Selected
     */
    public void setSelectedThemeIndex(Context context, int index) {
        ThemeModules.getInstance().setCurrentThemeIndex(context, index);
    }

    /**
     * Set Style theme is Selected
     */
    public void setSelectedThemeStyle(Context context, int style) {
        ThemeModules.getInstance().setCurrentTypeTheme(context, style);
    }

    /**
     * Get current Style theme is select
     */
    public int getSelectedThemeStyle(Context context) {
        return ThemeModules.getInstance().getCurrentTypeTheme(context);
    }

    /**
     * Get index theme current is select
     */
    public int getSelectedThemeIndex(Context context) {
        return ThemeModules.getInstance().getCurrentThemeIndex(context);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * Any exception while decoding is swallowed and the empty list is returned; a stored value
     * that Gson reads as null gives null instead of a list.
     */
    public ArrayList<String> getDiyPathPhotos(Context context) {
        ArrayList<String> listString = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the full generic type ArrayList<String>,
            // which a plain class literal cannot express after erasure.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            listString = gson.fromJson(ThemeModules.getInstance().getDiyPhoto(context), type);
        } catch (Exception e) {
        }
        return listString;
    }

    /**
     * Same decoding as getDiyPathPhotos, applied to the second DIY photo entry.
     */
    public ArrayList<String> getDiyPathPhotos2nd(Context context) {
        ArrayList<String> listString = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            listString = gson.fromJson(ThemeModules.getInstance().getDiyPhoto2nd(context), type);
        } catch (Exception e) {
        }
        return listString;
    }

}
