/*
 * Runs the two-step passcode setup: the first detected passcode is stored and the view is switched
 * to confirming, and later entries are compared with it. mState starts at FIRST_TIME and becomes
 * CONFIRMING after the first entry. A mismatch keeps CONFIRMING and the stored value, so the user
 * can retry, and only refresh returns to FIRST_TIME.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

public class SetupPasscodePresenter<T extends BaseTheme> extends BasePresenter<SetupPasscodeMvpView>{

    private String mSavedPassword;

    public static final int FIRST_TIME = 1;
    public static final int CONFIRMING = 2;

    private int mState = FIRST_TIME;

    public void onPasscodeDetected(String result) {
        // For example, "1,2,3,4" followed by "1,2,3,5" reports a mismatch and waits for another
        // try; entering "1,2,3,4" again confirms it.
        if (mState == FIRST_TIME) {
            mSavedPassword = result;
            getMvpView().switchToConfirmingState(result);
            mState = CONFIRMING;
        } else if (mState == CONFIRMING) {
            if (isPasscodeMatched(result)) {
                getMvpView().onPasscodeConfirmed(result);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    private boolean isPasscodeMatched(String passcode) {
        return mSavedPassword.equals(passcode);
    }

    public void refresh() {
        // mSavedPassword is left as is; the next first-step entry overwrites it.
        mState = FIRST_TIME;
        getMvpView().refreshLayout();
    }

    public void onPasscodeStart() {
        // 0 matches neither FIRST_TIME nor CONFIRMING, so the view's default branch clears the
        // prompt.
        getMvpView().updateStateText(0);
    }

    public void initData() {
        // The selected theme is applied only once setup has finished and only when its style is
        // the passcode type; otherwise the layout's default look stays.
        if(AppUtils.isAppSetupFinished()) {
            BaseTheme baseTheme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            // style 1 = passcode theme
            if (baseTheme.getStyle() == BaseTheme.TYPE_PASSCODE) {
                getMvpView().setPassTheme((PasscodeTheme) baseTheme);
            }
        }
    }

    public void onClickCancel(){
        getMvpView().updateStateText(mState);
    }

    public int getCurrentState() {
        return mState;
    }

}
