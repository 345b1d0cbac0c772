/*
 * Shows the app's data and cache sizes and clears them on request. onCreate builds the presenter,
 * attaches this activity as its view, gives it a helper bound to this activity and then requests
 * the sizes. The presenter reports back through displayAppDataAndCache, clearCacheSuccess,
 * clearDataSuccess and confirmClearData. Clearing the cache zeroes the shown size and disables its
 * row. Clearing data also sends a local kill-all broadcast and starts a countdown that toasts the
 * remaining seconds, then finishes. The activity also finishes whenever it resumes after any
 * pause.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.clear_data.presenter.ClearDataAndCachePresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

public class MyClearDataAndCacheActivity extends AppCompatActivity implements ClearDataAndCacheMvpView, ViewToolBar.ItfToolbarClickListener {

    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.tv_data)
    TextView tvDataSize;
    @BindView(R.id.tv_cache)
    TextView tvCacheSize;
    @BindView(R.id.lnl_clear_cache)
    LinearLayout lnlClearCache;
    @BindView(R.id.lnl_clear_data)
    LinearLayout lnlClearData;
    private ViewToolBar mToolbar;

    /**
     * Used both as the countdown length and as the starting value of mRestTime.
     */
    private final int DELAY_TIME_FINISH = 4;//4seconds

    private ClearDataAndCachePresenter mClearDataAndCachePresenter;
    private ClearDataAndCacheHelper mClearDataAndCacheHelper;

    private CountDownTimer mCountDownTimer;
    /**
     * Holds the seconds shown in the countdown toasts. onTick decrements it before displaying it.
     */
    private int mRestTime;
    private AlertDialog mConfirmActionDialog;
    /**
     * Set on the first pause and never reset, so every later onResume finishes the screen.
     */
    private boolean isOnPauseAlready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clear_data_and_cache);
        mClearDataAndCachePresenter = new ClearDataAndCachePresenter();
        mClearDataAndCachePresenter.attachView(this);
        mClearDataAndCacheHelper = new ClearDataAndCacheHelper(this);
        mClearDataAndCachePresenter.setClearDataAndCacheHelper(mClearDataAndCacheHelper);
        // initViews binds the text views before the sizes are requested, because the result is
        // shown through those views.
        initViews();
        mClearDataAndCachePresenter.getAppDataAndCache();
    }

    /**
     * Both rows share this handler. A cache click clears at once, while a data click only asks the
     * presenter for confirmation.
     */
    @OnClick({R.id.lnl_clear_data, R.id.lnl_clear_cache})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_clear_cache:
                mClearDataAndCachePresenter.clearCacheApp();
                break;
            case R.id.lnl_clear_data:
                mClearDataAndCachePresenter.confirmActionClearDataApp();
                break;
        }
    }

    @Override
    public void displayAppDataAndCache(String dataSize, String cacheSize) {
        this.tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), dataSize));
        this.tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), cacheSize));
    }

    @Override
    public void clearDataSuccess() {
        showTimerDelayFinish();
        tvDataSize.setText(MyTextUtils.format(getString(R.string.msg_size_data), FileManager.readableFileSize(0)));
        // The row is disabled and dimmed to half opacity so the same clear cannot be started
        // twice.
        lnlClearData.setEnabled(false);
        lnlClearData.setAlpha(0.5f);
    }

    @Override
    public void clearCacheSuccess() {
        tvCacheSize.setText(MyTextUtils.format(getString(R.string.msg_size_cache), FileManager.readableFileSize(0)));
        lnlClearCache.setEnabled(false);
        lnlClearCache.setAlpha(0.5f);
    }

    @Override
    public Context getContext() {
        return MyClearDataAndCacheActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnPauseAlready) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isOnPauseAlready = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar listener is cleared and the presenter detached so no callback reaches this
        // destroyed activity. The timer is cancelled so onFinish does not call finish afterwards.
        mToolbar.setItfToolbarClickListener(null);
        mClearDataAndCachePresenter.detachView();
        cancelTimerDelayFinish();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right toolbar image has no action on this screen.
     */
    @Override
    public void onClickImgRight() {

    }

    @Override
    public void confirmClearData() {
        // Any dialog still showing is dismissed first, so at most one confirmation is on screen.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // setCancelable(false) leaves the two buttons as the only way to close the dialog, and the
        // data is cleared only from yes.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete_app_data))
                .setMessage(getString(R.string.msg_delete_app_data))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mClearDataAndCachePresenter.clearDataApp();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false)
                .show();
    }

    private void showTimerDelayFinish() {
        // The broadcast goes through LocalBroadcastManager, so only receivers inside this app's
        // process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.taldalia.app.locker.KILL_ALL_ACTIVITY"));
        // Cancelling an earlier timer first keeps a repeated success from running two countdowns
        // that both decrement mRestTime.
        cancelTimerDelayFinish();
        mRestTime = DELAY_TIME_FINISH;
        // The timer runs 4000 ms in 1000 ms ticks. Because mRestTime starts at 4 and is
        // decremented before display, the first toast reads 3 and the next ones count down from
        // there.
        mCountDownTimer = new CountDownTimer(
                TimeSpan.fromSeconds(DELAY_TIME_FINISH),
                TimeSpan.fromSeconds(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRestTime--;
                Utils.showToast(getApplicationContext(),
                        MyTextUtils.format(getString(R.string.mgs_app_lock_will_quit_after_1),
                                "" + mRestTime,
                                getString(R.string.mgs_app_lock_will_quit_after_2)));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        mCountDownTimer.start();

    }

    private void initViews() {
        // Views must be bound before the toolbar is built, since it is given viewRoot.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.app_name_title));
    }

    /**
     * Nulling the field makes repeat calls, such as the one from onDestroy after an earlier
     * cancel, do nothing.
     */
    private void cancelTimerDelayFinish() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
