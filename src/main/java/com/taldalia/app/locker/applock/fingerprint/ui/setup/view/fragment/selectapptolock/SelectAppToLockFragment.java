/*
 * Setup screen that lists installed apps with a lock checkbox on each row, filters them by a
 * search query, and finishes setup by starting the app-check service and opening the main screen.
 * InstalledAppsHelper loads apps and calls back onGetInstalledAppsSuccess. That callback refills
 * mList, which is shared with the adapter, snapshots it into mListClone and reapplies the current
 * query, so filtering runs over the full snapshot. Row toggles arrive through handleLockApps.
 * While usage-data access is off, the choice is queued in mQueueLockApps and a dialog offers the
 * usage-access settings. Each onResume then empties the queue and reloads the app list.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.locker.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.locker.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.MySearchView;
import com.taldalia.app.locker.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.selectapptolock.adapter.SelectAppsLockAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAppToLockFragment extends BaseFragment implements MySearchView.ItfSearchViewListener,
        SelectAppsLockAdapter.ItfSelectsAppsAdapterListener, OnGetInstalledAppResult {
    @BindView(R.id.rv_all_apps)
    EmptyRecyclerView rvAllApps;
    private Unbinder unbinder;
    private MySearchView mSearchView;
    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.btn_done_button)
    View btnDone;
    @BindView(R.id.tv_no_result_search)
    View emptyView;

    /**
     * Choices made while usage-data access was off, keyed by app entity, so a second toggle of an
     * equal entity replaces the earlier value.
     */
    private HashMap<AppEntity, Boolean> mQueueLockApps;
    private SelectAppsLockAdapter mAdapter;
    private InstalledAppsHelper mAppHelper;
    private LinearLayoutManager mLlManager;
    private AlertDialog mEnableAccessDialog;
    /**
     * The same list object the adapter was built with in initViews, so it is only changed in place
     * with clear and addAll; reassigning it would leave the adapter showing the old list.
     */
    private ArrayList<AppEntity> mList;
    /**
     * Unfiltered snapshot of the last load; it starts empty, so a search before the first load
     * shows nothing.
     */
    private ArrayList<AppEntity> mListClone = new ArrayList<>();
    /**
     * Created on the first search and then reused and cleared on each later query.
     */
    private ArrayList<AppEntity> mFilteredList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_app_to_lock, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Shows the loading message while nothing has been loaded yet, otherwise dismisses it.
        checkGetInstalledSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleLockQueueAppsIfExist();
        // Reloads on every resume, including the return from the usage-access settings screen;
        // results arrive in onGetInstalledAppsSuccess.
        mAppHelper.getAppsInstalled();
    }

    private void checkGetInstalledSuccess() {
        if (Utils.isNullOrEmpty(mList)) {
            Utils.showProgress(context, getString(R.string.msg_loading));
        } else {
            Utils.dismissProgress();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    private void initViews(View view) {
        // Binding must come first because viewRoot, rvAllApps and emptyView are used in the steps
        // below.
        unbinder = ButterKnife.bind(this, view);
        mQueueLockApps = new HashMap<>();
        mSearchView = new MySearchView(context, viewRoot);
        mSearchView.setItfViewSearchListener(this);
        mList = new ArrayList<>();
        mLlManager = new LinearLayoutManager(context);
        mAdapter = new SelectAppsLockAdapter(context, mList);
        mAdapter.setItfSelectsAppsAdapterListener(this);
        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);
        rvAllApps.setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);
        mAppHelper = new InstalledAppsHelper(context, this);
    }

    @Override
    public void onDismissSearch() {

    }

    @Override
    public void onQuerySearch(String query) {
        if (mFilteredList == null) {
            mFilteredList = new ArrayList<>();
        }
        mFilteredList.clear();
        // Names are lowercased and trimmed before their accents are stripped, but the query is
        // only accent-stripped here. An empty query is contained in every name, so it shows the
        // whole snapshot.
        String q = MyTextUtils.removeAccents2(query);
        for (int i = 0; i < mListClone.size(); i++) {
            String name = mListClone.get(i).getName().toLowerCase().trim();
            name = MyTextUtils.removeAccents2(name);
            if (name.contains(q)) {
                mFilteredList.add(mListClone.get(i));
            }
        }
        // mList is updated in place so the adapter, which holds the same list, sees the filtered
        // rows.
        mList.clear();
        mList.addAll(mFilteredList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showSettingEnableAccess() {
        // Keeps repeated toggles from stacking several dialogs.
        if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()
                ) {
            return;
        }
        mEnableAccessDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(getString(R.string.action_allow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MyViewUtils.startUsageAccessSettings(getActivity());
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Declining drops queued choices and reloads, so each rebound row takes
                        // its checkbox state from the stored locked packages again.
                        if (!mQueueLockApps.isEmpty()) {
                            mQueueLockApps.clear();
                        }
                        mAppHelper.getAppsInstalled();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void handleLockApps(AppEntity appEntity, boolean lock) {
        // Called by a row with the checkbox state after the click. Without usage-data access, the
        // choice is queued and the user is asked to grant access.
        if (!ApplicationModules.getInstant()
                .getCheckPermissions()
                .isEnabledUseDataAccess(context)
                ) {
            mQueueLockApps.put(appEntity, lock);
            showSettingEnableAccess();
        } else {
            mAppHelper.getAppsInstalled();
        }
    }

    public void handleLockQueueAppsIfExist() {
        // The queue is emptied in both branches once it holds anything, whether access is now
        // enabled or not.
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
            if (ApplicationModules.getInstant()
                    .getCheckPermissions()
                    .isEnabledUseDataAccess(context)
                    ) {
                for (Map.Entry<AppEntity, Boolean> entry : mQueueLockApps.entrySet()) {

                }
                mQueueLockApps.clear();
            } else {
                mQueueLockApps.clear();
            }
        }

    }

    @OnClick({R.id.btn_done_button})
    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_done_button:
                establishedAndGoToMain();
                break;


        }
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> appsInfos, boolean fromCache) {
        Utils.dismissProgress();
        mList.clear();
        mList.addAll(appsInfos);
        mAdapter.notifyDataSetChanged();
        // The clone is a separate list, so later in-place filtering of mList leaves the snapshot
        // whole. Both lists still share the same AppEntity objects.
        mListClone = (ArrayList<AppEntity>) mList.clone();
        // Reapplies the current query so that a reload during a search keeps the filtered view.
        onQuerySearch(mSearchView.getQuerySearch());
        // The full loaded list is cached, not the filtered one.
        AppDbHelper.getInstance(context)
                .saveCacheApps(appsInfos);
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    private void establishedAndGoToMain() {
        // Steps run in this order: start the periodic service check, start the app-check service,
        // record setup as done, then open the main activity through startActivityClearTask.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).periodicCheckRunServiceLock();
        }
        //Run background
        ContextCompat.startForegroundService(context, new Intent(context, AppCheckServices.class));
        ApplicationModules.getInstant()
                .getDataManager()
                .setAppSetupStatus(true);
        ((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
    }


}
