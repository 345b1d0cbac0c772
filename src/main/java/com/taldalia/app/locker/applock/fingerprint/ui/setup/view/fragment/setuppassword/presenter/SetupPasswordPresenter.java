/*
 * Decides which page the setup screen starts on, saves a confirmed password and handles back
 * presses for SetupPasswordFragment, reaching it only through SetupPasswordMvpView. setIntent must
 * be called before onPasswordConfirmed, because the intent's extras choose between the primary and
 * the secondary password.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.data.theme.ThemeHelper;

public class SetupPasswordPresenter<T extends BaseTheme> extends BasePresenter<SetupPasswordMvpView> {


    private Intent activityIntent;

    /**
     * Before setup is finished the pattern page is always shown. After that the page follows the
     * style of the selected theme, and whether that theme's id equals 1 is passed to
     * hideFirstSetupIcons.
     */
    public void initData() {
        if (!AppUtils.isAppSetupFinished()) {
            getMvpView().showPatternUnlock();
        } else {
            BaseTheme currentTheme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            boolean isDefaultTheme = currentTheme.getId() == 1;
            getMvpView().hideFirstSetupIcons(isDefaultTheme);
            if (currentTheme.getStyle() == BaseTheme.TYPE_PATTERN) {
                getMvpView().showPatternUnlock();
            } else {
                getMvpView().showPasscodeUnlock();
            }
        }
    }

    public void onPasswordConfirmed(String password) {
        SetupPasswordModel model = new SetupPasswordModel(getMvpView().getContext());
        int defaultThemeIndex = FlavorHelper.indexThemeDefault();
        // With the secondary-password extra present, only the second password is written.
        // Otherwise the theme index is saved first: the current index once setup is finished, else
        // the flavor default. It is saved together with the visible page's type, then the
        // password. If no intent was set, the primary path runs.
        if (activityIntent != null && activityIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            model.savePassword2nd(password);
        } else {
            model.saveThemeData(AppUtils.isAppSetupFinished() ?
                    getThemeModules().getCurrentThemeIndex(getMvpView().getContext()) : defaultThemeIndex, getMvpView().getPasswordType());
            model.savePassword(password);
        }
        gotoNextStep();
    }


    private void gotoNextStep() {
        getMvpView().goToNextStep();
    }

    /**
     * Consumes the back press only while the visible page is confirming. In that case it shows a
     * dialog whose listener finishes the activity and returns true. Any other state returns false,
     * so the caller falls back to its own handling.
     */
    public boolean handleBackPressed(int state) {
        // state 2: confirming the password
        if (state == SetupPasswordFragment.STATE_CONFIRMING) {
            DialogUtils.showConfirmDialog(getMvpView().getContext(),
                    R.string.comfirm_exit_setup_pass, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getMvpView().finishActivity();
                        }
                    }, null);
            return true;
        }
        return false;
    }


    public void setIntent(Intent intent) {
        this.activityIntent = intent;
    }
}
