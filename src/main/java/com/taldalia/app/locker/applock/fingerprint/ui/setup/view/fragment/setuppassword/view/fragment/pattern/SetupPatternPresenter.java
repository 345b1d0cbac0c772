/*
 * Runs the two-step pattern setup with the same FIRST_TIME and CONFIRMING constants as the
 * passcode presenter. Each drawn pattern arrives as a JSON string. It is first checked for at
 * least four points, then either stored as the first entry or compared with the stored one. A
 * mismatch keeps CONFIRMING, and refresh returns to FIRST_TIME.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode.SetupPasscodePresenter;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.lock.themes.custom.pattern.Point;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SetupPatternPresenter extends BasePresenter<SetupPatternMvpView>{

    private String mSavedPassword;

    private int mState = SetupPasscodePresenter.FIRST_TIME;

    public <T extends BaseTheme> void initData() {
        if(AppUtils.isAppSetupFinished()) {
            BaseTheme baseTheme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            // style 0 = pattern theme
            if (baseTheme.getStyle() == BaseTheme.TYPE_PATTERN) {
                getMvpView().setPassTheme((PatternTheme) baseTheme);
            }
        }
    }

    public void onPatternDetected(String pattern) {
        // The point-count check runs before the state branch, so a short pattern while confirming
        // is reported as not acceptable rather than as a mismatch, and the state stays the same.
        if (!isAcceptablePattern(pattern)) {
            getMvpView().onPatternNotAcceptable();
        } else {
            if (mState == SetupPasscodePresenter.FIRST_TIME) {
                mSavedPassword = pattern;
                getMvpView().switchToConfirmingState();
                mState = SetupPasscodePresenter.CONFIRMING;
            } else if (mState == SetupPasscodePresenter.CONFIRMING){
                if (isPatternMatched(pattern)) {
                    getMvpView().onPatternConfirmed(pattern);
                } else {
                    getMvpView().onPatternNotMatched();
                }
            }
        }
    }

    private boolean isPatternMatched(String pattern) {
        // Compares the raw JSON strings, so only an identical string matches.
        return mSavedPassword.equals(pattern);
    }

    private boolean isAcceptablePattern(String pattern) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Point>>(){}.getType();
        // Parses the JSON array into Point objects; for example, three points gives size 3 and is
        // rejected, while four is accepted.
        List<Point> points = gson.fromJson(pattern, listType);
        return points.size() >= 4;
    }

    public void refresh() {
        mState = SetupPasscodePresenter.FIRST_TIME;
        getMvpView().refreshLayout();
    }

    public void onPatternStart() {
        // The pattern view ignores the value passed and just clears the prompt.
        getMvpView().updateStateText(mState);
    }

    public int getCurrentState() {
        return mState;
    }


}
