/*
 * Runs the first-run setup wizard as pages in a pager: a password page, an access page and, when
 * the fingerprint is not ready and the flavor is not AppLock2, a fingerprint page. onCreate
 * attaches the presenter, builds the views and listeners, loads data, asks for the installed apps
 * and checks the overlay permission. Each page change updates the step image, the language button
 * and the background-service button. goToNextStep moves forward or, on the last page, finishes
 * setup and opens the main screen. Back steps one page left, and only page 0 may consume it.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.LockedSwipeViewpager;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.presenter.SetupPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.SetupMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.adapter.SetupPagerAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.fingerprint.FingerPrintFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.grandaccess.GrandAccessFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.locker.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.SystemWindowUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity implements SetupMvpView, OnGetInstalledAppResult, View.OnClickListener {
    private LockedSwipeViewpager mViewPager;
    /**
     * Ordered pages backing the adapter; stays null until the block posted by initFragment runs,
     * so early readers must cope with null, as onBackPressed does.
     */
    ArrayList<BaseFragment> mFragments;
    private SetupPagerAdapter mPagerAdapter;
    private SetupPresenter mPresenter;

    private ImageView mImgBackground;
    @BindView(R.id.btn_enable_backgroud_service)
    ImageButton btnEnableBackgroundService;
    /**
     * Shown only while page 0 is selected.
     */
    protected Button btnLanguage;

    // Fragment Setup
    private SetupPasswordFragment setPasswordFrm;
    /**
     * Like setPasswordFrm and fingerPrintFrm, filled by onAttachFragment when restored fragments
     * reattach, so initFragment reuses them instead of creating second instances.
     */
    private GrandAccessFragment grandAccessFrm;
    private FingerPrintFragment fingerPrintFrm;

    private ImageView mImgSetupStep;
    /**
     * Step images indexed by page position; three entries cover the longest page list, so
     * positions 0 to 2 must stay in step with mFragments.
     */
    private int[] imgSetupStepIds = {
            R.drawable.check1,
            R.drawable.check2,
            R.drawable.check3
    };

    private InstalledAppsHelper mAppHelper;

    /**
     * Set once in initView; decides whether a fingerprint page is added (non-AppLock2 flavors) and
     * is passed to GrandAccessFragment.
     */
    private boolean mIsFingerPrintNotYetReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        btnLanguage = findViewById(R.id.btn_language);
        btnLanguage.setOnClickListener(this);
        // Non-null saved state means the activity is being recreated with fragments restored by
        // the framework.
        isRecreateActivityFlag = savedInstanceState != null;
        mPresenter = new SetupPresenter();
        mPresenter.attachView(this);
        mAppHelper = new InstalledAppsHelper(this, this);
        initTheme();
        initView();
        // Must follow initView, because the listener is attached to the pager that initView looks
        // up.
        initListener();
        mPresenter.initData();
        // The list is delivered to onGetInstalledAppsSuccess or onGetInstalledAppsError.
        mAppHelper.getAppsInstalled();
        checkFloatWindowPermissons();
    }

    /**
     * Does nothing when the overlay permission is already granted; otherwise shows a progress
     * indicator for 500 ms and then opens the permission request.
     */
    private void checkFloatWindowPermissons() {
        if (!SystemWindowUtils.isFloatWindowPermisionsEnable(this)) {
            Utils.showProgress(this);
            new Handler().postDelayed(() -> {
                Utils.dismissProgress();
                SystemWindowUtils.checkForEnableFloatWindowPermisions0(this);
            }, 500);
        }
    }

    @OnClick(R.id.btn_enable_backgroud_service)
    void enableBackgroundService() {
        ChinaDeviceUtils.startEnableRestartService(this);
        btnEnableBackgroundService.setVisibility(View.GONE);
        getDataManager().setScreenEnableBackgroundOpen(true);
    }

    public void showEnableBackgroundService() {
        if (btnEnableBackgroundService != null) {
            btnEnableBackgroundService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SetupPasswordFragment && setPasswordFrm == null) {
            setPasswordFrm = (SetupPasswordFragment) fragment;
        } else if (fragment instanceof GrandAccessFragment && grandAccessFrm == null) {
            grandAccessFrm = (GrandAccessFragment) fragment;
        } else if (fragment instanceof FingerPrintFragment && fingerPrintFrm == null) {
            fingerPrintFrm = (FingerPrintFragment) fragment;
        }
    }

    private void initView() {
        // Any status other than READY_FOR_USE counts as not ready.
        mIsFingerPrintNotYetReady = ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE;

        mViewPager = findViewById(R.id.vp_setup);
        mImgSetupStep = findViewById(R.id.img_setup_step_viewer);
        mImgBackground = findViewById(R.id.img_setup_bg);
        setBackgroundImage(FlavorHelper.getFirstSetupImageBackground());
        initFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_language) {
            changeLanguage();
        }
    }

    @SuppressLint("CheckResult")
    void changeLanguage() {
        Observable.concat(LocaleManager.getCountryBySim(getContext()),
                LocaleManager.getCountryByIp())
                .filter(s -> !TextUtils.isEmpty(s)
                )
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LocaleManager.showDialog(this, s, false);
                }, e -> {
                    LocaleManager.showDialog(this, "US", false);

                });
    }

    private void getFragment() {
        // Only on recreation, looks up pages by tags built from the pager id and positions 0 to 2,
        // keeping a match only when its type fits that position.
        if (isRecreateActivityFlag) {
            Fragment f = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_setup + ":0");
            if ((f != null) && (f instanceof SetupPasswordFragment)) {
                setPasswordFrm = (SetupPasswordFragment) f;
            }

            f = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_setup + ":1");
            if ((f != null) && (f instanceof GrandAccessFragment)) {
                grandAccessFrm = (GrandAccessFragment) f;
            }

            f = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_setup + ":2");
            if ((f != null) && (f instanceof FingerPrintFragment)) {
                fingerPrintFrm = (FingerPrintFragment) f;
            }
        }
    }

    private void initFragment() {
        // Posted, so the pager gets its adapter only after onCreate returns and any restored
        // fragments have attached.
        new Handler().post(() -> {
            try {
                mFragments = new ArrayList<>();
                if (setPasswordFrm == null)
                    setPasswordFrm = SetupPasswordFragment.newInstance();
                mFragments.add(setPasswordFrm);
                if (grandAccessFrm == null)
                    grandAccessFrm = GrandAccessFragment.newInstance(mIsFingerPrintNotYetReady);
                mFragments.add(grandAccessFrm);
                // AppLock2 never gets a fingerprint page and saves the current readiness directly;
                // other flavors add the page only when not ready, so the pager holds two or three
                // pages.
                if (FlavorHelper.isAppLock2Flavor()) {
                    boolean isReady = (ThemeAndroidUtils.myFingerPrintStatus(SetupActivity.this) ==
                            FingerPrintStatus.READY_FOR_USE);
                    getThemeModules().saveIsUseFingerPrint(SetupActivity.this, isReady);
                } else if (mIsFingerPrintNotYetReady){
                    if (fingerPrintFrm == null)
                        fingerPrintFrm = FingerPrintFragment.newInstance();
                    mFragments.add(fingerPrintFrm);
                }
                mPagerAdapter = new SetupPagerAdapter(getSupportFragmentManager(), mFragments);
                mViewPager.setAdapter(mPagerAdapter);
                // Keeps every other page alive: three pages give a limit of 2, two pages give 1.
                mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
            } catch (Exception e) {
                // A failure is only logged, leaving the pager without an adapter.
                DebugLog.loge(e);
            }
        });
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position indexes both mFragments and imgSetupStepIds; a null list or an
                // out-of-range index throws and the catch skips the remaining updates.
                try {
                    btnLanguage.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    // Lets the newly shown page reload its state.
                    mFragments.get(position).onRefresh();
                    mImgSetupStep.setImageDrawable(ContextCompat.getDrawable(getContext(), imgSetupStepIds[position]));
                    // The background-service button appears only on page 1 and is hidden
                    // elsewhere.
                    if (position == 1)
                        showEnableBackgroundService();
                    else
                        btnEnableBackgroundService.setVisibility(View.GONE);
                    // The step image is hidden on page 2, the fingerprint page when it exists.
                    mImgSetupStep.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Before the pages exist, back behaves as the default.
        if (mViewPager == null || mFragments == null || mFragments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        if (mViewPager.getCurrentItem() == 0) {
            // On page 0 the first page may consume back; if it returns false the activity handles
            // it normally.
            if (!mFragments.get(0).handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            // On later pages back moves one page left with animation instead of leaving.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * With three pages, positions 0 and 1 advance and position 2 finishes setup; with two pages,
     * position 1 finishes.
     */
    public void goToNextStep() {
        if (mViewPager.getCurrentItem() < mFragments.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            establishedAndGoToMain();
        }
    }

    @Override
    public void hideFirstSetupIcons() {
        mImgSetupStep.setVisibility(View.GONE);
    }


    @Override
    public void setBackgroundImage(int resourceId) {
        mImgBackground.setImageDrawable(ContextCompat.getDrawable(this, resourceId));
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> listApps, boolean mIsFirstTimeLoad) {
        // Caches the installed-apps list in the database; the first-load flag is not used.
        AppDbHelper.getInstance(this).saveCacheApps(listApps);
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    /**
     * Turns fingerprint use on only if it is ready now and never turns it off here; marks setup
     * done before opening main in a cleared task, so back cannot return to setup.
     */
    public void establishedAndGoToMain() {
        periodicCheckRunServiceLock();

        boolean isReady = (ThemeAndroidUtils.myFingerPrintStatus(SetupActivity.this) ==
                FingerPrintStatus.READY_FOR_USE);
        if (isReady) {
            getThemeModules().saveIsUseFingerPrint(getContext(), true);
        }
        startAppCheckService();
        ApplicationModules
                .getInstant()
                .getDataManager()
                .setAppSetupStatus(true);

        startActivityClearTask(mainActivity());
    }

    public void initTheme() {
    }
}
