/*
 * Lists passcode or pattern theme subjects in a grid and sends a tapped subject on to its next
 * screen. The type comes from the arguments bundle, and the subject lists are taken from the host
 * ThemeStoreActivity rather than loaded here. On each resume it checks that the selected theme app
 * is still installed and, if it is not, falls back to the default theme. A tap either shows the
 * subject's themes through the activity or offers to download them.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.SubjectThemeAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.data.entity.BaseTheme;
import com.taldalia.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class StoreSubjectThemeFragment extends BaseFragment implements SubjectThemeAdapter.ItfSubjectThemesListener {
    public static final String TYPE_THEME = "typeTheme";
    ArrayList<ThemeSubject> mThemes;
    private int mTypeTheme;
    private RecyclerView mRecyclerView;
    private SubjectThemeAdapter mAdapter;

    public static StoreSubjectThemeFragment newInstance(int typeTheme) {
        StoreSubjectThemeFragment fragment = new StoreSubjectThemeFragment();
        Bundle bundle = new Bundle();
        // The int is boxed to an Integer and stored as a Serializable. onCreateView casts it back,
        // and the value is kept when the framework recreates the fragment.
        bundle.putSerializable(TYPE_THEME, typeTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme_store, container, false);
        // Read before initView, because the adapter is built with mTypeTheme.
        mTypeTheme = (Integer) getArguments().getSerializable(TYPE_THEME);
        initView(rootView);
        updateListSubjectThemes();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The installed check runs before the redraw, so any fallback is already saved when rows
        // redraw.
        checkThemeSubjectApplied();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Falls back to the default theme when the selected theme app is no longer installed.
     */
    public void checkThemeSubjectApplied() {
        // Any exception is swallowed, so a failure part way through leaves in place whatever
        // settings were already written.
        try {
            // Only applies while a non-default theme that is not DIY is in use. DIY themes are
            // never checked against an installed package.
            if (!getThemeModules().isUseThemeDefaults(getContext())
                    && getThemeModules().getCurrentTypeTheme(context) != BaseTheme.TYPE_DIY) {
                String packageApp = getThemeModules().getApkThemeSelected(context);
                if (!AndroidUtils.isAppInstalled(context, packageApp)) {
                    // Switching to default index 0 sets use-defaults to true, which also skips
                    // this check on later resumes.
                    getThemeModules().setUseThemeDefaults(context, true);
                    getThemeModules().setIndexUseThemeDefaults(context, 0);
                    getThemeModules().saveApkThemeSelected(context, "");
                }
            }
        } catch (Exception ignore) {

        }
    }

    public void notifyDataChanged() {
        // Requires onCreateView to have run, since mAdapter is created there.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateListSubjectThemes() {
        // Needs both the adapter and a ThemeStoreActivity context. The inherited context field is
        // cast to reach the activity's subject lists.
        if (mAdapter != null && context instanceof ThemeStoreActivity) {
            // Types other than passcode or pattern keep the adapter's data as it is, but the
            // redraw still happens.
            if (mTypeTheme == BaseTheme.TYPE_PASSCODE) {
                mAdapter.setData(((ThemeStoreActivity) context).getAllPasscodes());
            } else if (mTypeTheme == BaseTheme.TYPE_PATTERN) {
                mAdapter.setData(((ThemeStoreActivity) context).getAllPatterns());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter = new SubjectThemeAdapter(getContext(), mTypeTheme);
        mAdapter.setItfSubjectThemesListener(this);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Constants.THEME_STORE_GRID_SIZE);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onThemeSubjectClick(ThemeSubject item) {
        loadAllThemeInSubject(item);
    }

    private void loadAllThemeInSubject(ThemeSubject subject) {

        // Three cases, checked in order. If the subject's app is installed, its themes are shown
        // with true. If it is not installed but has a non-empty theme list, they are shown with
        // false. Otherwise a download confirmation dialog opens, with 0 as its last argument.
        if (AndroidUtils.isAppInstalled(getContext(), subject.getAppId())) {
            loadThemesOfAppThemeInstalled(subject);
        } else if (!Utils.isNullOrEmpty(subject.getAllThemes())) {
            loadThemesOfAppThemeNotYetInstall(subject);
        } else {
            Utils.showDialogConfirmDownloadThemes(getContext(), subject, 0);
        }
    }

    /**
     * Relies on the inherited context being a ThemeStoreActivity; false tells it the app is not
     * installed.
     */
    private void loadThemesOfAppThemeNotYetInstall(ThemeSubject subject) {
        ((ThemeStoreActivity) context).showAllThemeInSubject(subject, false);
    }

    /**
     * Same call with true, used only once the subject's app id is found installed.
     */
    private void loadThemesOfAppThemeInstalled(ThemeSubject subject) {
        ((ThemeStoreActivity) context).showAllThemeInSubject(subject, true);
    }

}
