/*
 * Shows a lock-screen unlock view: a pattern, passcode or DIY photo input, plus an optional
 * fingerprint panel, chosen from the stored theme type and theme data. Construction inflates the
 * layout, finds the child views, loads theme data, wires listeners and then decides whether the
 * fingerprint panel replaces the theme input. Finished entries come back through the
 * OnPasswordListener callbacks, are compared with the saved password, and the outcome goes to a
 * CheckAuthenUnlockListener. Wrong passwords and failed fingerprints raise counters that can
 * trigger a selfie request or a switch back from fingerprint. The cached mThemStyle and mTheme,
 * set in initData, decide which child view every later call acts on.
 */
package com.taldalia.lock.themes.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.ResourceThemeHelper;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.custom.diy.DiyViewWithIndicator;
import com.taldalia.lock.themes.custom.fingerprint.FingerPrintViewWithIndicator;
import com.taldalia.lock.themes.custom.passcode.PasscodeViewWithIndicator;
import com.taldalia.lock.themes.custom.pattern.PatternViewWithIndicator;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.taldalia.lock.themes.utils.ThemeUtils;
import com.taldalia.lock.themes.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.utility.DebugLog;

import java.util.ArrayList;

/**
 * T is the theme entity type. getCurrentTheme casts to it unchecked, and the show methods cast
 * mTheme to PatternTheme, PasscodeTheme or DiyTheme by mThemStyle, so the stored theme must match
 * the stored type.
 */
public class UnlockAppView<T extends BaseTheme> extends RelativeLayout implements OnPasswordListener, FingerPrintViewWithIndicator.ItfFingerPrintListener {

    private static final String TAG = UnlockAppView.class.getSimpleName();
    public static final boolean IS_USE_VIEW_STUB_TECH = false;

    /**
     * LayoutInflater.inflate with attachToRoot true returns the root it was given, so this field
     * holds this view itself and lookups through it search the whole inflated layout.
     */
    private View mViewContainerRoot;

    private View mImgBackground;

    private InflaterAdsListener mInflaterAdsListener;
    private PatternViewWithIndicator mPatternViewWithIndicator;
    private PasscodeViewWithIndicator mPasscodeViewWithIndicator;
    private DiyViewWithIndicator mDiyViewWithIndicator;
    private FingerPrintViewWithIndicator mFingerPrintWithIndicator = null;
    private Resources mThemeResouces;

    // 0 = pattern, 1 = passcode, 2 = diy
    public int mThemStyle;

    private ImageView mImgGift;

    private TextView tvBelowGift;

    /**
     * Filled by loadDataToUnLockView; its concrete class follows mThemStyle and is read again by
     * the show methods and by the forgot-password styling.
     */
    T mTheme;

    private OnAdsCloseListener mOnAdsCloseListener;
    private OnGiftClickListener mOnGiftClickListener;
    private FrameLayout mViewAdBottom;
    private InterstitialAd mInterstitialAd;
    /**
     * Read from the giftMarginTop attribute in the two-argument constructor and applied only when
     * initInterstialAds runs; 0 keeps the margin from the layout.
     */
    private int mMarginTopGift = 0;

    /**
     * Counts fingerprint failures for onAuthFingerPrintFailed; cleared on password confirm,
     * fingerprint success, stopAuthIfEnableFinger, resetToDefault and resetNumTryFingerPrintAuth.
     */
    private int mFingerPrintFailCount = 0;

    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    /**
     * When true, showBtnForgotPass(true) returns early; hiding the button still works.
     */
    private boolean isDisableActionOpenAndForgotPass;

    private OnSelfieCaptureRequest mOnSelfieCaptureRequest;

    /**
     * Wrong-entry count used for the selfie threshold; cleared on password confirm and
     * resetToDefault but not on fingerprint success.
     */
    private int incorrectPasswordInputCount = 0;
    private Animation animShake;

    /**
     * Without attributes mMarginTopGift stays 0, so the gift keeps its layout margin.
     */
    public UnlockAppView(Context context) {
        super(context);
        init();
    }

    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void resetNumTryFingerPrintAuth() {
        mFingerPrintFailCount = 0;
    }

