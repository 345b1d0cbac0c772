package com.taldalia.lock.themes.data.theme;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;

import java.util.ArrayList;

/**
 * The built-in pattern themes. Theme i has id i, so a stored theme index is also its id. The list
 * is built once per helper and handed out as is, so indexOf on it finds the same objects.
 */
public class PatternThemeHelper {
    private static PatternThemeHelper mInstance;

    /**
     * Backgrounds are shared with the passcode themes. Index 8, the default of this flavor, uses
     * bg_lockscreen, the same image as the first-setup screen.
     */
    static final int[] BACKGROUND_IDS = {
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg_lockscreen,
            R.drawable.bg10,
            R.drawable.bg11,
    };

    private static final int[] PREVIEW_IDS = {
            R.drawable.pattern_preview1,
            R.drawable.pattern_preview2,
            R.drawable.pattern_preview3,
            R.drawable.pattern_preview4,
            R.drawable.pattern_preview5,
            R.drawable.pattern_preview6,
            R.drawable.pattern_preview7,
            R.drawable.pattern_preview8,
            R.drawable.pattern_preview9,
            R.drawable.pattern_preview10,
            R.drawable.pattern_preview11,
    };

    private ArrayList<PatternTheme> mDefaultThemes;

    public static PatternThemeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PatternThemeHelper();
        }
        return mInstance;
    }

    public PatternThemeHelper() {
        mDefaultThemes = new ArrayList<>();
        for (int i = 0; i < PREVIEW_IDS.length; i++) {
            PatternTheme theme = new PatternTheme();
            theme.setId(i);
            theme.setStyle(BaseTheme.TYPE_PATTERN);
            theme.setImgBgId(BACKGROUND_IDS[i]);
            theme.setImagePreviewId(PREVIEW_IDS[i]);
            // Each node is drawn with the same dot; the nine slots follow the grid row by row.
            int[] iconIds = new int[9];
            int[] activeIconIds = new int[9];
            for (int node = 0; node < 9; node++) {
                iconIds[node] = R.drawable.pattern_dot;
                activeIconIds[node] = R.drawable.pattern_dot_active;
            }
            theme.setImgIconIds(iconIds);
            theme.setImgActiveIconIds(activeIconIds);
            mDefaultThemes.add(theme);
        }
    }

    public ArrayList<PatternTheme> getListDefaultThemes() {
        return mDefaultThemes;
    }

    /**
     * The themes of the built-in "default" subject: the same list.
     */
    public ArrayList<PatternTheme> getDefaultThemeSubject() {
        return mDefaultThemes;
    }

    /**
     * As ThemeHelper.getTheme does, an index past the end falls back to 0.
     */
    public PatternTheme getThemeDefaultByIndex(int index) {
        if (index >= mDefaultThemes.size()) {
            index = 0;
        }
        return mDefaultThemes.get(index);
    }
}
