/*
 * Shows a tabbed theme store with pattern, passcode and DIY pages, and keeps two lists of theme
 * subjects that the pages read through getAllPatterns and getAllPasscodes. The lists are filled
 * first from the theme cache and, on a fresh start only, replaced by the remote result. Picking a
 * subject opens the subject screen or a download dialog, and picking a DIY slot opens DIY setup.
 * When this screen was started with EXTRA_SETUP_SECONDARY_PASSWORD, a successful result from those
 * screens is passed up and this screen closes. Back press shows a loaded interstitial unless ads
 * are removed, and closing that ad finishes the activity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.DiySetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.AllThemeInSubjectActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.adapter.ThemeStorePagerAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.StoreDiyFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.StorePatternCodeFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.StoreSubjectThemeFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.taldalia.app.locker.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.object.ThemeSubject;
import com.taldalia.lock.themes.remote.core.ThemeSubjectsCallBack;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {

    /**
     * Two request codes record which branch of showAllThemeInSubject opened the subject screen;
     * onActivityResult handles both the same way.
     */
    private static final int RQ_THEME_IN_SUBJECT_INSTALLED = 9323;
    private static final int RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL = 9324;

    /**
     * A RESULT_OK for this request code closes this screen with RESULT_OK.
     */
    public static final int RQ_CHANGE_PASSWORD = 9023;


    /**
     * These fields are filled by ButterKnife.bind in initViews, so they are null before that call.
     */
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.activity_theme_store)
    View viewRoot;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    private ThemeStorePagerAdapter mPagerAdapter;
    /**
     * Stays null until the interstitial loads; onBackPressed falls back to a normal back press
     * while it is null or not loaded.
     */
    InterstitialAd mInterstitialAd;

    private ViewToolBar mToolbar;
    /**
     * Cancelled and set to null in onDestroy through cancelCountDountTimer.
     */
    private CountDownTimer mCountdownTimer;

    /**
     * Each page fragment is either taken over from the restored fragment manager in
     * onAttachFragment or created in initFragment.
     */
    private StorePatternCodeFragment mPatternFrm;
    private StorePatternCodeFragment mPasscodeFrm;
    private StoreDiyFragment mDiyFrm;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means fragments and lists are being restored, so
        // loadThemeSubjects reads only the cache and skips the remote fetch.
        isRecreateActivityFlag = savedInstanceState != null;
        setContentView(R.layout.activity_theme_store);
        // The layout must be set before initViews, because binding looks views up in it; the
        // banner load needs viewBannerAdsBottom already bound.
        initViews();
        MyAdUtil.loadBannerTo(viewBannerAdsBottom);
        loadThemeSubjects();
    }

    /**
     * map view
     */
    private void initViews() {
        // Must run first, since the toolbar below is built on viewRoot.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_theme_store));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        initAds();
        initViewPager();
    }

    public void loadThemeSubjects() {
        // The cache is read first so the lists have content at once; a later remote result clears
        // and replaces them.
        getCacheThemes();
        if (!isRecreateActivityFlag) {
            getAllThemesServer();
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see every later clear and refill.
     */
    public ArrayList<ThemeSubject> getAllPatterns() {
        return mPatterns;
    }

    public ArrayList<ThemeSubject> getAllPasscodes() {
        return mPasscodes;
    }


    private void initAds() {
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd ad, String... msg) {
                mInterstitialAd = ad;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (isAppLocked()) {
                    startActivityNow(UnlockAppOnResume2Activity.class);
                    unLockApp();
                }
                finish();
            }
        });
    }

    private void initViewPager() {
        // Fragments must exist before they are added; the add order gives pattern position 0,
        // passcode 1 and DIY 2, and onAttachFragment depends on position 0 being the pattern page.
        initFragment();
        mPagerAdapter = new ThemeStorePagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(mPatternFrm, getString(R.string.pattern));
        mPagerAdapter.addFragment(mPasscodeFrm, getString(R.string.passcode));
        mPagerAdapter.addFragment(mDiyFrm, getString(R.string.diy));
        mViewPager.setAdapter(mPagerAdapter);
        // Tab titles come from the strings passed to addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Chooses among three outcomes: installed themes open the subject screen with
     * RQ_THEME_IN_SUBJECT_INSTALLED; otherwise a subject with a non-empty theme list opens it with
     * RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL; a subject with a null or empty list shows the download
     * dialog instead.
     */
    public void showAllThemeInSubject(ThemeSubject subject, boolean isAppThemesInstalled) {
        final Intent intent = new Intent(this, AllThemeInSubjectActivity.class);
        intent.putExtra("THEME_SUBJECT", subject);

        // Forwarding the flag lets the subject screen return RESULT_OK, which onActivityResult
        // then passes up by closing this screen.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "showAllThemeInSubject: isSetupSecondaryPass");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }

        if (isAppThemesInstalled) {
            intent.putExtra("IS_APP_THEM_INSTALLED", true);
            startActivityForResult(intent, RQ_THEME_IN_SUBJECT_INSTALLED);
        } else if (!Utils.isNullOrEmpty(subject.getAllThemes())) {
            intent.putExtra("IS_APP_THEM_INSTALLED", false);
            startActivityForResult(intent, RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL);
        } else {
            Utils.showDialogConfirmDownloadThemes(getContext(), subject, 0);
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The null checks keep the first instance seen for each slot, so later attaches do not
        // replace a fragment already held.
        if (fragment instanceof StoreSubjectThemeFragment) {
            // Pager fragment tags end with ":<position>"; position 0 is the pattern tab
            if (fragment.getTag().endsWith(":0") && mPatternFrm == null) {
                this.mPatternFrm = (StorePatternCodeFragment) fragment;
            } else {
                if (mPasscodeFrm == null) {
                    this.mPasscodeFrm = (StorePatternCodeFragment) fragment;
                }
            }
        } else if (fragment instanceof StoreDiyFragment) {
            if (mDiyFrm == null) {
                this.mDiyFrm = (StoreDiyFragment) fragment;
            }
        }

    }


    /**
     * Creates only the fragments that onAttachFragment did not already restore, so a recreated
     * activity does not build duplicates.
     */
    private void initFragment() {
        if (mPatternFrm == null)
            mPatternFrm = StorePatternCodeFragment.newInstance(this, BaseTheme.TYPE_PATTERN);
        if (mPasscodeFrm == null)
            mPasscodeFrm = StorePatternCodeFragment.newInstance(this, BaseTheme.TYPE_PASSCODE);
        if (mDiyFrm == null)
            mDiyFrm = StoreDiyFragment.newInstance(this);

    }

    public void notifyDataChangedTheme() {

    }

    public void notifyDataAllThemeChanged() {
    }


    /**
     * Only the DIY page is refreshed here.
     */
    public void updateFragments() {
        if (mDiyFrm != null)
            mDiyFrm.update();

    }

    @Override
    public void onBackPressed() {
        // With ads removed, back press always takes the normal path.
        if (AdsUtils.isRemoveAds()) {
            super.onBackPressed();
            return;
        }
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before the activity is torn down so it cannot fire afterward.
        cancelCountDountTimer();
        super.onDestroy();
    }

    /**
     * Cancel count dount timer.
     */
    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /**
     * The chosen index is saved before launch; in secondary-password mode the request code
     * REQUEST_CODE_SETUP_SECONDARY_PASSWORD makes a RESULT_OK close this screen too, while
     * otherwise request code 0 matches no branch in onActivityResult.
     */
    public void startDiySetup(int index) {
        getThemeModules().saveIndexDiyThemeSelect(this, index);
        Intent intent = new Intent(this, DiySetupActivity.class);
        intent.putExtra("INDEX_THEME", index);

        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
            startActivityForResult(intent, Constants.REQUEST_CODE_SETUP_SECONDARY_PASSWORD);
        }else{
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_THEME_IN_SUBJECT_INSTALLED || requestCode == RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL) {
            if (resultCode == RESULT_OK) {
                // In secondary-password mode success is passed up instead of refreshing the pages.
                if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
                    setResult(RESULT_OK);
                    finish();
                }else {
                    notifyDataAllThemeChanged();
                    updateFragments();
                }

            }
        } else if (requestCode == Constants.REQUEST_CODE_SETUP_SECONDARY_PASSWORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == RQ_CHANGE_PASSWORD && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

        // Runs after every result, whatever its request or result code, unless the gallery vault
        // flavor check is true.
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            AppCheckServices.resetLockView();
            startAppCheckService();
        }
    }


    /**
     * Initialised at construction, before onCreate, so loadThemeSubjects can clear and fill them.
     */
    private ArrayList<ThemeSubject> mPatterns = new ArrayList<>();
    private ArrayList<ThemeSubject> mPasscodes = new ArrayList<>();


    /**
     * Both lists are cleared before splitting, so repeated calls do not duplicate entries;
     * subjects of any type other than passcode or pattern are dropped.
     */
    public void getCacheThemes() {
        // Get themes from cache
        ArrayList<ThemeSubject> subjects = getThemeModules().cacheThemeSubjects(this);
        mPasscodes.clear();
        mPatterns.clear();
        for (ThemeSubject subject : subjects) {
            if (subject.getTypeTheme() == BaseTheme.TYPE_PASSCODE) {
                mPasscodes.add(subject);
            } else if (subject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
                mPatterns.add(subject);
            }
        }
    }

    private void getAllThemesServer() {
        // The callback replaces both lists in full, so an empty remote result empties the lists
        // that the cache had filled.
        getThemeModules().getRemoteThemeSubjects(this, "com.taldalia.app.locker.applock.fingerprint", new ThemeSubjectsCallBack() {
            @Override
            public void onComplete(ArrayList<ThemeSubject> patterns, ArrayList<ThemeSubject> passcodes) {
                mPatterns.clear();
                mPatterns.addAll(patterns);

                mPasscodes.clear();
                mPasscodes.addAll(passcodes);

                notifyDataChangedTheme();

            }
        });
    }
}
