/*
 * View contract SetupPresenter uses to restyle setup for a user who already finished it.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;

public interface SetupMvpView extends BaseMvpView {

    void hideFirstSetupIcons();
    void setBackgroundImage(int resourceId);

}
