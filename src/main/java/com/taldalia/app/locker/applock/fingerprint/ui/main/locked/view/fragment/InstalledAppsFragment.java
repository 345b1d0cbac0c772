/*
 * Shows the device's apps as a list grouped into sensitive, user-added and system sections, for
 * either the all-apps tab or the locked-apps tab chosen by the fragment argument. The three source
 * lists come from BaseApplication, and updateMainList flattens them into mList: one header entry
 * per non-empty group, followed by that group's apps. mListClone holds only the app entries,
 * without headers, so search can flag apps that are hidden. The adapter keeps a reference to
 * mList, so every rebuild clears and refills that same list and then refreshes the adapter. Lock
 * toggles go to the presenter, and an empty list triggers the listener and the banner-ad logic.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.GroupAppInfo;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.adapter.InstalledAppsAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsFragment extends BaseFragment implements InstalledAppsAdapter.ItfAppsAdapterListener {
    /**
     * Flattened adapter data; initViews replaces it before the adapter is built, and afterwards it
     * must only be cleared and refilled, never reassigned, or the adapter would keep showing the
     * old list.
     */
    private ArrayList<AppEntity> mList = new ArrayList<>();
    /**
     * App entries from the last full rebuild, headers excluded; they are the same objects held in
     * the application's lists, so search flags set here change what isNeedAdd accepts.
     */
    private ArrayList<AppEntity> mListClone = new ArrayList<>();
    private ArrayList<AppEntity> mAllApps = new ArrayList<>();

    private GroupAppInfo mSensitiveGroup;
    private GroupAppInfo mSystemGroup;
    private GroupAppInfo mUserAddGroup;
    /**
     * Last query that was applied, stored after accent removal, so a repeated query causes no
     * second rebuild.
     */
    private String mPrequerySearch;
    private static final String TYPE_PAGE_APPS = "TYPE_PAGE_APPS";
    private String mTypePageApps;

    PackageManager packageManager;

    InstalledAppsPresenter mInstalledAppsPresenter;

    @BindView(R.id.rv_all_apps)
    EmptyRecyclerView rvAllApps;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private Unbinder mUnbinder;
    private InstalledAppsAdapter mAdapter;
    private LinearLayoutManager mLlManager;

    /**
     * listener to Activity
     */
    ItfInstallAppsFrmListener mListener;

    public static InstalledAppsFragment newInstance(String cPage) {
        InstalledAppsFragment fragment = new InstalledAppsFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_PAGE_APPS, cPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypePageApps = getArguments().getString(TYPE_PAGE_APPS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_installed_apps, container, false);
        packageManager = context.getPackageManager();
        initViews(rootView);
        initListener();
        return rootView;
    }

    /**
     * True once ButterKnife has bound the views in onCreateView; unbinding in onDestroyView sets
     * it back to null.
     */
    public boolean isFrmReady() {
        return rvAllApps != null;
    }

    public void refreshListApps() {
        // The adapter exists only after initViews, so calls made before the view is created do
        // nothing.
        if (mAdapter != null) {
            displayApps();
        }
    }

    public void notifyDataChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChanged(AppEntity item) {
        // When the list is non-empty, index 0 always holds a group header, so any app entry is
        // found at a positive index; only the all-apps tab refreshes here.
        if (mList != null && mAdapter != null && mList.indexOf(item) > 0) {
            if (isInAllAppsScreen()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleLockApps(AppEntity item) {
        // With app lock already enabled the presenter toggles the app at once; otherwise the user
        // must first agree to turn app lock on, and the dialog cannot be dismissed without
        // choosing.
        if (getDataManager().isAppLockEnabled()) {
            if (mInstalledAppsPresenter != null) {
                mInstalledAppsPresenter.changeCurStatusLockApp(item);
            }
            return;
        } else {
            DialogUtils.getConfirmDialog(context).
                    setTitle(getString(R.string.title_notice)).
                    setMessage(getString(R.string.msg_enable_app_lock_for_use)).
                    setPositiveButton(R.string.action_enable,
                            (dialog, which) -> {
                                dialog.cancel();
                                getDataManager().setAppLockEnable(true);
                                if (mInstalledAppsPresenter != null) {
                                    mInstalledAppsPresenter.changeCurStatusLockApp(item);
                                }

                                // The cast fails if the host is not a MainActivity, and the call
                                // fails if the fragment is already detached; the exception is
                                // printed and ignored, so the lock change above still stands.
                                try {
                                    ((MainActivity) getActivity()).onUserConfirmEnableApplockFromListApp();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).
                    setNegativeButton(R.string.action_no, (dialog, which) -> {
                        dialog.cancel();
                    }).
                    setCancelable(false)
                    .show();
        }
    }

    @Override
    public void openThisApp(String pkgName) {
        Utils.openAppInDevice(context, pkgName);
    }

    @Override
    public void onGroupAppClick(GroupAppInfo appInfo) {
        // Collapses or expands a group; the rebuild skips the clone, so search flags set earlier
        // are kept while the hide flags are re-applied.
        appInfo.setShowApps(!appInfo.isShowApps());
        updateMainList(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setInstalledAppsPresenter(InstalledAppsPresenter installedAppsPresenter) {
        this.mInstalledAppsPresenter = installedAppsPresenter;
    }

    private BaseApplication myApp() {
        return BaseApplication.getInstance();
    }

    /**
     * Apps hidden by the current search are left out; otherwise the all-apps tab takes every app
     * and the locked tab takes only apps marked to be locked.
     */
    private boolean isNeedAdd(AppEntity app) {
        if (app.isIgnoreBySearch()) {
            return false;
        }
        return "INSTALLED_APPS_TAB".equals(mTypePageApps) || (app.isNeedLock());
    }

    /**
     * Counts entries in the flattened list whose isNeedLock is true.
     */
    public int lockAppSize() {
        int count = 0;
        if (mList != null) {
            for (AppEntity item : mList) {
                if (item.isNeedLock()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Collects the sensitive apps that pass isNeedAdd and marks each one hidden in the current
     * tab's list when the group is collapsed. A group with no matches gets no header. For example,
     * on the locked tab with 2 of 5 sensitive apps marked for locking, mList gains a header of
     * size 2 plus those 2 apps, so 3 entries.
     */
    private void addSensitiveApps(boolean isForClone) {
        List<AppEntity> mTempList = new ArrayList<>();
        for (AppEntity item : myApp().mSensitiveApps) {
            if (isNeedAdd(item)) {
                if (isLockedAppScreen()) {
                    item.setIsHideInLockList(!mSensitiveGroup.isShowApps());
                } else {
                    item.setIsHideInAllList(!mSensitiveGroup.isShowApps());
                }
                mTempList.add(item);
            }
        }
        if (mTempList.size() > 0) {
            mSensitiveGroup.setSize(mTempList.size());

            AppEntity appEntity = new AppEntity();
            appEntity.setGroupAppInfo(mSensitiveGroup);
            mList.add(appEntity);
            mList.addAll(mTempList);
            if (isForClone) {
                mListClone.addAll(mTempList);
            }
        }
    }

    /**
     * Same steps as addSensitiveApps, applied to the user-added apps and their group.
     */
    private void addUserAddApps(boolean isForClone) {
        List<AppEntity> mTempList = new ArrayList<>();
        for (AppEntity item : myApp().mUserAddApps) {
            if (isNeedAdd(item)) {
                if (isLockedAppScreen()) {
                    item.setIsHideInLockList(!mUserAddGroup.isShowApps());
                } else {
                    item.setIsHideInAllList(!mUserAddGroup.isShowApps());
                }
                mTempList.add(item);
            }
        }
        if (mTempList.size() > 0) {
            mUserAddGroup.setSize(mTempList.size());

            AppEntity appEntity = new AppEntity();
            appEntity.setGroupAppInfo(mUserAddGroup);
            mList.add(appEntity);
            mList.addAll(mTempList);
            if (isForClone) {
                mListClone.addAll(mTempList);
            }
        }
    }

    /**
     * Same steps as addSensitiveApps, applied to the system apps and their group.
     */
    private void addSystemApps(boolean isForClone) {
        List<AppEntity> mTempList = new ArrayList<>();
        for (AppEntity item : myApp().mSystemApps) {
            if (isNeedAdd(item)) {
                if (isLockedAppScreen()) {
                    item.setIsHideInLockList(!mSystemGroup.isShowApps());
                } else {
                    item.setIsHideInAllList(!mSystemGroup.isShowApps());
                }
                mTempList.add(item);
            }
        }
        if (mTempList.size() > 0) {
            mSystemGroup.setSize(mTempList.size());

            AppEntity appEntity = new AppEntity();
            appEntity.setGroupAppInfo(mSystemGroup);
            mList.add(appEntity);
            mList.addAll(mTempList);
            if (isForClone) {
                mListClone.addAll(mTempList);
            }
        }
    }

    /**
     * Rebuilds mList in a fixed section order: sensitive, then user-added, then system. Only a
     * full rebuild also resets the clone; a search or collapse must leave the clone untouched so
     * that filtered-out apps can be found again.
     */
    private void updateMainList(boolean isForClone) {
        mList.clear();
        if (isForClone) {
            mListClone.clear();
        }

        addSensitiveApps(isForClone);
        addUserAddApps(isForClone);
        addSystemApps(isForClone);
    }

    /**
     * Full rebuild from the application lists.
     */
    public void displayApps() {
        if (mListClone == null) {
            mListClone = new ArrayList<>();
        }
        mListClone.clear();
        updateMainList(true);

        if (mList.isEmpty()) {
            if (mListener != null) {
                mListener.emptyLockedApps(mTypePageApps);
            }
            // Posting to a Handler defers the ad check to a later pass of the calling thread's
            // message loop, after this rebuild and the listener call have finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAdsIfEmpty();
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    public void loadBannerAdsIfEmpty() {
        try {
            // A banner is loaded only while the list is empty and MainActivity reports the locked
            // tab as showing; in every other case the ad area is hidden. Cast or null failures are
            // printed and ignored.
            if (mList.isEmpty() && (((MainActivity) getActivity()).isLockedAppsTabShowing())) {
                if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                    MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
                }
                ((MainActivity) getActivity()).expandSlidingTab();
            } else {
                emptyView.getViewCenterAd().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isInAllAppsScreen() {
        return "INSTALLED_APPS_TAB".equals(mTypePageApps);
    }

    private boolean isLockedAppScreen() {
        return "LOCKED_APPS_TAB".equals(mTypePageApps);
    }

    public void setItfInstallAppsFrmListener(ItfInstallAppsFrmListener mListener) {
        this.mListener = mListener;
    }

    public boolean isEmptyApps() {
        return mList == null || mList.isEmpty();
    }

    /**
     * The empty view is checked for null because it is unbound after the view is destroyed.
     */
    public void setEmptyViewByVisibleSearchViewStatus(boolean isVisible) {
        if (emptyView != null) {
            emptyView.setTextNoResultVisible(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void resetPrevQuerySearch() {
        // Clears the stored query, so the next query is compared against an empty string.
        mPrequerySearch = "";
    }

    /**
     * The query is compared against the previous one before accent removal, but the version stored
     * afterwards has accents removed.
     */
    public void handleSearch(String queryNoAccent) {
        if (MyTextUtils.isEquals(queryNoAccent, mPrequerySearch)) {
            return;
        }
        if (mListClone == null || mList == null) {
            return;
        }
        queryNoAccent = MyTextUtils.removeAccents2(queryNoAccent);
        updateStatusSearch(queryNoAccent);
        mAdapter.notifyDataSetChanged();
        mPrequerySearch = queryNoAccent;
    }

    private void handleSearchLongTask(String queryNoAccent) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                updateStatusSearch(queryNoAccent);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();

    }


    /**
     * Lowercases and trims each cloned name, removes its accents, and hides the app if the name
     * does not contain the query. For example, with query "cam", "Camera" becomes "camera" and
     * stays, while "Clock" is flagged as ignored. Entries with a null name keep their earlier
     * flag.
     */
    private void updateStatusSearch(String queryNoAccent) {
        for (int i = 0; i < mListClone.size(); i++) {
            String appName = mListClone.get(i).getName();
            // Remove accents, lowercase, trim
            if (appName != null) {
                appName = MyTextUtils.removeAccents2(appName.toLowerCase().trim());

                if (appName.contains(queryNoAccent)) {
                    mListClone.get(i).setIgnoreBySearch(false);
                } else {
                    mListClone.get(i).setIgnoreBySearch(true);
                }
            }
        }

        // Rebuilds only mList, so the clone still holds every app for the next query.
        updateMainList(false);
    }

    private void initViews(View view) {
        // The groups must exist before displayApps runs, because the add methods read and size
        // them.
        mSensitiveGroup = new GroupAppInfo(getString(R.string.titile_sensitive_app), 0);
        mUserAddGroup = new GroupAppInfo(getString(R.string.third_party_app), 0);
        mSystemGroup = new GroupAppInfo(getString(R.string.system_app), 0);

        mList = new ArrayList<>();
        mUnbinder = ButterKnife.bind(this, view);
        mLlManager = new LinearLayoutManager(context);
        mAdapter = new InstalledAppsAdapter(context, mList, isLockedAppScreen());
        mAdapter.setItfAppsAdapterListener(this);

        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);

        // The recycler view shows this empty view whenever the adapter has no entries; the
        // no-result text is shown at first only on the all-apps tab.
        rvAllApps.setEmptyView(emptyView);
        emptyView.setTextNoResultVisible(isInAllAppsScreen() ? View.VISIBLE : View.GONE);


        // load data
        displayApps();
        // mainActivity() assumes the host is a MainActivity; unlike the other casts in this class,
        // a failure here is not caught.
        if (isLockedAppScreen()) {
            mainActivity().setTextSlidingTabLocked();
        }
    }

    private MainActivity mainActivity() {
        return ((MainActivity) getActivity());
    }

    private void initListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener stops displayApps from calling back into a detached activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so isFrmReady returns false.
        mUnbinder.unbind();
    }

    /**
     * Callbacks to the host; within this class only emptyLockedApps is called, with the tab type
     * as its argument.
     */
    public interface ItfInstallAppsFrmListener {
        void onAppFrmCreateViewSuccess(String tabIndex);

        void emptyLockedApps(String tabIndex);
    }
}