    /**
     * Recycling in finally returns the TypedArray even if reading the dimension throws; the shared
     * init runs afterwards.
     */
    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockAppView, 0, 0);
        try {
            mMarginTopGift = (int) a.getDimension(R.styleable.UnlockAppView_giftMarginTop, 0);
        } finally {
            a.recycle();
        }
        init();
    }

    /**
     * Subclasses may return another layout, but it must hold the ids initView and the show methods
     * look up.
     */
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).
                inflate(R.layout.layout_view_unlock_app_2_old, this, true);
    }

    /**
     * Views must be found before initData, which shows and may inflate the input views; listeners
     * are wired after, so stub-inflated views get them; the fingerprint decision comes last
     * because showing that panel hides the theme input.
     */
    private void init() {
        mViewContainerRoot = inflateRootView();
        initView(mViewContainerRoot);
        initData();
        initListener();
        handleForShowFingerView();
    }

    /**
     * The panel is shown only when the preference asks for it and fingerprint is usable; otherwise
     * an existing panel is hidden and its authentication stopped.
     */
    private void handleForShowFingerView() {
        if (PreferencesThemeHelper.getInstance(getContext()).isShowFingerPrintViewOnUnlockScreen() &&
                isEnableUseFingerPrint()) {
            showFingerView();
        } else {
            if (mFingerPrintWithIndicator != null) {
                DebugLog.loge("handleForShowFingerView - stopAuthFinger");
                mFingerPrintWithIndicator.setVisibility(GONE);
                mFingerPrintWithIndicator.stopAuthFinger();
            }
        }
    }

    /**
     * Showing the theme input hides the fingerprint panel; when the guide is made visible, the
     * fingerprint decision runs again and may hide the input once more. Any style other than
     * pattern or passcode goes to the DIY branch.
     */
    public void setFingerGuideVisible(boolean visible) {
        DebugLog.loge("setFingerGuideVisible: " + visible);
        if (mThemStyle == BaseTheme.TYPE_PATTERN) {
            showPatternView();
            mPatternViewWithIndicator.setFingerGuideVisible(visible);
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            showPasscodeView();
            mPasscodeViewWithIndicator.setFingerGuideVisible(visible);
        } else {
            showDiyView();
            mDiyViewWithIndicator.setFingerGuideVisible(visible);
        }
        if (visible) {
            handleForShowFingerView();
        }
    }

    /**
     * The margin cast needs the gift's layout params to be RelativeLayout.LayoutParams, as when
     * its parent is a RelativeLayout.
     */
    public void initInterstialAds(InterstitialAd interstitialAd) {
        if (mMarginTopGift != 0) {
            final RelativeLayout.LayoutParams params = (LayoutParams) mImgGift.getLayoutParams();
            params.setMargins(params.leftMargin, mMarginTopGift, params.rightMargin, params.bottomMargin);
            mImgGift.setLayoutParams(params);
        }
        this.mInterstitialAd = interstitialAd;
    }

    /**
     * Any of these may be null when the layout leaves a view to a stub; the show methods then
     * inflate the stub. The fingerprint panel is looked up only while fingerprint is usable,
     * otherwise showFingerView fetches it later.
     */
    private void initView(View view) {
        mImgBackground = view.findViewById(R.id.img_background);
        mPatternViewWithIndicator = view.findViewById(R.id.pv_pattern_view_full);
        mPasscodeViewWithIndicator = mViewContainerRoot.findViewById(R.id.pv_passcode_view);
        mDiyViewWithIndicator = mViewContainerRoot.findViewById(R.id.pv_diy_view);
        if (isEnableUseFingerPrint() && mFingerPrintWithIndicator == null) {
            mFingerPrintWithIndicator = view.findViewById(R.id.finger_print_view);
        }
        mImgGift = view.findViewById(R.id.img_gift_unlock_app_view);
        tvBelowGift = view.findViewById(R.id.tv_below_gift);
        mViewAdBottom = view.findViewById(R.id.layout_ads_container);
    }

    public TextView getTextViewBelowGift() {
        return tvBelowGift;
    }

    public void setVisibilityPromotionAdsBtn(int visibleButtinoPromotion) {
        if (mImgGift != null) {
            mImgGift.setVisibility(visibleButtinoPromotion);
        }
    }

    public ImageView getImgGift() {
        return mImgGift;
    }

    /**
     * Only children that exist now receive the value; null ones are skipped.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean value) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(value);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(value);
        }
        if (mDiyViewWithIndicator != null) {
            mDiyViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(value);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setAlwaysHideIconAndBtnForgotPass(value);
        }
    }

    /**
     * Each present child reports to this view. The gift click plays the shared click animation and
     * then notifies the gift listener if one is set.
     */
    private void initListener() {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setOnPasswordListener(this);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setOnPasswordListener(this);
        }
        if (mDiyViewWithIndicator != null) {
            mDiyViewWithIndicator.setOnPasswordListener(this);
        }
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
        }
        mImgGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);
                if (mOnGiftClickListener != null) {
                    mOnGiftClickListener.onGiftClick();
                }
            }
        });
    }

    /**
     * Clears both counters after notifying, so the selfie threshold and fingerprint retries start
     * again from zero.
     */
    public void onPasswordConfirmed(String password) {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordConfirmed(password);
        }
        mFingerPrintFailCount = 0;
        incorrectPasswordInputCount = 0;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * Any style other than TYPE_PASSCODE is read as a pattern theme. This is called only for
     * TYPE_PATTERN and TYPE_PASSCODE.
     */
    public Drawable getBkgApkThemeApplied() {
        if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            PasscodeTheme pTtheme = getThemeModules().getPasscodeThemeApkSelected(getContext());
            // Loads the background image from the selected theme app using its package and
            // background id; the pattern branch below does the same.
            return getThemeModules().getDrawableFromApkTheme(getContext(), pTtheme.getAppThemeId(), pTtheme.getImgBgId());
        } else {
            PatternTheme ptTheme = getThemeModules().getPatternThemeApkSelected(getContext());
            return getThemeModules().getDrawableFromApkTheme(getContext(), ptTheme.getAppThemeId(), ptTheme.getImgBgId());
        }
    }

    /**
     * The pending package name is cleared on every path past the empty check, so a pending theme
     * is tried at most once. It is dropped without being applied if its type differs from the
     * current style, if it is a DIY theme (TYPE_DIY), or if its package is no longer installed.
     */
    public void checkAppThemeMaybeApplyInFuture() {
        // Reads the stored type first, so the comparison below uses the saved style rather than an
        // earlier cached one.
        mThemStyle = getCurrentTypeTheme();
        String packageName = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        if (packageName.isEmpty()) {
            return;
        }
        int themIndex = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
        int curreThemeMaybeSelectedApkTypeTheme = getThemeModules().getThemeTypeMaybeSelectInFuture(getContext());
        // theme types differ, drop the pending theme
        if (curreThemeMaybeSelectedApkTypeTheme != mThemStyle) {
            getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
            return;
        }
        // apply the pending pattern / passcode theme
        if ((curreThemeMaybeSelectedApkTypeTheme == BaseTheme.TYPE_PATTERN ||
                curreThemeMaybeSelectedApkTypeTheme == BaseTheme.TYPE_PASSCODE)
                && ThemeUtils.isAppInstalled(getContext(), packageName)) {
            // Example: a pending passcode theme whose app is installed, while the current type is
            // also passcode, turns defaults off and stores its package, index and type as the
            // selection.
            getThemeModules().setUseThemeDefaults(getContext(), false);
            getThemeModules().saveApkThemeSelected(getContext(), packageName);
            getThemeModules().saveThemeIndexSelected(getContext(), themIndex);
            getThemeModules().setCurrentTypeTheme(getContext(), curreThemeMaybeSelectedApkTypeTheme);
        }
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    public void initData() {
        // Runs first because it may change the selected package that the install check below
        // reads.
        checkAppThemeMaybeApplyInFuture();

        mThemStyle = getCurrentTypeTheme();
        // If the selected theme app is not installed, the flags are reset to defaults before
        // loading, so the background is taken from the default theme.
        if ((mThemStyle == BaseTheme.TYPE_PATTERN ||
                mThemStyle == BaseTheme.TYPE_PASSCODE) && !isUseThemeDefaults()) {
            String packageNameSelected = getThemeModules().getApkThemeSelected(getContext());
            if (!ThemeUtils.isAppInstalled(getContext(), packageNameSelected)) {
                // theme apk missing, fall back to the default theme
                resetToThemeDefault();
            }
        }

        // If loading throws, defaults are forced and loading is retried once; a second failure
        // propagates to the caller.
        try {
            loadDataToUnLockView();
        } catch (Exception ex) {
            resetToThemeDefault();
            loadDataToUnLockView();
        }
    }

    /**
     * The theme must be loaded before the views are shown, since the show methods cast it;
     * forgot-password styling comes last because it needs the shown or inflated view.
     */
    private void loadDataToUnLockView() {
        mTheme = getCurrentTheme();
        showUnLockViewMatchStyleTheme();
        setTextAndColorForBtnForgotPass();
    }

    public void setTextBtnBackFingerPrintIfExist(String txt) {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setTextBtnBack(txt);
        }
    }

    /**
     * Shows the input for the style and sets the fingerprint back-button text. DIY always takes
     * its background from the theme resource; pattern and passcode use the resource when defaults
     * are on, otherwise the theme app's image. A style outside the three known values gets the
     * pattern view and no background.
     */
    private void showUnLockViewMatchStyleTheme() {
        Log.w(TAG, "showUnLockViewMatchStyleTheme themstyle: " + mThemStyle);
        if (mThemStyle == BaseTheme.TYPE_DIY) {
            showDiyView();
            ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), mTheme.getImgBgId()));
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_diy));
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            showPasscodeView();
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_passcode));
        } else {
            showPatternView();
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_pattern));
        }

        // set background
        if (mThemStyle == BaseTheme.TYPE_PATTERN || mThemStyle == BaseTheme.TYPE_PASSCODE) {
            if (isUseThemeDefaults()) {
                Log.w(TAG, "showUnLockViewMatchStyleTheme: isUseThemeDefaults");
                // set default
                ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), mTheme.getImgBgId()));
            } else {
                Log.w(TAG, "showUnLockViewMatchStyleTheme: not default");
                ThemeUtils.setBackground(mImgBackground, getBkgApkThemeApplied());
            }
        }
    }

    /**
     * True only when the device reports READY_FOR_USE and the module setting enables fingerprint.
     */
    public boolean isEnableUseFingerPrint() {
        FingerPrintStatus status =
                ThemeAndroidUtils.myFingerPrintStatus(getContext());
        if (status == FingerPrintStatus.READY_FOR_USE) {
            return ThemeModules.getInstance().isEnableUseFingerPrint(getContext());
        }
        return false;
    }

    /**
     * Only stores the default-theme flags, index 0 and an empty selected package; callers reload
     * the views themselves.
     */
    private void resetToThemeDefault() {
        getThemeModules().setUseThemeDefaults(getContext(), true);
        getThemeModules().setIndexUseThemeDefaults(getContext(), 0);
        getThemeModules().saveApkThemeSelected(getContext(), "");
    }

    /**
     * The DIY view receives no icon here.
     */
    public void setIconAppLocked(Drawable draw) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setIconAppLocked(draw);
        }

        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setIconAppLocked(draw);
        }

        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setIconLocked(draw);
        }
    }


    /**
     * Returns the icon of the first visible view in the order pattern, passcode, fingerprint; DIY
     * is not checked and the last line falls back to the pattern view's icon.
     */
    public View getIconAppLocked() {
        if (mPatternViewWithIndicator != null && mPatternViewWithIndicator.getVisibility() == VISIBLE) {
            return mPatternViewWithIndicator.getIconAppLocked();
        }
        if (mPasscodeViewWithIndicator != null && mPasscodeViewWithIndicator.getVisibility() == VISIBLE) {
            return mPasscodeViewWithIndicator.getIconAppLocked();
        }
        if (mFingerPrintWithIndicator != null && mFingerPrintWithIndicator.getVisibility() == VISIBLE) {
            return mFingerPrintWithIndicator.getIconAppLocked();
        }
        return mPatternViewWithIndicator.getIconAppLocked();
    }

    /**
     * The first call with no view inflates the stub; later calls just make it visible. The other
     * inputs and the fingerprint panel are then hidden.
     */
    public void showPatternView() {
        if (mPatternViewWithIndicator == null) {
            mPatternViewWithIndicator = (PatternViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_pattern)).inflate();
        } else {
            mPatternViewWithIndicator.setVisibility(VISIBLE);
        }

        PatternTheme pTheme = (PatternTheme) mTheme;
        mPatternViewWithIndicator.setTheme(pTheme);

        ThemeUtils.setVisibility(GONE, mPasscodeViewWithIndicator, mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    public void showPasscodeView() {
        if (mPasscodeViewWithIndicator == null) {
            mPasscodeViewWithIndicator = (PasscodeViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_passcode)).inflate();
        } else {
            mPasscodeViewWithIndicator.setVisibility(VISIBLE);
        }

        // The input length is the number of comma-separated parts: "1,2,3,4" gives 4, and an empty
        // password still gives 1 because splitting "" returns a single empty string.
        String savedPassword = getSavedPassword();
        String[] list = savedPassword.split(",");
        mPasscodeViewWithIndicator.setPasswordLength(list.length);

        PasscodeTheme pTheme = (PasscodeTheme) mTheme;
        mPasscodeViewWithIndicator.setTheme(pTheme);

        ThemeUtils.setVisibility(GONE, mPatternViewWithIndicator, mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    private void showDiyView() {
        if (mDiyViewWithIndicator == null) {
            mDiyViewWithIndicator = (DiyViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_diy)).inflate();
        } else {
            mDiyViewWithIndicator.setVisibility(VISIBLE);
        }


        DiyTheme diyTheme = (DiyTheme) mTheme;
        mDiyViewWithIndicator.setTheme(diyTheme);

        // Turns the fingerprint guide on through Utils, a check separate from
        // isEnableUseFingerPrint.
        if (Utils.isEnableUseFingerPrint(getContext())) {
            mDiyViewWithIndicator.setFingerGuideVisible(true);
        }
        ArrayList<String> list = getListPhotosDiy();
        mDiyViewWithIndicator.show(list);
        ThemeUtils.setVisibility(GONE, mPasscodeViewWithIndicator, mPatternViewWithIndicator, mFingerPrintWithIndicator);
    }

    /**
     * Fetches the panel if initView skipped it, shows it, starts authentication and hides every
     * theme input.
     */
    private void showFingerView() {
        Log.e(TAG, "showFingerView");
        if (mFingerPrintWithIndicator == null) {
            mFingerPrintWithIndicator = mViewContainerRoot.findViewById(R.id.finger_print_view);
        }

        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setVisibility(VISIBLE);
        }

        startAuthIfEnableFinger();


        ThemeUtils.setVisibility(GONE, mPasscodeViewWithIndicator, mPatternViewWithIndicator, mDiyViewWithIndicator);
    }

    /**
     * Registers this view again before starting, so callbacks arrive here even when the panel was
     * fetched after initListener ran.
     */
    public void startAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
            mFingerPrintWithIndicator.startAuthFinger();
        }
    }

    /**
     * Stopping also clears the failure count, so the next session gets the full number of retries.
     */
    public void stopAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.stopAuthFinger();
        }
        mFingerPrintFailCount = 0;
    }

    private ResourceThemeHelper getResourceThemeHelper() {
        return ResourceThemeHelper.getInstance();
    }

    /**
     * Prefers the pending theme app with its pending index when installed, otherwise the selected
     * app with the selected index. Icon ids are copied into ptTheme's existing arrays for the new
     * theme's length, so ptTheme's arrays must be at least that long.
     */
    private void updateBtnPatternTheme(PatternTheme ptTheme) {
        String packageNameSelected = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        if (!ThemeUtils.isAppInstalled(getContext(), packageNameSelected)) {
            packageNameSelected = getThemeModules().getApkThemeSelected(getContext());
            if (ThemeUtils.isAppInstalled(getContext(), packageNameSelected)) {
              int  themeIndex = ThemeModules.getInstance().getThemeIndexSelected(getContext());
                PatternTheme ptThemeNew = getResourceThemeHelper().getPatternThemeApkByIndex(getContext(),
                        packageNameSelected, themeIndex);
                for (int i = 0; i < ptThemeNew.imgActiveIconIds.length; i++) {
                    ptTheme.imgActiveIconIds[i] = ptThemeNew.imgActiveIconIds[i];
                    ptTheme.imgIconIds[i] = ptThemeNew.imgIconIds[i];
                }
                ptTheme.setAppThemeId(packageNameSelected);
            }
        } else {
           int themeIndex = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
            PatternTheme ptThemeNew = getResourceThemeHelper().getPatternThemeApkByIndex(getContext(),
                    packageNameSelected, themeIndex);
            for (int i = 0; i < ptThemeNew.imgActiveIconIds.length; i++) {
                ptTheme.imgActiveIconIds[i] = ptThemeNew.imgActiveIconIds[i];
                ptTheme.imgIconIds[i] = ptThemeNew.imgIconIds[i];
            }
            ptTheme.setAppThemeId(packageNameSelected);
        }
    }

    public ArrayList<String> getListPhotosDiy() {
        return ThemeHelper.getInstance(getContext()).getDiyPathPhotos(getContext());
    }

    /**
     * Individual digit and start events need no handling here; only finished entries are checked.
     */
    @Override
    public void onPasswordInput(int digit) {
    }

    @Override
    public void onPasswordStart() {
    }

    public void disableActionOpenAndForgotPass(boolean isDisable) {
        isDisableActionOpenAndForgotPass = isDisable;
    }

    /**
     * An exact String.equals match against the stored password. On success the listener and
     * counters come first, then the forgot button is hidden and the input cleared.
     */
    public void checkPassword(String password) {
        String savedPassword = getSavedPassword();
        Log.i(TAG, "checkPassword");
        // correct
        if (password.equals(savedPassword)) {
            onPasswordConfirmed(password);
            showBtnForgotPass(false);
            reset();
        } else {
            onPasswordNotCorrect();
        }
    }

    /**
     * The listener gets an empty message, the forgot button is shown unless disabled, the input is
     * cleared, and the attempt counts toward the selfie threshold.
     */
    public void onPasswordNotCorrect() {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordNotCorrect("");
        }
        showBtnForgotPass(true);
        reset();
        handleCaptureSelfieOnPasswordNotCorrect();
    }

    /**
     * Hides the forgot button, decides the fingerprint panel again, clears the input and zeroes
     * both counters.
     */
    public void resetToDefault() {
        showBtnForgotPass(false);
        handleForShowFingerView();
        reset();
        mFingerPrintFailCount = 0;
        incorrectPasswordInputCount = 0;
    }

    /**
     * Any style other than pattern or passcode is cleared as DIY.
     */
    private void reset() {
        if (mThemStyle == BaseTheme.TYPE_PATTERN) {
            mPatternViewWithIndicator.reset();
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.resetToDefault();
        } else {
            mDiyViewWithIndicator.resetToDefault();
        }
    }

    private void showToast(String txt) {
        Toast.makeText(getContext().getApplicationContext(), txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * The count rises before the check: with a threshold of 3, the third wrong entry gives 3 >= 3
     * and requests a selfie, and every later failure does too until the count is cleared. The
     * surface stub is inflated only on the first request.
     */
    public void handleCaptureSelfieOnPasswordNotCorrect() {
        incorrectPasswordInputCount++;
        boolean isNeed = isNeedToCaptureSelfie(getContext(), incorrectPasswordInputCount);
        if (isNeed && mOnSelfieCaptureRequest != null) {
            if (mSurrfaceView == null) {
                mSurrfaceView = (SurfaceView) ((ViewStub) findViewById(R.id.view_stub_surface)).inflate();
            }
            mOnSelfieCaptureRequest.onSelfieCaptureRequest(mCamera, mSurrfaceView);
        }
    }

    private SurfaceView mSurrfaceView;
    private Camera mCamera;

    /**
     * Pattern, passcode and DIY views report a finished entry here.
     */
    @Override
    public void onPasswordDetected(String password) {
        checkPassword(password);
    }

    public ViewGroup viewAdBottom() {
        return mViewAdBottom;
    }

    /**
     * The fingerprint panel gets the listener whenever it exists; of the inputs only the active
     * style's view does, and if that view is missing the call falls to the pattern view.
     */
    public void setOnPasswordCheckListener(CheckAuthenUnlockListener mOnPasswordCheckListener) {
        this.mOnCheckAuthenUnlockListener = mOnPasswordCheckListener;
        if (this.mFingerPrintWithIndicator != null) {
            this.mFingerPrintWithIndicator.setOnPasswordCheckListener(this.mOnCheckAuthenUnlockListener);
        }

        if (mDiyViewWithIndicator != null && mThemStyle == BaseTheme.TYPE_DIY) {
            this.mDiyViewWithIndicator.setOnPasswordCheckListener(this.mOnCheckAuthenUnlockListener);
        } else if (mPasscodeViewWithIndicator != null && mThemStyle == BaseTheme.TYPE_PASSCODE) {
            this.mPasscodeViewWithIndicator.setOnPasswordCheckListener(this.mOnCheckAuthenUnlockListener);
        } else {
            this.mPatternViewWithIndicator.setOnPasswordCheckListener(this.mOnCheckAuthenUnlockListener);
        }
    }


    /**
     * DIY and passcode styles update only their own view; the pattern style updates every existing
     * input view.
     */
    public void setTextBtnForgotPass(String txt) {
        if (mThemStyle == BaseTheme.TYPE_DIY) {
            mDiyViewWithIndicator.setTextBtnForgotPass(txt);
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.setTextBtnForgotPass(txt);
        } else {
            if (mPatternViewWithIndicator != null) {
                mPatternViewWithIndicator.setTextBtnForgotPass(txt);
            }
            if (mPasscodeViewWithIndicator != null) {
                mPasscodeViewWithIndicator.setTextBtnForgotPass(txt);
            }
            if (mDiyViewWithIndicator != null) {
                mDiyViewWithIndicator.setTextBtnForgotPass(txt);
            }
        }
    }

    /**
     * The color comes from the theme's text color resource and the text is the forgot_password
     * string followed by a question mark.
     */
    public void setTextAndColorForBtnForgotPass() {
        int mColor = ContextCompat.getColor(getContext(), mTheme.getTextColor());
        String txt = String.format("%s?", getResources().getString(R.string.forgot_password));
        if (mThemStyle == BaseTheme.TYPE_DIY) {
            mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(mColor, txt);
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(mColor, txt);
        } else {
            if (mPatternViewWithIndicator != null) {
                mPatternViewWithIndicator.setTextAndColorForBtnForgotPass(mColor, txt);
            }
            if (mPasscodeViewWithIndicator != null) {
                mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(mColor, txt);
            }
            if (mDiyViewWithIndicator != null) {
                mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(mColor, txt);
            }
        }
    }

    /**
     * Hiding always proceeds; showing is blocked while actions are disabled. Any style other than
     * DIY or passcode goes to the pattern view.
     */
    public void showBtnForgotPass(boolean isShow) {
        if (isShow && isDisableActionOpenAndForgotPass)return;
        if (mThemStyle == BaseTheme.TYPE_DIY) {
            mDiyViewWithIndicator.showBtnForgotPass(isShow);
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.showBtnForgotPass(isShow);
        } else {
            mPatternViewWithIndicator.showBtnForgotPass(isShow);
        }
    }


    public void setOnAdsCloseListener(OnAdsCloseListener adsCloseListener) {
        this.mOnAdsCloseListener = adsCloseListener;
    }

    public void setOnGiftClickListener(OnGiftClickListener giftClickListener) {
        this.mOnGiftClickListener = giftClickListener;
    }

    public void setInflaterAdsListener(InflaterAdsListener inflaterAdsListener) {
        this.mInflaterAdsListener = inflaterAdsListener;
    }


    ////////////////////////////////////////////////////////////////////////
    //  callback fingerprint
    ///////////////////////////////////////////////////////////////////////

    @Override
    public void onAuthFingerPrintSuccess() {
        // Notifies the listener and clears only the fingerprint count; the wrong-password count is
        // kept.
        DebugLog.loge("onAuthFingerPrintSuccess - mOnCheckAuthenUnlockListener: " + ((mOnCheckAuthenUnlockListener == null) ? "NULL" : "NOT NULL"));
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
        mFingerPrintFailCount = 0;
    }

    /**
     * The check comes before the increment: with a limit of 5, five failures raise the count to 5
     * and the sixth switches back to the theme input with a toast. The count is not cleared here,
     * so each later failure switches back again. While the panel is visible, codes 456 and 843
     * send a message and count toward the selfie, 566 does nothing more, and other codes only
     * raise the count. While it is hidden, 456 and 843 count toward the selfie and the lock icon
     * shakes for any code.
     */
    @Override
    public void onAuthFingerPrintFailed(int errorCode, String messageError) {
        if (mFingerPrintWithIndicator == null) {
            return;
        }
        if (mFingerPrintFailCount >= ThemeAndroidUtils.MAX_RETRY_AUTH_FINGER) {
            mFingerPrintWithIndicator.backToOtherAuthenUnlock();
            Toast.makeText(getContext(), R.string.exccess_tim_try_finger, Toast.LENGTH_LONG).show();
        } else {
            mFingerPrintFailCount++;
            if (mFingerPrintWithIndicator.getVisibility() == VISIBLE) {
                switch (errorCode) {
                    // wrong finger
                    case 456:
                        if (mOnCheckAuthenUnlockListener != null) {
                            mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.finger_not_match));
                        }
                        handleCaptureSelfieOnPasswordNotCorrect();
                        break;
                    case 566:
                        break;
                    case 843:
                        if (mOnCheckAuthenUnlockListener != null) {
                            mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.please_try_again));
                        }
                        handleCaptureSelfieOnPasswordNotCorrect();
                        break;
                }
            } else {
                if (errorCode == 456 ||
                        errorCode == 843) {
                    handleCaptureSelfieOnPasswordNotCorrect();
                }
                shakeIconLock();
            }
        }
    }

    /**
     * The animation is posted to run after pending layout, and the icon is looked up again inside
     * the runnable so it uses whichever view is visible then; any exception is swallowed.
     */
    public void shakeIconLock() {
        try {
            View view = getIconAppLocked();
            view.post(new Runnable() {
                @Override
                public void run() {
                    getIconAppLocked().startAnimation(getAnimShake());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Loaded on first use and reused for later shakes.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        }
        return animShake;
    }

    /**
     * Showing the theme input hides the fingerprint panel; the panel's status text then names the
     * method to use.
     */
    @Override
    public void onBackToOtherUnLock() {
        showUnLockViewMatchStyleTheme();
        if (mFingerPrintWithIndicator == null) {
            return;
        }
        if (mThemStyle == BaseTheme.TYPE_DIY) {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_diy_to_unlock));
        } else if (mThemStyle == BaseTheme.TYPE_PASSCODE) {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_passcode_to_unlock));
        } else {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_pattern_to_unlock));
        }
    }

    /**
     * Same effect as the fingerprint panel's own back action.
     */
    public void notUseFingerPrintAuthen() {
        onBackToOtherUnLock();
    }

    /////////////////////////////////////////////////////////////////////////////
    // other interface definetion
    /////////////////////////////////////////////////////////////////////////////

    public interface InflaterAdsListener {
        /**
         * Lets the host place a banner into the bottom ad container.
         */
        void inflateBannerAds(FrameLayout mViewAdBottom);

        void inflateBannerAds(AdView mAdView, FrameLayout mViewAdBottom);
    }

    public interface OnGiftClickListener {
        void onGiftClick();
    }

    public interface OnAdsCloseListener {
        void onAdsClosed();
    }

    /**
     * Reads the stored type on each call; mThemStyle is the cached copy.
     */
    public int getCurrentTypeTheme() {
        return getThemeModules().getCurrentTypeTheme(getContext());
    }

    /**
     * Unchecked cast: a caller's T that differs from the stored theme's class fails only when the
     * value is used.
     */
    public T getCurrentTheme() {
        return (T) ThemeHelper.getInstance(getContext()).getCurrentTheme(getContext());
    }

    /**
     * The stored password, compared with String.equals by checkPassword.
     */
    public String getSavedPassword() {
        String pwd = ThemeModules.getInstance().getLockedPassword(getContext());
        Log.i(TAG, "getSavedPassword");
        return pwd;
    }

    public boolean isUseThemeDefaults() {
        return getThemeModules().isUseThemeDefaults(getContext());
    }

    /**
     * Releases the camera, if set, when the view leaves the window; release errors are printed and
     * ignored.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Off unless the preference is set. Otherwise the threshold comes from preferences with
     * DEFAULT_COUNT_TO_CAPTURE_SELFIE as fallback, and any count at or above it qualifies.
     */
    public boolean isNeedToCaptureSelfie(Context context, int inputPasswordsCount) {
        boolean isOpen = PreferencesThemeHelper.getInstance(context)
                .getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);
        if (!isOpen) {
            return false;
        }
        int countNeedCapture = PreferencesThemeHelper.getInstance(context)
                .getInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", PreferencesThemeHelper.DEFAULT_COUNT_TO_CAPTURE_SELFIE);
        return inputPasswordsCount >= countNeedCapture;
    }

    public void setOnSelfieCaptureRequest(OnSelfieCaptureRequest onSelfieCaptureRequest) {
        this.mOnSelfieCaptureRequest = onSelfieCaptureRequest;
    }

    public void captureSelfie() {

    }

    /**
     * Receives the camera field and the inflated surface on which to capture.
     */
    public interface OnSelfieCaptureRequest {
        void onSelfieCaptureRequest(Camera mCamera, SurfaceView surfaceView);
    }
}
