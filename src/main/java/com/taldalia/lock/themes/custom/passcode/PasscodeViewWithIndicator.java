/*
 * Builds a passcode entry view and a status indicator from one inflated layout, together with a
 * locked-app icon, a fingerprint hint and an underlined forgot-password button. The constructor
 * inflates through the overridable inflateRootView and then links the indicator to the passcode
 * view. It also registers itself as the cancel listener, so a cancel in the passcode view resets
 * the indicator. Theme and length setters pass the same value to both child views so they stay in
 * step. The forgot-password button and the fingerprint hint swap visibility, unless the
 * always-hide flag overrides this.
 */
package com.taldalia.lock.themes.custom.passcode;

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
import com.taldalia.lock.themes.data.entity.PasscodeTheme;
import com.taldalia.lock.themes.utils.Utils;

public class PasscodeViewWithIndicator extends RelativeLayout implements PasscodeView.OnClickCancelListener {

    PasscodeView mPasscodeView;
    PasscodeStatusView mStatusView;

    ImageView imvAppLocked;
    TextView tvFingerGuide; // hiện thông báo để sử dụng vân tay, nếu mở khóa được bằng vân tay
    Button btnForgotPass;

    /**
     * Receives forgotPassword when the button is tapped; while it is null, taps are ignored.
     */
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    private boolean isAlwaysHideIconAndBtnForgotPass = false; // Ignore the set up in showBtnForgotPass

    public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initListener();
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onCheckAuthenUnlockListener) {
        this.mOnCheckAuthenUnlockListener = onCheckAuthenUnlockListener;
    }

    /**
     * Setting the flag hides the icon and the button at once; clearing it restores neither, and
     * the button only reappears on a later showBtnForgotPass(true).
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean isAlwaysHideIconAndBtnForgotPass) {
        this.isAlwaysHideIconAndBtnForgotPass = isAlwaysHideIconAndBtnForgotPass;
        if (this.isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) imvAppLocked.setVisibility(INVISIBLE);
            if (btnForgotPass != null) btnForgotPass.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs from the constructor through init, so an override runs before the subclass's own fields
     * are initialised. The layout it inflates must contain every id that init looks up.
     */
    protected View inflateRootView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator, this);
    }

    private void init() {
        View rootView = inflateRootView();
        mPasscodeView = rootView.findViewById(R.id.passcode_view_passcode_view_with_indicator);

        mStatusView = rootView.findViewById(R.id.passcode_status_view);
        // Links the indicator to the passcode view before its text is cleared.
        mStatusView.setupWithPassCodeView(mPasscodeView);
        mStatusView.setText("");

        imvAppLocked = rootView.findViewById(R.id.imv_app_locked);
        tvFingerGuide = rootView.findViewById(R.id.tv_guide_finger_print);
        // The hint is hidden only when fingerprint unlock is disabled; otherwise it keeps the
        // visibility the layout gave it.
        if (!Utils.isEnableUseFingerPrint(getContext())) {
            tvFingerGuide.setVisibility(View.INVISIBLE);
        }

        btnForgotPass = rootView.findViewById(R.id.btn_forgot_pass);
        // ORs in the underline flag so the button's other paint flags are kept.
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
    }

    public void setIconAppLocked(Drawable drawable) {
        imvAppLocked.setImageDrawable(drawable);
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    private void initListener() {
        // After this, each cancel reported by the passcode view calls onClickCancel, which resets
        // only the indicator.
        mPasscodeView.setOnClickCancelListener(this);
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        mPasscodeView.addOnPasswordListener(listener);
    }

    public void setTheme(PasscodeTheme theme) {
        mPasscodeView.setTheme(theme);
        mStatusView.setTheme(theme);
    }

    /**
     * Clears both child views; resetPasscodeView below clears the entry but leaves the indicator
     * as it is.
     */
    public void resetToDefault() {
        mPasscodeView.reset();
        mStatusView.reset();
    }

    public void resetPasscodeView() {
        mPasscodeView.reset();
    }

    @Override
    public void onClickCancel() {
        mStatusView.reset();
    }

    /**
     * With fingerprint enabled and the flag off, visible=true shows the button and hides the hint,
     * and visible=false does the reverse. When the flag is on, the button stays hidden and the
     * hint is left untouched.
     */
    public void showBtnForgotPass(boolean visible) {
        if (this.isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(INVISIBLE);
        } else {
            btnForgotPass.setVisibility(visible ? VISIBLE : INVISIBLE);
            if (Utils.isEnableUseFingerPrint(getContext())) {
                tvFingerGuide.setVisibility(visible ? INVISIBLE : VISIBLE);
            }
        }
    }

    public void setTextAndColorForBtnForgotPass(int color, String content) {
        btnForgotPass.setTextColor(color);
        btnForgotPass.setText(content);
    }

    public void setTextBtnForgotPass(String content) {
        btnForgotPass.setText(content);
    }

    public void setPasswordLength(int passwordLength) {
        // The same length goes to both views so the entry limit and the indicator agree.
        mPasscodeView.setMaxLength(passwordLength);
        mStatusView.setLength(passwordLength);
    }

    public void setFingerGuideVisible(boolean visible) {
        // Unlike showBtnForgotPass, this ignores whether fingerprint unlock is enabled.
        tvFingerGuide.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setConfirmButtonVisible(boolean visible) {
        mPasscodeView.setConfirmButtonVisible(visible);
    }
}
