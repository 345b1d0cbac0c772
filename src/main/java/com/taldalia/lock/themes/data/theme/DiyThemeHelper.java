package com.taldalia.lock.themes.data.theme;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.DiyTheme;

import java.util.ArrayList;

/**
 * The built-in DIY (photo) themes: ten round buttons in a keypad layout. Until the user's photos
 * are set, the buttons show the passcode key images 0 to 9.
 */
public class DiyThemeHelper {

    private ArrayList<DiyTheme> mThemes;

    public DiyThemeHelper() {
        mThemes = new ArrayList<>();

        DiyTheme theme = new DiyTheme();
        theme.setId(0);
        theme.setStyle(BaseTheme.TYPE_DIY);
        theme.setImgBgId(R.drawable.bg1);
        theme.setImagePreviewId(R.drawable.diy_preview1);
        theme.setShapeId(R.drawable.diy_shape1);
        theme.setMaskId(R.drawable.diy_mask1);
        theme.setLayoutId(R.layout.layout_diy_theme1);
        theme.setLayoutIdSmall(R.layout.layout_diy_theme1_small);
        int[] imgIds = new int[10];
        System.arraycopy(PasscodeThemeHelper.KEY_ICON_IDS, 0, imgIds, 0, 10);
        theme.setImgIds(imgIds);
        mThemes.add(theme);
    }

    public ArrayList<DiyTheme> getListThemes() {
        return mThemes;
    }
}
