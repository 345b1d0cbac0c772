/*
 * Hosts pattern drawing during setup, in the same way as the passcode screen. onCreateView creates
 * and attaches a SetupPatternPresenter, finds the pattern view, state text and default icon,
 * registers itself as the pattern listener, then lets the presenter apply the selected theme.
 * Drawn patterns go to the presenter. It calls back to reject short patterns, move to the confirm
 * step, report a mismatch or hand a confirmed pattern to the parent's listener. Each rejection or
 * step change resets the pattern view and rewrites the state text.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.custom.pattern.PatternView;
import com.taldalia.lock.themes.custom.view.ScaledImageView;
import com.taldalia.lock.themes.data.entity.PatternTheme;

public class SetupPatternFragment extends BaseSetupPasswordFragment implements SetupPatternMvpView, OnPasswordListener {

    private SetupPatternPresenter mPresenter;

    private PatternView mPatternView;

    private TextView mTvState;

    private ScaledImageView mImgDefaultIcon;

    private CheckAuthenUnlockListener mPasswordCheckListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
        // The views are found before initData so that a theme applied through setPassTheme reaches
        // them.
        mPresenter = new SetupPatternPresenter();
        mPresenter.attachView(this);

        initView(view);
        initListener();
        mPresenter.initData();
        return view;
    }

    private void initView(View view) {
        mPatternView = view.findViewById(R.id.pv_setup_pattern);
        mTvState = view.findViewById(R.id.tv_state_setup_pattern);
        mImgDefaultIcon = view.findViewById(R.id.img_setup_pattern_default_icon);
        // The icon starts visible; setPassTheme hides it unless the theme id is 1.
        mImgDefaultIcon.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mPatternView.setOnPasswordListener(this);
    }

    @Override
    public void onPasswordDetected(String result) {
        mPresenter.onPatternDetected(result);
    }

    @Override
    public void onPasswordStart() {
        mPresenter.onPatternStart();
    }

    @Override
    public void onPatternNotAcceptable() {
        // A rejection leaves the presenter's state unchanged, so the user redraws for the same
        // step.
        mTvState.setText(getText(R.string.warning_pattern_not_acceptable));
        mPatternView.reset();
    }

    @Override
    public void switchToConfirmingState() {
        mTvState.setText(getText(R.string.draw_pattern_again));
        mPatternView.reset();
    }

    @Override
    public void onPatternConfirmed(String result) {
        // With no listener set, the confirmed pattern goes nowhere.
        if(mPasswordCheckListener != null) {
            mPasswordCheckListener.onPasswordConfirmed(result);
        }
    }

    @Override
    public void onPatternNotMatched() {
        mTvState.setText(getText(R.string.pattern_not_matched));
        mPatternView.reset();
    }

    @Override
    public void refreshLayout() {
        // Called from the presenter's refresh after it returns to FIRST_TIME; restores the
        // first-step prompt.
        mPatternView.reset();
        mTvState.setText(getText(R.string.draw_locker_pattern));
    }

    @Override
    public void updateStateText(int mState) {
        // Clears the prompt whenever drawing starts, whatever state is passed.
        mTvState.setText("");
    }

    @Override
    public void setPassTheme(PatternTheme t) {
        // A null theme is ignored, and the pattern view and text are themed only if they have
        // already been found.
        if(t == null) {
            return;
        }
        if(mPatternView != null) {
            mPatternView.setTheme(t);
        }
        if(mTvState != null) {
            // getTextColor is used as a color resource id and resolved through getResources.
            mTvState.setTextColor(getResources().getColor(t.getTextColor()));
        }

        // The default icon is shown only when the theme id is 1.
        setDefaultIconVisibility(t.getId() == 1);
    }

    @Override
    public void onRefresh() {
        if(mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener listener) {
        mPasswordCheckListener = listener;
    }

    @Override
    public void onPasswordInput(int length) {}

    @Override
    public void setDefaultIconVisibility(final boolean isVisible) {
        // Before the view exists, a timer checks every 50 ms for up to 500 ms and sets the
        // visibility on each tick where the icon has been found.
        if(mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // View not inflated yet: poll briefly until the icon is available
            new CountDownTimer(500, 50) {
                @Override
                public void onTick(long l) {
                    if(mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    @Override
    public int getCurrentState() {
        // Returns the presenter's FIRST_TIME or CONFIRMING value; needs onCreateView to have
        // created the presenter.
        return mPresenter.getCurrentState();
    }


}
