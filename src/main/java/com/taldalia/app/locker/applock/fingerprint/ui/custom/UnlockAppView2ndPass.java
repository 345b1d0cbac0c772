/*
 * Extends UnlockAppView and overrides its theme type, theme, saved password, defaults flag and
 * background getters. Each override reads the second-password value from ThemeModules or
 * ThemeHelper, passing the view's context. Nothing is cached, so every call reflects the currently
 * stored settings.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.UnlockAppView;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

/**
 * T is not checked anywhere. getCurrentTheme casts to it, so a mismatch shows up where the caller
 * uses the result.
 */
public class UnlockAppView2ndPass<T extends BaseTheme> extends UnlockAppView {
    private static final String TAG = "UnlockAppView2ndPass";

    public UnlockAppView2ndPass(Context context) {
        super(context);
    }

    public UnlockAppView2ndPass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCurrentTypeTheme(){
        // getThemeModules() is inherited from UnlockAppView.
        return getThemeModules().getCurrentTypeTheme2nd(getContext());
    }

    @Override
    public T getCurrentTheme(){
        // Because of erasure, this unchecked cast does no runtime check inside the method.
        return (T) ThemeHelper.getInstance(getContext()).getCurrentTheme2nd(getContext());
    }

    @Override
    public String getSavedPassword() {
        Log.w(TAG, "getSavedPassword: ");
        // Reads through the ThemeModules singleton directly instead of the inherited
        // getThemeModules().
        return ThemeModules.getInstance().get2ndPassword(getContext());
    }

    @Override
    public boolean isUseThemeDefaults(){
        return getThemeModules().isUseThemeDefaults2nd(getContext());
    }

    @Override
    public Drawable getBkgApkThemeApplied() {
        Log.w(TAG, "getBkgApkThemeApplied: ");
        // style 1 is the passcode style, anything else uses the pattern theme
        if(mThemStyle == BaseTheme.TYPE_PASSCODE){
            PasscodeTheme passcodeTheme = getThemeModules().getPasscodeThemeApkSelected2nd(getContext());
            return getThemeModules().getDrawableFromApkTheme(getContext(), passcodeTheme.getAppThemeId(), passcodeTheme.getImgBgId());
        }
        else {
            PatternTheme patternTheme = getThemeModules().getPatternThemeApkSelected2nd(getContext());
            return getThemeModules().getDrawableFromApkTheme(getContext(), patternTheme.getAppThemeId(), patternTheme.getImgBgId());
        }
    }
}
