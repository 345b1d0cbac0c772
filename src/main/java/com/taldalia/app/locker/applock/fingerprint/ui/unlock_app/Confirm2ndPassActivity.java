/*
 * Asks the user to confirm the secondary password on the shared unlock screen and returns
 * RESULT_OK to the caller once it is confirmed. Forgot password opens a recovery screen flagged
 * for the secondary password. If that screen returns OK, the password counts as confirmed with an
 * empty string. Back closes the screen without setting a result.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.unlock_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.lock.themes.custom.UnlockAppView;
import com.utility.DebugLog;

public class Confirm2ndPassActivity extends UnlockAppOnResume2Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.loge("Confirm2ndPassActivity");
    }

    @Override
    public UnlockAppView getUnlockAppView() {
        return findViewById(R.id.view_unlock_app);
    }


    @Override public void onPasswordConfirmed(String pass) {
        // The result is set before the base handling, so it is in place whatever the base class
        // does next.
        setResult(RESULT_OK);
        super.onPasswordConfirmed(pass);
    }

    @Override public void forgotPassword() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        intent.putExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", true);
        startActivityForResult(intent, Constants.REQUEST_CODE_FORGOT_PASS);
    }

    @Override public void OnClickForgotPassword(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        forgotPassword();
    }

    @Override public void onBackPressed() {
        // Finishing directly leaves the default canceled result for the caller.
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_FORGOT_PASS && resultCode == RESULT_OK) {
            // An empty password is passed because recovery took the place of typing one; the
            // caller still receives RESULT_OK.
            onPasswordConfirmed("");
        }
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_confirm_2nd_pass;
    }
}
