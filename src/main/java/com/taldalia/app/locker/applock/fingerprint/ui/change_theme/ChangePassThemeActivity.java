/*
 * Lets the user set a password for a chosen lock theme before that theme is applied. The theme
 * subject and index come from the launching intent, and the embedded setup fragment shows either
 * pattern or passcode entry depending on the theme type, over the theme's own background. While
 * the screen is visible, theme modules record the theme as one that may be applied in future.
 * Pause, destroy, a confirmed back press and completion each save an empty maybe-select value. On
 * goToNextStep the theme is saved as either the secondary or the primary lock theme, then the
 * activity finishes with RESULT_OK.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.change_theme;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.object.ThemeSubject;

public class ChangePassThemeActivity extends SetupActivity {

    private ThemeSubject mThemeSubject;
    private int mIndexSelect;
   SetupPasswordFragment mPasswordFrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_theme);
        btnLanguage.setVisibility(View.GONE);
        // The fragment is found in the layout set just above, so setContentView must come first.
        // getThemeSelects must run before the type check, because mThemeSubject stays null until
        // then.
        mPasswordFrm = (SetupPasswordFragment)
                getSupportFragmentManager().findFragmentById(R.id.change_password_frm);
        getThemeSelects();
        if (mThemeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
            mPasswordFrm.showPatternUnlock();
        } else {
            mPasswordFrm.showPasscodeUnlock();
        }
        loadUiBackground();
    }

    public void getThemeSelects() {
        // A missing index falls back to 0. A missing THEME_SUBJECT leaves mThemeSubject null, and
        // the getTypeTheme call in onCreate would then throw.
        mIndexSelect = getIntent().getIntExtra("INDEX_THEME", 0);
        mThemeSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
    }

    public void loadUiBackground() {
        setBackground(
                findViewById(R.id.activity_change_pass_theme),
                getThemeModules().getDrawableBkgOfThemeSubject(this, mThemeSubject, mIndexSelect)
        );
        // The first-setup icons and default icons are hidden, since this screen changes an
        // existing lock rather than running first setup.
        mPasswordFrm.hideFirstSetupIcons(true);
        mPasswordFrm.showDefaultIconVisibility(false);
    }



    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, R.string.comfirm_exit_setup_pass,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // get Theme Modules
                        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
                        finish();
                    }
                }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so the record is written again after each
        // pause.
        getThemeModules().saveApkThemeMaybeApplyInFuture(this, mThemeSubject, mIndexSelect);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getThemeModules().saveApkThemeMaybeSelectInFuture(this, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    @Override
    public void goToNextStep() {
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
        // Only the presence of the extra matters; its value is never read. The secondary path
        // shows no success toast.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            getThemeModules().saveApplyLockTheme2nd(this, mThemeSubject, mIndexSelect);
        } else {
            showToast(R.string.setup_successful);
            getThemeModules().saveApplyLockTheme(this, mThemeSubject, mIndexSelect);

        }
        // A back press finishes without calling setResult, so only this path reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        finish();
    }
}
