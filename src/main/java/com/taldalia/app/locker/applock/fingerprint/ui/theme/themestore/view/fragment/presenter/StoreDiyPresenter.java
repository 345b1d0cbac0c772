/*
 * Loads the themes of one type for the store's DIY screen and passes them to the view with the
 * saved theme index and type, so the view can mark the current theme. changeTheme only forwards
 * the chosen index to the view's setup screen.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.presenter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class StoreDiyPresenter extends BasePresenter<StoreMvpView> {
    private int mType = 0;
    ThemeHelper mModel;
    ArrayList<BaseTheme> mThemes;

    public void initData(int type) {
        mType = type;
        // Needs an attached view, because its context is used both for the helper and for the
        // saved theme lookup.
        mModel = ThemeHelper.getInstance(getMvpView().getContext());
        mThemes = mModel.getListThemes(mType);
        getMvpView().updateListThemes(mThemes, getThemeModules().getCurrentThemeIndex(getMvpView().getContext()),
                getThemeModules().getCurrentTypeTheme(getMvpView().getContext()));
    }

    public void changeTheme(int index) {
        getMvpView().startDiySetup(index);
    }
}
