/*
 * Checks a two-entry photo password in the DIY lock view and hands each step to a presenter. Each
 * detected entry goes to the presenter, and the view callbacks below (confirming, mismatch,
 * refresh, confirmed) set a new prompt and reset the lock view. mIsConfirming follows which entry
 * is being asked, so back can return to the first one. The presenter is attached and given the
 * launching intent before the views are built, and is detached in onDestroy.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.presenter.DiySetupConfirmPassPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.lock.themes.custom.OnPasswordListener;
import com.taldalia.lock.themes.custom.diy.DiyViewWithIndicator;

import java.util.ArrayList;

/**
 * Last DIY setup step: the 10 picked photos ("EXTRA_SELECTED_PHOTOS") are shown as the DIY lock
 * will show them; the user taps 4 of them, then the same 4 again. The presenter then saves the
 * password, the photos and the theme ("INDEX_THEME"), and this screen closes the other DIY setup
 * screens by broadcast and returns RESULT_OK.
 */
public class DiySetupConfirmPassActivity extends BaseActivity implements DiySetupConfirmPassMvpView,
        OnPasswordListener, ViewToolBar.ItfToolbarClickListener {
    /**
     * Passed to ViewToolBar in initViews, so ButterKnife.bind must fill it before initViews runs.
     */
    View viewRoot;

    private ViewToolBar mToolbar;
    private DiyViewWithIndicator mDiyView;
    private DiySetupConfirmPassPresenter mPresenter;
    private ArrayList<MediaObj> mListPhotos;
    private int mIndexTheme;
    /**
     * True from switchToConfirmingState until refreshLayout; a mismatch leaves it true, and
     * onBackPressed reads it.
     */
    private boolean mIsConfirming;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup_confirm_pass);
        ButterKnife.bind(this);
        mPresenter = new DiySetupConfirmPassPresenter();
        mPresenter.attachView(this);
        mPresenter.setIntent(getIntent());
        // Unchecked cast of the serialized list; if the extra is missing this is null and the loop
        // in initViews throws.
        mListPhotos = (ArrayList<MediaObj>) getIntent().getSerializableExtra("EXTRA_SELECTED_PHOTOS");
        // Kept only to be passed unchanged to savePassword.
        mIndexTheme = getIntent().getIntExtra("INDEX_THEME", 0);
        initViews();
    }

    private void initViews() {
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_diy_setup));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        // The lock view takes the photos as URI strings, in mListPhotos order.
        ArrayList<String> paths = new ArrayList<>();
        for (MediaObj photo : mListPhotos) {
            paths.add(photo.getUri());
        }
        mDiyView = findViewById(R.id.diy_view_with_indicator);
        // During setup the forgot-password icon and button and the finger guide stay hidden.
        mDiyView.setAlwaysHideIconAndBtnForgotPass(true);
        mDiyView.setFingerGuideVisible(false);
        mDiyView.setOnPasswordListener(this);
        mDiyView.show(paths);
        mDiyView.setBackgroundCurrTheme();
        mDiyView.setText(getString(R.string.diy_tap_4_photos));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        mPresenter.detachView();
    }

    @Override
    public void onPasswordStart() {
    }

    @Override
    public void onPasswordInput(int count) {
    }

    @Override
    public void onPasswordDetected(String pass) {
        // Only the finished entry is forwarded; start and per-tap counts are ignored.
        mPresenter.onPasswordDetected(pass);
    }

    @Override
    public void switchToConfirmingState() {
        mIsConfirming = true;
        mDiyView.setText(getString(R.string.diy_tap_4_photos_again));
        mDiyView.resetToDefault();
    }

    @Override
    public void onPasscodeNotMatched() {
        // Stays in the confirming state: only the second entry is asked again.
        mDiyView.setText(getString(R.string.diy_photos_not_match));
        mDiyView.resetToDefault();
    }

    @Override
    public void refreshLayout() {
        mIsConfirming = false;
        mDiyView.setText(getString(R.string.diy_tap_4_photos));
        mDiyView.resetToDefault();
    }

    @Override
    public void onPasscodeConfirmed(String password) {
        // The save call comes before the broadcast and finish, so the other setup screens close
        // only after it has been made.
        mPresenter.savePassword(mListPhotos, mIndexTheme);
        showToast(R.string.setup_successful);
        // Closes the DIY setup screens underneath (album list, photo grid, setup start).
        Intent finishIntent = new Intent("INTENT_FILTER_FINISH_ACTIVITY");
        // Limits delivery to this app; DiySetupActivity's receiver sets RESULT_OK when it sees the
        // extra below.
        finishIntent.setPackage(getPackageName());
        finishIntent.putExtra("EXTRA_KEY_FINISH_ACTIVITY", true);
        sendBroadcast(finishIntent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * While confirming, back goes to the first entry; otherwise it leaves.
     */
    @Override
    public void onBackPressed() {
        if (mIsConfirming) {
            // Back does not leave while confirming; the presenter is asked to restart from the
            // first entry.
            mPresenter.refresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }
}
