/*
 * Builds a pattern-unlock screen by inflating a layout that holds a pattern view, a locked-app
 * icon, a fingerprint hint and an underlined forgot-password button, then passes theme, reset and
 * password-listener calls through to the inner pattern view. Clicks on the forgot button go to the
 * CheckAuthenUnlockListener if one has been set. A sticky flag keeps the icon and button hidden
 * whatever showBtnForgotPass later asks. Subclasses change only the inflated layout, through
 * inflateRootView, which the constructor calls.
 */
package com.taldalia.lock.themes.custom.pattern;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.data.entity.PatternTheme;
import com.taldalia.lock.themes.utils.Utils;

public class PatternViewWithIndicator extends RelativeLayout {

    PatternView mPatternView;
    Button btnForgotPass;
    TextView tvFingerGuide;
    ImageView imvAppLocked;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    private boolean isAlwaysHideIconAndBtnForgotPass = false;

    public PatternViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initListener();
    }

    /**
     * Runs inside the constructor, before any subclass field is set, and init finds children by
     * id, so an override must inflate a layout with the same ids.
     */
    protected View inflateRootView(){
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator, this, true);
    }

    private void init() {
        View root = inflateRootView();
        mPatternView = root.findViewById(R.id.pv_pattern_view);
        imvAppLocked = root.findViewById(R.id.imv_app_locked);
        tvFingerGuide = root.findViewById(R.id.tv_guide_finger_print);
        // INVISIBLE rather than GONE, so the hint still takes its space and the layout does not
        // shift when it is shown later.
        if (!Utils.isEnableUseFingerPrint(getContext())) {
            tvFingerGuide.setVisibility(INVISIBLE);
        }
        btnForgotPass = root.findViewById(R.id.btn_forgot_pass);
        // OR-ing in the underline flag keeps whatever paint flags the button already has.
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be set after construction or never, so clicks before then do
                // nothing.
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
    }

    /**
     * Hiding is one-way: passing false clears the flag but does not make the icon or button
     * visible again; only showBtnForgotPass brings the button back.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean isAlwaysHideIconAndBtnForgotPass) {
        this.isAlwaysHideIconAndBtnForgotPass = isAlwaysHideIconAndBtnForgotPass;
        if (this.isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(INVISIBLE);
            }
            if (btnForgotPass != null) {
                btnForgotPass.setVisibility(INVISIBLE);
            }
        }
    }

    private void initListener() {
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onPasswordCheck) {
        mOnCheckAuthenUnlockListener = onPasswordCheck;
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        mPatternView.setOnPasswordListener(onPasswordListener);
    }

    public void setTheme(PatternTheme theme) {
        mPatternView.setTheme(theme);
    }

    public void reset() {
        mPatternView.reset();
    }

    public void setIconAppLocked(Drawable drawable) {
        imvAppLocked.setImageDrawable(drawable);
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    /**
     * With fingerprint enabled, true shows the button and hides the hint, and false does the
     * reverse; while the flag is set, only the button changes and the hint keeps its state.
     */
    public void showBtnForgotPass(boolean isShow) {
        if (this.isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(INVISIBLE);
        } else {
            btnForgotPass.setVisibility(isShow ? VISIBLE : INVISIBLE);
            if (Utils.isEnableUseFingerPrint(getContext())) {
                tvFingerGuide.setVisibility(isShow ? INVISIBLE : VISIBLE);
            }
        }
    }

    /**
     * Ignores both the fingerprint setting and the always-hide flag.
     */
    public void setFingerGuideVisible(boolean visible) {
        tvFingerGuide.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The color goes straight to setTextColor, so it must be a resolved color value, not a
     * resource id.
     */
    public void setTextAndColorForBtnForgotPass(int color, String text) {
        btnForgotPass.setTextColor(color);
        btnForgotPass.setText(text);
    }

    public void setTextBtnForgotPass(String text) {
        btnForgotPass.setText(text);
    }
}
