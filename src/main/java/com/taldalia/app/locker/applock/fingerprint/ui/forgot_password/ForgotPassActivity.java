/*
 * Runs the forgot-password screen: the user asks for a verification code to be emailed, then types
 * it into the code field and submits it with a button or the keyboard's Done action.
 * ForgotPassPresenter does the checking and calls back through the ForgotPassMvpView methods here.
 * Those methods ask for a security mail, open the next setup screen, or return RESULT_OK for a
 * secondary-password reset. An intent extra flag marks a launch from the lock service; it is
 * passed on to the reset screen and changes how back navigation behaves.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.InputYouSecurityMailDialog;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.DiySetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.presenter.ForgotPassPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.view.ForgotPassMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;

public class ForgotPassActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, ForgotPassMvpView, TextView.OnEditorActionListener {

    @BindView(R.id.activity_forgot_pass)
    View viewRoot;
    @BindView(R.id.edt_code_to_reset_pass)
    EditText mEdtCodeToResetPass;
    private ViewToolBar mToolbar;
    private ForgotPassPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        // The presenter gets the intent before any click can reach it, because its reset path
        // reads the intent's extras and has no other source for them.
        mPresenter = new ForgotPassPresenter();
        mPresenter.attachView(this);
        mPresenter.setIntent(getIntent());

        // initView must run before initListener: ButterKnife.bind inside it fills
        // mEdtCodeToResetPass, which is null until then.
        initView();
        initListener();
    }

    private void initListener() {
        mEdtCodeToResetPass.setOnEditorActionListener(this);
    }

    private void initView() {
        ButterKnife.bind(this);
        // viewRoot is only set by ButterKnife.bind just above, so the toolbar cannot be built any
        // earlier.
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.forgot_password));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void processToReset2ndPassword() {
        // Used for a secondary-password reset: the result tells the launching activity that the
        // code was accepted, and this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    public void onClickSendVerifyCode(View view) {
        mPresenter.sendVerifyCode();
    }

    public void onClickResetPassword(View view) {
        // The View argument is unused, and onEditorAction passes null. An empty field stops here
        // with a toast and never reaches the presenter's comparison.
        String yourResetCode = mEdtCodeToResetPass.getText().toString();
        if (yourResetCode.isEmpty()) {
            ToastUtils.show(getString(R.string.enter_reset_code));
            return;
        }

        mPresenter.onClickResetPassword(yourResetCode);
    }

    @Override
    public void processToResetPass() {
        // This screen stays on the back stack, unlike gotoDiySetupActivity, which finishes it.
        Intent intent = new Intent(this, ResetPassActivity.class);
        // Pass on the flag telling the reset screen it was opened from the lock service
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            intent.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        }
        startActivity(intent);
    }

    @Override
    public void gotoDiySetupActivity() {
        startActivityNow(DiySetupActivity.class);
        finish();
    }

    @Override
    public void inputYourMail() {
        // The entered mail is saved as the restore email, but no code is sent from here. The user
        // must ask for a code again, and that request then finds the saved mail.
        InputYouSecurityMailDialog dialog = InputYouSecurityMailDialog.newInstance();
        dialog.setItfYourSecurityMailListener(new InputYouSecurityMailDialog.ItfYourSecurityMailListener() {

            @Override
            public void changeMail(String yourSecurityMail) {
                getThemeModules().saveRestoreEmail(getContext(), yourSecurityMail);
                showToast(R.string.msg_success);
            }
        });
        MyViewUtils.showDialogFragment(this, dialog, "InputYouSecurityMailDialog");
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only IME_ACTION_DONE submits the code and consumes the event; every other action returns
        // false so the keyboard keeps its default handling.
        switch (i) {
            case EditorInfo.IME_ACTION_DONE:
                onClickResetPassword(null);
                return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // If opened from the lock service, ask it to show the lock popup again
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP"));
            AppLogger.d("sendBroadcast INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
            // Move Task To Back
            moveTaskToBack(true);
        }
        // This runs in both cases, so the activity also finishes after the task has been moved to
        // the back.
        super.onBackPressed();
    }
}
