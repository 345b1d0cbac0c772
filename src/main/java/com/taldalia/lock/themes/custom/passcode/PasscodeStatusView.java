/*
 * A status line that shares its area with an IndicatorView. A TextWatcher on the status text hides
 * and resets the indicator whenever the text is non-empty and shows it again when the text becomes
 * empty. Length, theme, confirm-button visibility and the setup-mode flag are all passed straight
 * through to the indicator.
 */
package com.taldalia.lock.themes.custom.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.lock.themes.R;
import com.taldalia.lock.themes.custom.IndicatorView;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;

public class PasscodeStatusView extends RelativeLayout {

    private TextView mTvState;
    private IndicatorView mIndicatorView;
    /**
     * Copied into the indicator by setLength; writing the public field directly does not update
     * the indicator.
     */
    public int mLength = 0;

    private PasscodeTheme mTheme;

    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The views must be looked up before initListener attaches the watcher to mTvState.
        init();
        initListener();
    }

    /**
     * Unlike the two-argument constructor, this one neither inflates the layout nor looks up the
     * child views.
     */
    public PasscodeStatusView(Context context) {
        super(context);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_status_view, this);
        mTvState = findViewById(R.id.tv_passcode_status_view_state);
        mIndicatorView = findViewById(R.id.indicator_view_passcode_status);

    }

    private void initListener() {
        mTvState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reacts to the new content, so an empty status (for example setText("")) brings
                // the indicator back, while any message hides it and clears its state.
                if (charSequence.length() != 0) {
                    mIndicatorView.setVisibility(INVISIBLE);
                    mIndicatorView.reset();
                } else {
                    mIndicatorView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setText(CharSequence text) {
        mTvState.setText(text);
    }

    public void setTextColor(int color) {
        mTvState.setTextColor(color);
    }

    public void setupWithPassCodeView(PasscodeView mPassCodeView) {
        mIndicatorView.setupWithPasscodeView(mPassCodeView);
    }

    public void setTheme(PasscodeTheme mTheme) {
        this.mTheme = mTheme;
        mIndicatorView.setTheme(this.mTheme);
    }

    public void reset() {
        mIndicatorView.reset();
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
        mIndicatorView.setLength(this.mLength);
    }

    public void setConfirmButtonVisible(boolean visible) {
        mIndicatorView.setConfirmButtonVisible(visible);
    }
    public void setIsSettingUpPassword(boolean isSettingUpPassword) {
        mIndicatorView.setIsSettingUpPassword(isSettingUpPassword);
    }
}
