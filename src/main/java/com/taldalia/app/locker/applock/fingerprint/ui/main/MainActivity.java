/*
 * Runs the three-tab home screen and acts as the single view of one InstalledAppsPresenter that
 * both app-list fragments share. onCreate creates and attaches the presenter, builds the views and
 * pages, then asks the presenter for installed apps; lists come back through displayAllApps, which
 * hands them to the application and rebuilds both app tabs, and single lock toggles come back
 * through showStatusLockApp. Search queries fan out to both app fragments, and the locked tab's
 * title count is recomputed from the data manager after every change. Back steps through drawer,
 * search, a one-time rating prompt and a quit dialog. onDestroy undoes onCreate's registrations:
 * timer, EventBus, presenter tasks and view, and open dialogs.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.locker.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.LoadAdsCallback;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.MySearchView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer.MyNavigationView;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.PrivateVaultFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Configs;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Event;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: three tabs (all apps, locked apps, private vault), a search bar over the two app
 * tabs and the settings drawer. It is the view of InstalledAppsPresenter for both app tabs.
 */
public class MainActivity extends BaseActivity implements InstalledAppsMvpView,
        InstalledAppsFragment.ItfInstallAppsFrmListener, PrivateVaultFragment.ItfOnVaultListener,
        MySearchView.ItfSearchViewListener, ChangeSecurityMailDialog.ChangeSecurityMailListener {

    /**
     * Page indices in MainPagerAdapter's order; the fragment tags in initFragments, onTabSelected
     * and the two tab-showing checks all rely on these values.
     */
    private static final int POSITION_ALL_APPS = 0;
    private static final int POSITION_LOCKED_APPS = 1;
    private static final int POSITION_VAULT = 2;

    /**
     * Same request code as AppSettingsActivity uses for the theme store.
     */
    private static final int REQUEST_CODE_CHANGE_TYPE_LOCK = 173;

    @BindView(R.id.main_container)
    View viewRoot;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tool_bar)
    protected Toolbar mToolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    MyNavigationView mMyNavigationView;
    @BindView(R.id.view_banner_ads_bottom)
    ViewGroup adBottomCotainer;
    /**
     * Target of loadBannerAds, which runs only when the presenter calls it.
     */
    @BindView(R.id.ads_bottom)
    FrameLayout adsBottom;
    /**
     * Visible only on the vault tab, as set in onTabSelected.
     */
    @BindView(R.id.btn_add)
    ImageButton btnAd;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.app_bar)
    AppBarLayout appBarSlidingTab;

    /**
     * Created in initViews before the pager is set up, because onTabSelected and displayAllApps
     * read it.
     */
    protected MySearchView mSearchView;

    private ViewPager mViewPager;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Kept in a field so onTabSelected can hide search on the vault tab; that method checks it for
     * null.
     */
    private MenuItem mSearchMenuItem;

    /**
     * One instance serves both app tabs; attached in onCreate and detached in onDestroy.
     */
    private InstalledAppsPresenter mInstalledAppsPresenter;
    private InstalledAppsFragment mAllAppsFragment;
    private InstalledAppsFragment mLockedAppsFragment;
    private PrivateVaultFragment mPrivateVaultFragment;

    /**
     * Set only once the gift interstitial has loaded; showPromotionAd does nothing while it is
     * null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set by showPromotionAd and cleared only by cancelCountDownTimer; onDestroy dismisses the
     * progress dialog whenever it is non-null.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Filled later by initQuitAdView's callback; while null the quit dialog shows without an ad.
     */
    private AdView mQuitAdView;
    /**
     * Kept so a second Back does not stack another dialog and onDestroy can dismiss an open one.
     */
    private AlertDialog mQuitDialog;
    private AlertDialog mEnableAccessDialog;
    /**
     * When set, the first Back asks for a rating instead of offering to quit.
     */
    private boolean mIsAskRateOnQuit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A saved state means the system recreated the activity, so initFragments looks up
        // restored pages instead of making new ones.
        isRecreateActivityFlag = savedInstanceState != null;

        // The presenter must exist before the pages are created, because each app page gets it.
        mInstalledAppsPresenter = new InstalledAppsPresenter(this);
        mInstalledAppsPresenter.attachView(this);

        // Views and fragments are set up before the presenter is asked for apps, because
        // displayAllApps uses the search view and both app fragments.
        initViews();
        initLibRate();
        initQuitAdView();
        checkForLoadOpaAdApp();
        loadPromotionAd();

        mInstalledAppsPresenter.checkForAddSettingsAppToLockDefault();
        mInstalledAppsPresenter.createPrivateVaultFolder();
        mInstalledAppsPresenter.checkForLoadBannerAds();
        // The list arrives in displayAllApps; onDestroy cancels the task if it is still running.
        mInstalledAppsPresenter.getInstalledApps();

        // Paired with unregister in onDestroy; onEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    protected void initViews() {
        mSearchView = new MySearchView(this, viewRoot);
        mSearchView.setItfViewSearchListener(this);

        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.action_open_drawer, R.string.action_close_drawer);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Added in code rather than from a menu resource and kept in a field so its visibility can
        // follow the tab.
        mSearchMenuItem = mToolbar.getMenu().add(R.string.action_search);
        mSearchMenuItem.setIcon(android.R.drawable.ic_menu_search);
        mSearchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearchMenuItem.setOnMenuItemClickListener(item -> {
            showSearchView();
            return true;
        });

        // The loading state shows only until the first app list arrives. Apps cached by the
        // startup screen are shown at once.
        boolean isAppsReady = myApplication().isAtleastOneAppGet();
        MyViewUtils.setVisibility(isAppsReady ? View.GONE : View.VISIBLE, mProgressBar, tvLoading);

        // The drawer's gift item stays hidden until loadPromotionAd's interstitial loads.
        mMyNavigationView.setVisiblityItemAd(View.GONE);

        // Must run before the adapter is set, because MainPagerAdapter.getItem returns these
        // fields.
        initFragments();
        mViewPager = findViewById(R.id.vp_main);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // Tab labels come from getPageTitle, so the locked tab shows its count from the start.
        slidingTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        // onPageSelected does not fire for the page shown when the adapter is set, so that page's
        // tab state is applied here.
        onTabSelected(mViewPager.getCurrentItem());
        setTextSlidingTabLocked();
    }

    /**
     * After a recreation the pager's pages are restored by the fragment manager under the
     * pager's tags, so those instances are reused instead of new ones.
     */
    private void initFragments() {
        if (isRecreateActivityFlag) {
            // Same tag form FragmentPagerAdapter gives its pages, "android:switcher:" + pager id +
            // ":" + position, e.g. the locked tab ends in ":1".
            Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + POSITION_ALL_APPS);
            if (f instanceof InstalledAppsFragment) {
                mAllAppsFragment = (InstalledAppsFragment) f;
            }
            f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + POSITION_LOCKED_APPS);
            if (f instanceof InstalledAppsFragment) {
                mLockedAppsFragment = (InstalledAppsFragment) f;
            }
            f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + POSITION_VAULT);
            if (f instanceof PrivateVaultFragment) {
                mPrivateVaultFragment = (PrivateVaultFragment) f;
            }
        }
        // Covers a fresh start and a recreation in which a page was not found or had another type.
        if (mAllAppsFragment == null) {
            mAllAppsFragment = InstalledAppsFragment.newInstance(Configs.INSTALLED_APPS_TAB);
        }
        if (mLockedAppsFragment == null) {
            mLockedAppsFragment = InstalledAppsFragment.newInstance(Configs.LOCKED_APPS_TAB);
        }
        if (mPrivateVaultFragment == null) {
            mPrivateVaultFragment = PrivateVaultFragment.newInstance("GET_PRIVATE_VIDEO_AND_PHOTO");
        }
        // Fragments restored by the system are new instances without these references, so
        // presenter and listeners are set on both paths.
        mAllAppsFragment.setInstalledAppsPresenter(mInstalledAppsPresenter);
        mAllAppsFragment.setItfInstallAppsFrmListener(this);
        mLockedAppsFragment.setInstalledAppsPresenter(mInstalledAppsPresenter);
        mLockedAppsFragment.setItfInstallAppsFrmListener(this);
        mPrivateVaultFragment.setItfOnVaultListener(this);
    }

    /**
     * Called on every page change and once at start from initViews.
     */
    private void onTabSelected(int position) {
        // The add button belongs to the vault tab only.
        btnAd.setVisibility(position == POSITION_VAULT ? View.VISIBLE : View.GONE);
        if (mSearchMenuItem != null) {
            mSearchMenuItem.setVisible(position != POSITION_VAULT);
        }
        if (position == POSITION_VAULT) {
            // Search does not cover the vault, so an open search is closed and both app lists are
            // restored when the vault is selected.
            if (mSearchView.isShowing()) {
                mSearchView.resetSearchView();
                onDismissSearch();
            }
            // The vault page may not have created its view yet the first time it is selected; its
            // banner loads only once it has.
            if (mPrivateVaultFragment.getView() != null) {
                mPrivateVaultFragment.loadBannerAdsIfEmpty();
            }
        } else if (position == POSITION_LOCKED_APPS && mLockedAppsFragment.isFrmReady()) {
            mLockedAppsFragment.loadBannerAdsIfEmpty();
        }
    }

    private void showSearchView() {
        // Search works only over the app tabs, so from the vault it jumps to the all-apps tab.
        if (mViewPager.getCurrentItem() == POSITION_VAULT) {
            mViewPager.setCurrentItem(POSITION_ALL_APPS);
        }
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.getSearchView().requestFocus();
        MyViewUtils.showKeyboardFrom(this, mSearchView.getSearchView());
        // The locked tab's empty view depends on whether the search bar is visible.
        if (mLockedAppsFragment.isFrmReady()) {
            mLockedAppsFragment.setEmptyViewByVisibleSearchViewStatus(true);
        }
    }

    @Override
    public void onQuerySearch(String query) {
        // Fragments that are not ready yet skip the query; displayAllApps applies an open query
        // again when a new list arrives.
        for (InstalledAppsFragment fragment : appFragments()) {
            if (fragment.isFrmReady()) {
                fragment.handleSearch(query);
            }
        }
    }

    /**
     * Hides the search bar and shows every app again.
     */
    @Override
    public void onDismissSearch() {
        mSearchView.setVisibility(View.GONE);
        MyViewUtils.hideKeyboardFrom(this, mSearchView.getSearchView());
        // The application's search-hidden flags are cleared first, then each app tab drops its
        // last query and rebuilds, so both show every app.
        myApplication().resetIgnoreBySearchAll();
        for (InstalledAppsFragment fragment : appFragments()) {
            fragment.resetPrevQuerySearch();
            fragment.refreshListApps();
        }
        if (mLockedAppsFragment.isFrmReady()) {
            mLockedAppsFragment.setEmptyViewByVisibleSearchViewStatus(false);
        }
    }

    /**
     * A new array each call, all-apps tab first, then locked tab.
     */
    private InstalledAppsFragment[] appFragments() {
        return new InstalledAppsFragment[]{mAllAppsFragment, mLockedAppsFragment};
    }

    public void setDrawerEnabled(boolean enabled) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and blocks the swipe open; the indicator
        // is hidden along with it.
        mDrawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    public boolean isLockedAppsTabShowing() {
        // The null check covers calls made before initViews has set up the pager.
        return mViewPager != null && mViewPager.getCurrentItem() == POSITION_LOCKED_APPS;
    }

    public boolean isVaultTabIsShowing() {
        return mViewPager != null && mViewPager.getCurrentItem() == POSITION_VAULT;
    }

    /**
     * Brings the tabs back into view, e.g. when a page turns out to be empty.
     */
    public void expandSlidingTab() {
        // The second argument animates the expansion.
        appBarSlidingTab.setExpanded(true, true);
    }

    /**
     * The locked tab's title carries the number of locked apps, e.g. "Locked (3)".
     */
    public void setTextSlidingTabLocked() {
        TabLayout.Tab tab = slidingTabs.getTabAt(POSITION_LOCKED_APPS);
        if (tab != null) {
            tab.setText(lockedTabTitle());
        }
    }

    private String lockedTabTitle() {
        // Counts the data manager's locked list on every call, so the title follows each change
        // without a stored count; getPageTitle uses the same text.
        return getString(R.string.tab_locked_apps) + " (" + getDataManager().getAppsLocked().size() + ")";
    }

    @OnClick(R.id.btn_add)
    void addToVault() {
        mPrivateVaultFragment.addToVault();
    }

    /**
     * The vault holds photos and videos, so the gallery offers both.
     */
    @Override
    public void addMediaToVault() {
        Intent intent = new Intent(this, GalleryMediaActivity.class);
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO_AND_VIDEO");
        startActivity(intent);
    }

    @Override
    public void onMediaAlbumClick(MediaAlbum album) {
        Intent intent = new Intent(this, DetailAlbumMediaInVaultActivity.class);
        intent.putExtra("photo_album", album);
        startActivity(intent);
    }

    public void toActivityNow(Class<? extends android.app.Activity> activityClass) {
        // The drawer is closed first so it is shut when the user comes back.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        startActivityNow(activityClass);
    }

    /**
     * Opens the theme store, where a new lock type and password are chosen.
     */
    public void startChangeTypeLock() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // The result is handled in onActivityResult, which rebuilds the lock screen.
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), REQUEST_CODE_CHANGE_TYPE_LOCK);
    }

    /**
     * Reloads the app lists, e.g. after app lock has been switched on or off: while it is off no
     * app counts as locked.
     */
    public void reloadData() {
        // The new list comes back through displayAllApps; the title is updated now so the count
        // changes at once.
        mInstalledAppsPresenter.getInstalledApps();
        setTextSlidingTabLocked();
    }

    /**
     * Scans the installed apps again, e.g. after the system-apps option changed.
     */
    public void reloadListApps() {
        mInstalledAppsPresenter.getInstalledApps();
    }

    /**
     * The user switched app lock on from the list's prompt: the lock service starts and the
     * drawer's switches are read again.
     */
    public void onUserConfirmEnableApplockFromListApp() {
        // Starts the lock service, then the drawer switches and the locked count are read again to
        // show the new state.
        AppCheckServices.startMy(this);
        mMyNavigationView.onActivityResume();
        setTextSlidingTabLocked();
    }

    // ================================ InstalledAppsMvpView ================================

    @Override
    public void displayAllApps(List<AppEntity> listAll, boolean isCache) {
        // Hides the loading state on every delivery, not only the first.
        MyViewUtils.setVisibility(View.GONE, mProgressBar, tvLoading);
        // The list is handed to the application first, then each app tab drops its previous query
        // and rebuilds.
        myApplication().updateGroupApps(listAll);
        for (InstalledAppsFragment fragment : appFragments()) {
            fragment.resetPrevQuerySearch();
            fragment.refreshListApps();
        }
        // The new entities carry no search flags, so an open search is applied again.
        if (mSearchView.isShowing() && !MyTextUtils.isEmpty(mSearchView.getQuerySearch())) {
            onQuerySearch(mSearchView.getQuerySearch());
        }
        setTextSlidingTabLocked();
    }

    @Override
    public void showStatusLockApp(AppEntity appEntity) {
        // The locked tab is rebuilt because the app joins or leaves it; the all-apps tab only
        // redraws its checkboxes.
        mLockedAppsFragment.refreshListApps();
        mAllAppsFragment.notifyDataChanged();
        setTextSlidingTabLocked();
    }

    @Override
    public void loadBannerAds() {
        // Runs only when the presenter asks, after its checkForLoadBannerAds call from onCreate.
        MyAdUtil.loadBannerTo(adsBottom);
    }

    /**
     * Unlocking the last locked app while the icon is hidden would leave no way back into the
     * app, so the icon is shown again when the user goes on.
     */
    @Override
    public void showWarningDisableHideMySelf(AppEntity appEnity) {
        // Any earlier confirm dialog is closed so only this one is open in the shared field.
        dismissConfirmDialog();
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_warning)
                .setMessage(R.string.msg_unlock_last_app_shows_icon)
                .setPositiveButton(R.string.action_unlock, (dialog, which) -> {
                    dialog.cancel();
                    // The hidden flag is cleared and the icon shown before the lock change, so the
                    // icon is already visible when the last app is unlocked.
                    getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                    AppUtils.setAppIconVisibility(this, true);
                    ToastUtils.show(R.string.app_icon_will_be_shown);
                    // Applies the unlock the user asked for, for the same app.
                    mInstalledAppsPresenter.changeLockApp(appEnity);
                    // The drawer reads its switches again so the hide-icon option shows its new
                    // state.
                    mMyNavigationView.onActivityResume();
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Toggles made without usage access wait in the presenter's queue; they are applied on the
     * next resume if access was granted, and dropped on Cancel.
     */
    @Override
    public void showSettingEnableAccess() {
        // An already open access dialog is kept rather than stacking a second one.
        if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()) {
            return;
        }
        mEnableAccessDialog = DialogUtils.getConfirmDialog(this)
                .setTitle(R.string.title_notice)
                .setMessage(R.string.msg_confirm_enable_use_access_data)
                .setPositiveButton(R.string.action_allow, (dialog, which) -> {
                    dialog.cancel();
                    // After the user comes back, onResume asks the presenter to apply the queued
                    // toggles.
                    MyViewUtils.startUsageAccessSettings(this);
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    dialog.cancel();
                    mInstalledAppsPresenter.resetQueueLockApps();
                })
                .setCancelable(false)
                .show();
    }

    // ================================ InstalledAppsFragment listener ================================

    @Override
    public void onAppFrmCreateViewSuccess(String tabIndex) {
    }

    @Override
    public void emptyLockedApps(String tabIndex) {
        // Only an empty locked tab changes the count in the title; other tabs are ignored.
        if (Configs.LOCKED_APPS_TAB.equals(tabIndex)) {
            setTextSlidingTabLocked();
        }
    }

    // ================================ Drawer callbacks ================================

    @Override
    public void changeMail(String email) {
        // The drawer shows the newly saved security mail.
        mMyNavigationView.changeMailSuccess(email);
    }

    /**
     * Unlocking the Settings app ends prevent-uninstall, which needs it locked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Any other event is ignored here.
        if (event == Event.OFF_PREVENT_UNINSTALL_APP) {
            mMyNavigationView.refreshPreventUnInstallApps();
        }
    }

    // ================================ Ads ================================

    /**
     * The drawer's gift item shows once the interstitial has loaded.
     */
    private void loadPromotionAd() {
        // Without ads the gift item stays hidden, as set in initViews.
        if (!MyAdUtil.isNeedShowAds()) {
            return;
        }
        MyAdUtil.interstitialGift(this, new LoadAdsCallback<InterstitialAd>() {
            @Override
            public void onAdLoad(InterstitialAd interstitialAd, String... params) {
                mInterstitialAd = interstitialAd;
                mMyNavigationView.setVisiblityItemAd(View.VISIBLE);
            }
        });
    }

    /**
     * A loaded ad shows at once. Otherwise it is loaded again and shown if it arrives within 5
     * seconds, checked every second.
     */
    public void showPromotionAd() {
        // Nothing happens if the gift ad never loaded once, because the drawer item is only shown
        // after that.
        if (!MyAdUtil.isNeedShowAds() || mInterstitialAd == null) {
            return;
        }
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return;
        }
        // Without a connection the user gets a toast and no reload is tried.
        if (!NetworkUtil.isConnectInternet(this)) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
            return;
        }
        // Any earlier wait is cancelled so only one timer drives the progress dialog.
        cancelCountDownTimer();
        Utils.showProgress(this);
        mInterstitialAd.loadAd(Constants.ADS_REQUEST);
        // Waits up to 5 seconds, checking each second: if the ad has loaded by the third tick,
        // onFinish runs then, closing the progress and showing the ad, and the rest of the wait is
        // cancelled.
        mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mInterstitialAd.isLoaded()) {
                    // onFinish is called by hand and the timer cancelled, so the timer does not
                    // call onFinish a second time.
                    onFinish();
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                // If the ad is still not loaded after 5 seconds, only the progress closes and
                // nothing is shown.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        };
        mCountdownTimer.start();
    }

    private void cancelCountDownTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /**
     * Shows the full-screen ad prepared while the app was opening, if one has loaded.
     */
    public void checkForLoadOpaAdApp() {
        // Shown only when ads are on and the application's ad exists and has finished loading.
        if (MyAdUtil.isNeedShowAds() && myApplication().mOncreateFullAd != null
                && myApplication().mOncreateFullAd.isLoaded()) {
            myApplication().showOncreateFullAd();
        }
    }

    /**
     * Loads the ad shown in the quit dialog.
     */
    public void initQuitAdView() {
        MyAdUtil.getAdviewQuitApp(this, new ApiListener<AdView>() {
            @Override
            public void onSuccess(AdView adView, String... otherData) {
                mQuitAdView = adView;
            }

            @Override
            public void onFailure(ErrorObj errorObj) {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * The rating prompt comes once, on the first quit, unless the user already answered it or the
     * device has no fingerprint sensor.
     */
    public void initLibRate() {
        mIsAskRateOnQuit = !getDataManager().isNeverShowAgainLibRate() && !Utils.ignoreRateMe(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through, in order: close drawer, close search, ask for a rating once, then
        // offer to quit.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (mSearchView.isShowing()) {
            mSearchView.resetSearchView();
            onDismissSearch();
        } else if (mIsAskRateOnQuit) {
            // The flag and the stored never-show setting are cleared before the rating opens, so
            // the next Back, in this or a later session, offers to quit.
            mIsAskRateOnQuit = false;
            getDataManager().setNeverShowAgainLibRate(true);
            MainHelper.rateApp(this);
        } else {
            showQuitDialog();
        }
    }

    private void showQuitDialog() {
        // A second Back while the dialog is open does nothing.
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.msg_confirm_quit_app)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> {
                    dialog.cancel();
                    finish();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel());
        // Without a loaded ad the dialog has only its message and buttons.
        if (mQuitAdView != null) {
            // An AdView can have only one parent, so it leaves the previous dialog first.
            if (mQuitAdView.getParent() != null) {
                ((ViewGroup) mQuitAdView.getParent()).removeView(mQuitAdView);
            }
            builder.setView(mQuitAdView);
        }
        // Kept so a repeated Back is ignored and onDestroy can dismiss the dialog.
        mQuitDialog = builder.show();
    }

    // ================================ Lifecycle ================================

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer re-reads its switches on every resume, since other screens may have changed
        // them.
        mMyNavigationView.onActivityResume();
        mMyNavigationView.refreshPreventUnInstallApps();
        // Toggles queued while usage access was off are applied now, if access was granted.
        mInstalledAppsPresenter.handleLockQueueAppsIfExist();
        // Recomputes the locked count, which may have changed while the activity was paused.
        setTextSlidingTabLocked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same code as the theme store request in startChangeTypeLock.
        if (requestCode == REQUEST_CODE_CHANGE_TYPE_LOCK) {
            // The lock screen is rebuilt so the new lock type applies.
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
                ContextCompat.startForegroundService(this, new Intent(this, AppCheckServices.class));
            }
        } else if (requestCode == PolicyManager.REQUEST_CODE_ENABLE_DEVICE_ADMIN) {
            // A cancelled admin request leaves prevent-uninstall off and the drawer unchanged.
            if (resultCode == RESULT_OK) {
                Utils.setPreventUninstallApp(true);
                mMyNavigationView.updatePreventUnInstallUi(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // A non-null timer means a progress dialog may still be open, so it is closed before the
        // timer is cancelled.
        if (mCountdownTimer != null) {
            Utils.dismissProgress();
        }
        cancelCountDownTimer();
        EventBus.getDefault().unregister(this);
        // Background loading is stopped before the view is detached, so no result is delivered
        // after this activity ends.
        mInstalledAppsPresenter.cancelGetInstalledTasks();
        mInstalledAppsPresenter.detachView();
        dismissConfirmDialog();
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            mQuitDialog.dismiss();
        }
        if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()) {
            mEnableAccessDialog.dismiss();
        }
        // super runs last, after every registration made in onCreate has been undone.
        super.onDestroy();
    }

    /**
     * Pages in tab order: all apps, locked apps, vault.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns the vault page; getCount limits positions to
            // 0 to 2.
            switch (position) {
                case POSITION_ALL_APPS:
                    return mAllAppsFragment;
                case POSITION_LOCKED_APPS:
                    return mLockedAppsFragment;
                default:
                    return mPrivateVaultFragment;
            }
        }

        @Override
        public int getCount() {
            // Must match the three position constants.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case POSITION_ALL_APPS:
                    return getString(R.string.tab_all_apps);
                case POSITION_LOCKED_APPS:
                    // The same text setTextSlidingTabLocked sets, so the count is right when the
                    // tabs are first built.
                    return lockedTabTitle();
                default:
                    return getString(R.string.tab_vault);
            }
        }
    }
}
