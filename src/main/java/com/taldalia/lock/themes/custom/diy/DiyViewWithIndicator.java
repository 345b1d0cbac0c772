/*
 * Wraps a digit keypad view with a password indicator, a title, a fingerprint hint and an
 * underlined forgot-password button. The constructor inflates the layout chosen by the overridable
 * inflateLayout and looks up these children. show, optionally with a photo list, later binds the
 * theme to both the indicator and the keypad and then builds the keypad. Password listeners are
 * forwarded to the keypad. Visibility rules keep the forgot-password button and the fingerprint
 * hint from showing together while fingerprint use is enabled.
 */
package com.taldalia.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.IndicatorView;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.data.entity.DiyTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;
import com.taldalia.lock.themes.utils.ThemeUtils;
import com.taldalia.lock.themes.utils.Utils;

import java.util.ArrayList;

public class DiyViewWithIndicator extends RelativeLayout {
    private DiyTheme mTheme;
    private DiyView mDiyView;
    private IndicatorView mIndicator;
    private View viewContainer;

    private TextView mTvState;
    private ArrayList<String> mListPhotos;
    private Button btnForgotPass;
    TextView tvFingerGuide;
    /**
     * When set, the forgot-password button stays hidden whatever showBtnForgotPass is later asked.
     */
    private boolean isAlwaysHideIconAndBtnForgotPass = false;
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * initView calls this from the constructor, so subclasses swap the layout by overriding it;
     * overrides run before subclass fields are initialised.
     */
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator_small, this);
    }


    private void initView() {
        View view;
        view = inflateLayout();
        mDiyView = view.findViewById(R.id.diy_view);
        mIndicator = view.findViewById(R.id.password_indicator);
        viewContainer = view.findViewById(R.id.view_container);
        mTvState = view.findViewById(R.id.tv_diy_view_with_indicator_title);
        tvFingerGuide = view.findViewById(R.id.tv_guide_finger_print);
        // The hint starts hidden when fingerprint use is disabled, and showBtnForgotPass only
        // toggles it again when fingerprint use is enabled.
        if (!Utils.isEnableUseFingerPrint(getContext())) {
            tvFingerGuide.setVisibility(INVISIBLE);
        }

        btnForgotPass = findViewById(R.id.btn_forgot_pass);
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
        // The indicator here always shows its delete button.
        mIndicator.setDeleteButtonVisible(true);
    }


    @Override
    public void setBackground(Drawable drawable) {
        ThemeUtils.setBackground(viewContainer, drawable);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener mCheckAuthenUnlockListener) {
        this.mOnCheckAuthenUnlockListener = mCheckAuthenUnlockListener;
    }

    /**
     * Passing false only clears the flag; a button already hidden stays hidden until
     * showBtnForgotPass runs.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean isAlwaysHide) {
        isAlwaysHideIconAndBtnForgotPass = isAlwaysHide;
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (btnForgotPass != null) {
                btnForgotPass.setVisibility(INVISIBLE);
            }
        }
    }

    private ThemeHelper getThemeHelper(Context mContext) {
        return ThemeHelper.getInstance(mContext);
    }

    /**
     * The theme goes to the indicator before setupWithDiyView and to the keypad before its show,
     * so both use one theme. The photo list is forwarded only when show(list) supplied one.
     */
    private void initData() {
        if (mTheme == null) {
            mTheme = ThemeHelper.getInstance(getContext())
                    .getDiyThemeSelect(getContext());
        }
        mIndicator.setTheme(mTheme);
        mIndicator.setupWithDiyView(mDiyView);
        if (mListPhotos != null) {
            mDiyView.setListPhotos(getPathPhotos());
        }
        mDiyView.setTheme(mTheme);
        mDiyView.show();
    }

    private ArrayList<String> getPathPhotos() {
        return mListPhotos;
    }

    /**
     * The list is stored before building, and later calls to show() reuse it.
     */
    public void show(ArrayList<String> listPhotos) {
        mListPhotos = listPhotos;
        show();
    }

    public void show() {
        initData();
    }

    public void setBackgroundTheme(DiyTheme theme) {
        if (theme != null) {
            setBackground(getResources()
                    .getDrawable(theme.getImgBgId()));
        }
    }

    public void setBackgroundCurrTheme() {
        if (mTheme != null) {
            setBackground(getResources()
                    .getDrawable(mTheme.getImgBgId()));
        }
    }

    /**
     * Listeners accumulate in the keypad; each call adds one more rather than replacing the
     * previous one.
     */
    public void setOnPasswordListener(OnPasswordListener listener) {
        mDiyView.addOnPasswordListener(listener);
    }

    public void setText(String str) {
        mTvState.setText(str);
    }

    /**
     * Clears both the entered digits and the indicator, while resetDiyView leaves the indicator as
     * it is.
     */
    public void resetToDefault() {
        mDiyView.reset();
        mIndicator.reset();
    }

    public void resetDiyView() {
        mDiyView.reset();
    }

    public void setTheme(DiyTheme diyTheme) {
        mTheme = diyTheme;
    }

    /**
     * With fingerprint use enabled the hint takes the opposite state: showing the button hides the
     * hint, and hiding it shows the hint.
     */
    public void showBtnForgotPass(boolean isShow) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(INVISIBLE);
        } else {
            btnForgotPass.setVisibility(isShow ? VISIBLE : INVISIBLE);
            if (Utils.isEnableUseFingerPrint(getContext())) {
                tvFingerGuide.setVisibility(isShow ? INVISIBLE : VISIBLE);
            }
        }

    }

    public void setTextAndColorForBtnForgotPass(int colorTextLight, String text) {
        btnForgotPass.setTextColor(colorTextLight);
        btnForgotPass.setText(text);
    }

    public void setTextBtnForgotPass(String forgotpass) {
        btnForgotPass.setText(forgotpass);
    }

    /**
     * This sets the hint directly, without checking the fingerprint setting or the hide flag.
     */
    public void setFingerGuideVisible(boolean isVisible) {
        tvFingerGuide.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}
