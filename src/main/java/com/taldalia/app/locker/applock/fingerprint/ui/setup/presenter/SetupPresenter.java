/*
 * Restyles the setup screen for a returning user: once setup has finished, initData hides the
 * first-setup icons and paints the background from the selected theme, and on a first run it
 * leaves the view unchanged.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.presenter;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.SetupMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

public class SetupPresenter extends BasePresenter<SetupMvpView> {

    public void initData() {
        // Every step goes through getMvpView(), so a view has to be attached before initData is
        // called.
        if (AppUtils.isAppSetupFinished()) {
            getMvpView().hideFirstSetupIcons();
            BaseTheme defaultTheme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            getMvpView().setBackgroundImage(defaultTheme.getImgBgId());
        }
    }
}
