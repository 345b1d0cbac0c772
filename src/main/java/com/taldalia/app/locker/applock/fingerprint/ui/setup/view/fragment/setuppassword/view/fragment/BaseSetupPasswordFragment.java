/*
 * Shared base for the pattern and passcode setup fragments, so a parent can set the confirmation
 * listener, toggle the default icon and read the current setup state.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;

public abstract class BaseSetupPasswordFragment extends BaseFragment {

    public abstract void setPasswordCheckListener(CheckAuthenUnlockListener listener);

    public abstract void setDefaultIconVisibility(boolean isVisible);

    public abstract int getCurrentState();

}
