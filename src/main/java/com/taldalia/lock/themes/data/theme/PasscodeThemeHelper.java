package com.taldalia.lock.themes.data.theme;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;

import java.util.ArrayList;

/**
 * The built-in passcode themes. Theme i has id i, so a stored theme index is also its id. The list
 * is built once per helper and handed out as is, so indexOf on it finds the same objects.
 */
public class PasscodeThemeHelper {
    private static PasscodeThemeHelper mInstance;

    private static final int[] PREVIEW_IDS = {
            R.drawable.passcode_preview1,
            R.drawable.passcode_preview2,
            R.drawable.passcode_preview3,
            R.drawable.passcode_preview4,
            R.drawable.passcode_preview5,
            R.drawable.passcode_preview6,
            R.drawable.passcode_preview7,
            R.drawable.passcode_preview8,
            R.drawable.passcode_preview9,
            R.drawable.passcode_preview10,
            R.drawable.passcode_preview11,
    };

    /**
     * Keys 0 to 9, then the cancel key: PasscodeView reads eleven icons, the last for cancel.
     */
    static final int[] KEY_ICON_IDS = {
            R.drawable.passcode_number_0,
            R.drawable.passcode_number_1,
            R.drawable.passcode_number_2,
            R.drawable.passcode_number_3,
            R.drawable.passcode_number_4,
            R.drawable.passcode_number_5,
            R.drawable.passcode_number_6,
            R.drawable.passcode_number_7,
            R.drawable.passcode_number_8,
            R.drawable.passcode_number_9,
            R.drawable.passcode_cancel,
    };

    private static final int[] KEY_ACTIVE_ICON_IDS = {
            R.drawable.passcode_number_0_active,
            R.drawable.passcode_number_1_active,
            R.drawable.passcode_number_2_active,
            R.drawable.passcode_number_3_active,
            R.drawable.passcode_number_4_active,
            R.drawable.passcode_number_5_active,
            R.drawable.passcode_number_6_active,
            R.drawable.passcode_number_7_active,
            R.drawable.passcode_number_8_active,
            R.drawable.passcode_number_9_active,
            R.drawable.passcode_cancel_active,
    };

    private ArrayList<PasscodeTheme> mDefaultThemes;

    public static PasscodeThemeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PasscodeThemeHelper();
        }
        return mInstance;
    }

    public PasscodeThemeHelper() {
        mDefaultThemes = new ArrayList<>();
        for (int i = 0; i < PREVIEW_IDS.length; i++) {
            PasscodeTheme theme = new PasscodeTheme();
            theme.setId(i);
            theme.setStyle(BaseTheme.TYPE_PASSCODE);
            // Same backgrounds as the pattern themes of the same index.
            theme.setImgBgId(PatternThemeHelper.BACKGROUND_IDS[i]);
            theme.setImagePreviewId(PREVIEW_IDS[i]);
            theme.setImgIconIds(KEY_ICON_IDS.clone());
            theme.setImgActiveIconIds(KEY_ACTIVE_ICON_IDS.clone());
            mDefaultThemes.add(theme);
        }
    }

    public ArrayList<PasscodeTheme> getListDefaultThemes() {
        return mDefaultThemes;
    }

    /**
     * The themes of the built-in "default" subject: the same list.
     */
    public ArrayList<PasscodeTheme> getDefaultThemeSubject() {
        return mDefaultThemes;
    }

    /**
     * As ThemeHelper.getTheme does, an index past the end falls back to 0.
     */
    public PasscodeTheme getThemeDefaultByIndex(int index) {
        if (index >= mDefaultThemes.size()) {
            index = 0;
        }
        return mDefaultThemes.get(index);
    }
}
