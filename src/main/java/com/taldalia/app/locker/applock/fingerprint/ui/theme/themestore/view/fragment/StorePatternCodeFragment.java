/*
 * Shows passcode or pattern themes in a grid, for the type given to newInstance, and opens the
 * password theme editor when one is tapped. Setup follows the DIY fragment: the adapter is built,
 * then a StoreDiyPresenter is attached and asked to load themeType, and its results come in
 * through updateListThemes. A tap builds the default subject for the type and starts
 * ChangePassThemeActivity from the host activity. The callbacks cast the host to
 * ThemeStoreActivity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.StorePatternCodeAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.presenter.StoreDiyPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.lock.themes.ThemeSubjectHelper;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class StorePatternCodeFragment extends BaseFragment implements
        StoreMvpView, StorePatternCodeAdapter.OnListItemClickListener {
    StoreDiyPresenter mPresenter;
    private StorePatternCodeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    ArrayList<BaseTheme> mThemes;
    private Context mContext;
    /**
     * Compared only with BaseTheme.TYPE_PASSCODE on click, so any other value is handled as
     * pattern.
     */
    private int themeType;

    /**
     * themeType and the context are set as fields, not put in the bundle, so both must be set
     * before onCreateView uses them.
     */
    public static StorePatternCodeFragment newInstance(Context context, int themeType) {
        StorePatternCodeFragment fragment = new StorePatternCodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setContext(context);
        fragment.themeType = themeType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme_store, container, false);
        // The adapter is built before the presenter, so data that initData pushes back has
        // somewhere to go.
        initView(rootView);
        initListener();
        mPresenter = new StoreDiyPresenter();
        mPresenter.attachView(this);
        mPresenter.initData(themeType);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void initListener() {
        mAdapter.setOnListItemClickListener(this);
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter = new StorePatternCodeAdapter(mContext, themeType);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Constants.THEME_STORE_GRID_SIZE);
        // One span per item gives a plain grid of THEME_STORE_GRID_SIZE columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onListItemClick(int index) {
        // 1 = passcode, otherwise pattern
        ThemeSubject themeSubject = themeType == BaseTheme.TYPE_PASSCODE ? ThemeSubjectHelper.getInstance().getDefaultPasscodeThemeSubject(getActivity())
                : ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(getActivity());
        processToChangePassTheme(themeSubject, index);
    }

    private void processToChangePassTheme(ThemeSubject themeSubject, int selectedTheme) {
        // The editor gets two extras: the tapped grid index and the default theme subject.
        Intent intent = new Intent(getActivity(), ChangePassThemeActivity.class);
        intent.putExtra("INDEX_THEME", selectedTheme);
        intent.putExtra("THEME_SUBJECT", themeSubject);
        // Only the presence of the extra on the host's own intent is checked, not its value. The
        // editor then gets it as true, so it stays in secondary-password setup.
        if (getActivity().getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        // Started from the activity rather than the fragment, so the result under
        // RQ_CHANGE_PASSWORD goes to ThemeStoreActivity.
        getActivity().startActivityForResult(intent, ThemeStoreActivity.RQ_CHANGE_PASSWORD);
    }

    @Override
    public void requestUpdateView() {
        ((ThemeStoreActivity) getActivity()).updateFragments();
    }

    @Override
    public void updateListThemes(ArrayList<BaseTheme> themes, int currentThemeIndex, int currentTypeTheme) {
        // Ignored until initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setData(themes, currentThemeIndex, currentTypeTheme);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startDiySetup(int index) {
        // Logs the index and hands it to the host activity's startDiySetup.
        AppLogger.d("startDiySetup: " + index);
        ((ThemeStoreActivity) getActivity()).startDiySetup(index);
    }

    public void update() {
        // Asks again for themes of this fragment's type. It does nothing before onCreateView
        // creates the presenter.
        if (mPresenter != null) mPresenter.initData(themeType);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
