/*
 * Shows DIY themes in a grid as the view side of a presenter. onCreateView builds the adapter,
 * then attaches a StoreDiyPresenter and asks it for DIY themes, which come back through
 * updateListThemes. Clicks go to the presenter, and its callbacks cast the host activity to
 * ThemeStoreActivity, so the fragment must live there.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.StoreDiyAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.presenter.StoreDiyPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public class StoreDiyFragment extends BaseFragment
        implements StoreMvpView, StoreDiyAdapter.OnListItemClickListener {
    StoreDiyPresenter mPresenter;
    private StoreDiyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    ArrayList<BaseTheme> mThemes;
    private Context mContext;

    /**
     * The arguments bundle stays empty. The context is kept only in a field through setContext,
     * and initView hands it to the adapter.
     */
    public static StoreDiyFragment newInstance(Context context) {
        StoreDiyFragment fragment = new StoreDiyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme_store, container, false);
        // initView must run first, because initListener and the presenter's results both use
        // mAdapter.
        initView(rootView);
        initListener();
        mPresenter = new StoreDiyPresenter();
        mPresenter.attachView(this);
        // 2 = DIY theme type
        mPresenter.initData(BaseTheme.TYPE_DIY);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row from the adapter's current data when the fragment returns to the
        // screen.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter from calling back into a destroyed fragment.
        mPresenter.detachView();
    }

    private void initListener() {
        mAdapter.setOnListItemClickListener(this);
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter = new StoreDiyAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Constants.THEME_STORE_GRID_SIZE);
        // Each position takes one span, so rows hold THEME_STORE_GRID_SIZE items.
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
        // The clicked grid position goes unchanged to the presenter's changeTheme.
        mPresenter.changeTheme(index);
    }

    /**
     * The presenter calls this to have the host ThemeStoreActivity run updateFragments.
     */
    @Override
    public void requestUpdateView() {
        ((ThemeStoreActivity) getActivity()).updateFragments();
    }

    @Override
    public void updateListThemes(ArrayList<BaseTheme> themes, int currentThemeIndex, int currentTypeTheme) {
        // Results that arrive before initView has built the adapter are dropped.
        if (mAdapter != null) {
            mAdapter.setData(themes, currentThemeIndex, currentTypeTheme);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startDiySetup(int index) {
        AppLogger.d("startDiySetup: " + index);
        ((ThemeStoreActivity) getActivity()).startDiySetup(index);
    }

    /**
     * Reloads DIY themes. It does nothing before onCreateView, while mPresenter is still null.
     */
    public void update() {
        if (mPresenter != null) mPresenter.initData(BaseTheme.TYPE_DIY);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
