/*
 * Lists the callbacks a theme store screen offers its presenter: take the theme list with the
 * saved index and type, open DIY setup for an index, and refresh itself.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public interface StoreMvpView extends BaseMvpView {
    void startDiySetup(int index);

    void requestUpdateView();

    void updateListThemes(ArrayList<BaseTheme> mThemes, int currentThemeIndex, int currentTypeTheme);
}
