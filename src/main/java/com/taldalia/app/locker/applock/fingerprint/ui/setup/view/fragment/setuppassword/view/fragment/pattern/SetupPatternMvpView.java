/*
 * Calls SetupPatternPresenter makes on its view: reject a pattern with too few points, switch to
 * confirming, report a match or mismatch, reset, clear the prompt, apply a theme.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.lock.themes.data.entity.PatternTheme;

public interface SetupPatternMvpView extends BaseMvpView {

    void onPatternNotAcceptable();

    void switchToConfirmingState();

    void onPatternConfirmed(String result);

    void onPatternNotMatched();

    void refreshLayout();

    void updateStateText(int mState);

    void setPassTheme(PatternTheme patternTheme);
}
