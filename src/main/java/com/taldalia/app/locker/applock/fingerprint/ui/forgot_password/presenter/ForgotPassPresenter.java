/*
 * Drives the forgot-password flow for ForgotPassActivity. sendVerifyCode checks the network and
 * the saved restore email, creates a random code, stores it with ForgotPassModel and asks the
 * server to mail it. onClickResetPassword later compares the user's entry with that stored code.
 * On a match, the launch intent given through setIntent decides the route: a secondary-password
 * reset returns to the caller, otherwise the current theme picks between the DIY setup screen and
 * the reset screen. Results and errors reach the user as toasts.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.presenter;

import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.network.ApiHelper;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.data.network.response.ResponseForgotPass;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.model.ForgotPassModel;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.view.ForgotPassMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

import java.security.SecureRandom;

public class ForgotPassPresenter extends BasePresenter<ForgotPassMvpView> {

    private static final int VERIFY_CODE_LENGTH = 6;
    /**
     * resetPassword dereferences this directly, so setIntent must be called before a correct code
     * is submitted.
     */
    private Intent mIntent;

    public void sendVerifyCode() {
        // Check Internet Connection
        if (!NetworkUtil.isConnectInternet(getMvpView().getContext())
                || !NetworkUtil.isNetworkAvailable()) {
            // Either check failing stops before a code is created, so the stored code is left as
            // it was.
            ToastUtils.show(R.string.msg_please_check_internet_connect);
            return;
        }

        String yourSecurityMail = getThemeModules().getRestoreEmail(getMvpView().getContext());
        // No security mail saved yet: ask the user for one
        if (yourSecurityMail == null || yourSecurityMail.equals("")) {
            // A missing or empty mail opens the input dialog instead of sending; the user must tap
            // send again after saving one.
            getMvpView().inputYourMail();
            return;
        }

        if (yourSecurityMail == null || yourSecurityMail.equals("")) {
            ToastUtils.show(R.string.there_is_no_security_mail);
            return;
        }

        String verifyCode = getRandomCode();
        // The code is stored before the request is made, so it is kept even if the server call
        // fails.
        ForgotPassModel.saveVerifyCode(verifyCode);

        // Send By API Server
        forgotPassViaApi(yourSecurityMail, verifyCode);

    }

    /**
     * Send Email By Server
     */
    public void forgotPassViaApi(String yourSecurityMail, String verifyCode) {

        // Both onSuccess and onFailure dismiss this progress, so each callback path ends it.
        Utils.showProgress(getMvpView().getContext(), getString(R.string.status_please_waiting));
        ApiHelper.getInstance()
                .forgotPassword("com.taldalia.app.locker.applock.fingerprint",
                        yourSecurityMail,
                        verifyCode,
                        new ApiListener<ResponseForgotPass>() {

                            @Override
                            public void onSuccess(ResponseForgotPass responseForgotPass, String... args) {

                                AppLogger.d("onClickResetPassword %s", responseForgotPass.getResponseCode());
                                Utils.dismissProgress();

                                // Only the response code "000" counts as sent; any other code gets
                                // the retry toast.
                                if ("000".equals(responseForgotPass.getResponseCode())) {
                                    ToastUtils.show(R.string.reset_pass_confirm_sent_email);
                                } else {
                                    ToastUtils.show(R.string.please_try_again);
                                }
                            }

                            @Override
                            public void onFailure(ErrorObj errorObj) {

                                AppLogger.d("onClickSendVerifyCode %s", errorObj.getErrorMsg());
                                Utils.dismissProgress();
                                ToastUtils.show(R.string.please_try_again);
                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });
    }

    private String getRandomCode() {
        // nextInt(0x1000000) returns 0 to 16777215, which %06x writes as exactly six lowercase hex
        // digits with zero padding. For example, 255 becomes "0000ff" and 16777215 becomes
        // "ffffff", so the substring keeps all six.
        String randomCode = String.format("%06x", new SecureRandom().nextInt(0x1000000));
        return randomCode.substring(0, VERIFY_CODE_LENGTH);
    }

    public void onClickResetPassword(String yourResetCode) {
        String verifyCode = ForgotPassModel.getVerifyCode();

        // Check Reset Code
        if (yourResetCode == null || !yourResetCode.equalsIgnoreCase(verifyCode)) {
            // equalsIgnoreCase accepts "0000FF" for a stored "0000ff"; if the stored code is null,
            // the comparison returns false and this toast is shown.
            ToastUtils.show(R.string.reset_code_not_correct);
            return;
        }

        resetPassword();
    }

    // Re-select the current theme, then open the password setup screen matching its style
    private void processToSetupPassword() {
        // Get Current Theme
        BaseTheme theme = ThemeHelper.getInstance(getMvpView().getContext()).getCurrentTheme(getMvpView().getContext());
        ThemeHelper.getInstance(getMvpView().getContext()).setSelectedTheme(getMvpView().getContext(), theme);

        // BaseTheme.TYPE_DIY leads to DiySetupActivity, which also finishes the forgot-password
        // screen; every other style opens ResetPassActivity.
        if (theme.getStyle() == BaseTheme.TYPE_DIY) {
            getMvpView().gotoDiySetupActivity();
        } else {

            getMvpView().processToResetPass();
        }
    }

    private void resetPassword() {

        // In case Reset 2nd Password
        if (mIntent.hasExtra("EXTRA_FORGOT_SECONDARY_PASSWORD")) {
            // Only the presence of this extra matters here, not its value.
            getMvpView().processToReset2ndPassword();

            // In case Reset Password
        } else {
            processToSetupPassword();
        }
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }
}
