package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;

/**
 * Sets a new password after the reset code from the mail was verified. Like ChangePassThemeActivity
 * it reuses the SetupActivity flow: the password fragment shows the current theme's lock type
 * (pattern or passcode) and saves the new password for it, then goToNextStep finishes the reset.
 */
public class ResetPassActivity extends SetupActivity {

    private SetupPasswordFragment mPasswordFrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        mPasswordFrm = (SetupPasswordFragment)
                getSupportFragmentManager().findFragmentById(R.id.reset_password_frm);
        // The lock type stays the current one, so the switch between pattern and passcode is hidden.
        mPasswordFrm.hideFirstSetupIcons(true);
        mPasswordFrm.showDefaultIconVisibility(false);
        setBackground(findViewById(R.id.activity_reset_pass),
                ContextCompat.getDrawable(this, FlavorHelper.getFirstSetupImageBackground()));
    }

    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, R.string.comfirm_exit_setup_pass,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
    }

    /**
     * Runs once the new password has been confirmed and saved. Opened from the lock overlay, the
     * service is told and the app's screens close, so the app that was being opened shows again.
     * Otherwise the home screen opens.
     */
    @Override
    public void goToNextStep() {
        showToast(R.string.setup_successful);
        if (getIntent().getBooleanExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS"));
            finishAffinity();
        } else {
            startActivityClearTask(mainActivity());
        }
    }
}
