/*
 * Hosts passcode entry during setup. onCreateView creates and attaches a SetupPasscodePresenter,
 * finds the status view, keypad and default icon, and registers the listeners. It then lets the
 * presenter apply the selected theme. Keypad callbacks go to the presenter, which calls back
 * switchToConfirmingState, onPasscodeNotMatched or onPasscodeConfirmed to change the status text
 * and the keypad length. A confirmed passcode is handed to the CheckAuthenUnlockListener the
 * parent set, if any. onRefresh and setDefaultIconVisibility can be called before onCreateView;
 * the other view callbacks use the views directly.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.custom.passcode.PasscodeStatusView;
import com.taldalia.lock.themes.custom.passcode.PasscodeView;
import com.taldalia.lock.themes.custom.view.ScaledImageView;
import com.taldalia.lock.themes.data.entity.PasscodeTheme;

public class SetupPassCodeFragment extends BaseSetupPasswordFragment implements SetupPasscodeMvpView, OnPasswordListener {

    SetupPasscodePresenter<?> mPresenter;

    PasscodeStatusView mPasscodeStatusView;

    PasscodeView mPasscodeView;

    private ScaledImageView mImgDefaultIcon;

    CheckAuthenUnlockListener mPasswordCheckListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);

        // The presenter is attached before initView and initData because initData may call back
        // setPassTheme, which needs mPasscodeView and mPasscodeStatusView already found.
        mPresenter = new SetupPasscodePresenter();
        mPresenter.attachView(this);

        initView(view);
        initListener();
        mPresenter.initData();

        return view;
    }

    private void initView(View view) {
        mPasscodeStatusView = view.findViewById(R.id.tv_state_setup_passcode);
        // The first-step prompt is two strings on separate lines; refreshLayout and
        // updateStateText for FIRST_TIME set the same text again.
        mPasscodeStatusView.setText(getString(R.string.enter_passcode)+"\n"+getString(R.string.passcode_4_12_digits));
        mPasscodeView = view.findViewById(R.id.pv_setup_passcode);
        mImgDefaultIcon = view.findViewById(R.id.simg_setup_passcode_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);

        mPasscodeView.setConfirmButtonVisible(true);
        mPasscodeStatusView.setIsSettingUpPassword(true);
        mPasscodeStatusView.setupWithPassCodeView(mPasscodeView);
    }

    private void initListener() {
        mPasscodeView.addOnPasswordListener(this);
        // Cancel asks the presenter to restore the prompt for the current state, for example the
        // "enter again" text while CONFIRMING.
        mPasscodeView.setOnClickCancelListener(new PasscodeView.OnClickCancelListener() {
            @Override
            public void onClickCancel() {
                mPresenter.onClickCancel();
            }
        });
    }

    @Override
    public void onPasswordDetected(String result) {
        mPresenter.onPasscodeDetected(result);
    }

    @Override
    public void onPasswordStart() {
        mPresenter.onPasscodeStart();
    }

    /**
     * The per-digit length is not used during setup.
     */
    @Override
    public void onPasswordInput(int length) {

    }

    @Override
    public void switchToConfirmingState(String password) {
        mPasscodeStatusView.setText(getText(R.string.enter_passcode_again));
        // Counts the comma-separated parts of the first entry. For example, "1,2,3,4" gives 4, so
        // after reset the confirm entry is capped at 4.
        int confirmLen = password.split(",").length;

        Log.w(SetupPassCodeFragment.class.getSimpleName(), "switchToConfirmingState: "+confirmLen);
        mPasscodeView.reset();
        mPasscodeView.setMaxLength(confirmLen);
    }

    @Override
    public void onPasscodeNotMatched() {
        mPasscodeStatusView.setText(getText(R.string.passcode_not_match));
        // The length is read before reset and set again after it, so each retry stays capped at
        // the first entry's length.
        int confirmLen = mPasscodeView.getMaxLength();
        mPasscodeView.reset();
        mPasscodeView.setMaxLength(confirmLen);
    }

    @Override
    public void onPasscodeConfirmed(String password) {
        // With no listener set, the confirmed passcode goes nowhere.
        if(mPasswordCheckListener != null){
            mPasswordCheckListener.onPasswordConfirmed(password);
        }
    }

    @Override
    public void refreshLayout() {
        mPasscodeStatusView.setText(getString(R.string.enter_passcode)+"\n"+getString(R.string.passcode_4_12_digits));
        mPasscodeView.reset();
        // Called from the presenter's refresh after it returns to FIRST_TIME; restores the first
        // prompt and replaces the confirming length cap with 0.
        mPasscodeView.setMaxLength(0);
    }

    @Override
    public void updateStateText(int mState) {
        // onPasscodeStart passes 0, which matches neither constant, so typing clears the prompt;
        // onClickCancel passes the real state.
        switch (mState){
            case SetupPasscodePresenter.FIRST_TIME:
                mPasscodeStatusView.setText(getString(R.string.enter_passcode)+"\n"+getString(R.string.passcode_4_12_digits));
                break;
            case SetupPasscodePresenter.CONFIRMING:
                mPasscodeStatusView.setText(getText(R.string.enter_passcode_again));
                break;
            default:
                mPasscodeStatusView.setText("");
                break;
        }
    }

    @Override
    public void setPassTheme(PasscodeTheme t) {
        mPasscodeView.setTheme(t);
        setupStateText(t);
        // The default icon is shown only when the theme id is 1 and hidden for any other id.
        setDefaultIconVisibility(t.getId() == 1);
    }

    private void setupStateText(PasscodeTheme t) {
        // getTextColor is used as a color resource id and resolved through getResources.
        mPasscodeStatusView.setTextColor(getResources().getColor(t.getTextColor()));
        mPasscodeStatusView.setTheme(t);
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
    public void setDefaultIconVisibility(final boolean isVisible) {
        // Before onCreateView the icon is still null, so a timer checks every 50 ms for up to 500
        // ms and sets the visibility on each tick where the icon exists.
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
        // Returns the presenter's FIRST_TIME or CONFIRMING value; the presenter exists only after
        // onCreateView.
        return mPresenter.getCurrentState();
    }
}
