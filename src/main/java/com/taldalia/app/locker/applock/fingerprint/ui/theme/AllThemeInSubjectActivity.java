/*
 * Lists the themes of one theme subject passed in the intent. A tapped theme goes either straight
 * to ChangePassThemeActivity or to a download confirmation dialog. The subject and the install
 * flag come from the launching intent in onCreate, and the list comes from the installed theme app
 * when there is one, otherwise from the subject itself. onResume refreshes the install flag, so a
 * theme app installed in the meantime changes the path the next tap takes. When the password
 * screen returns RESULT_OK, this screen passes the same result to its caller and finishes.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.ThemeAdapter;
import com.taldalia.app.locker.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAdUtil;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.ThemeSubjectHelper;
import com.taldalia.lock.themes.object.Theme;
import com.taldalia.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class AllThemeInSubjectActivity extends BaseActivity implements ThemeAdapter.ItfThemeSelectListener {

    @BindView(R.id.rv_themes)
    RecyclerView rvThemes;
    @BindView(R.id.tv_subject)
    TextView tvSubject;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Filled once in onCreate and shared with the adapter; onThemeSelect maps a tapped theme back
     * to its position in this list.
     */
    private ArrayList<Theme> mList;
    private ThemeAdapter mAdapter;
    private ThemeSubject mCurrSubject;
    /**
     * Starts from the intent extra but is replaced by a live install check in each onResume, which
     * runs after onCreate and before the user can tap.
     */
    private boolean mIsAppThemeInstalled;

    /**
     * Request code that ties the ChangePassThemeActivity result back to onActivityResult.
     */
    private static final int RQ_CHANGE_PASSWORD = 9023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_theme_in_subject);
        ButterKnife.bind(this);

        // This must run before the title and the list are built, because both read mCurrSubject.
        getThemeSubjectSelected();

        tvSubject.setText(ThemeSubjectHelper.getInstance().getDisplayName(this, mCurrSubject));

        getListThemes();
        mAdapter = new ThemeAdapter(this, mList, mCurrSubject);
        mAdapter.setItfThemeSelectListener(this);
        rvThemes.setAdapter(mAdapter);

        mSwipeRefresh.setColorSchemeResources(
                R.color.blue,
                R.color.purple,
                R.color.green,
                R.color.orange
        );

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh does not reload mList; it only stops the spinner and redraws the
                // adapter with the current data.
                mSwipeRefresh.setRefreshing(false);
                mAdapter.notifyDataSetChanged();
            }
        });
        MyAdUtil.loadBannerTo((ViewGroup) findViewById(R.id.view_banner_ads_bottom));
    }

    @OnClick(R.id.imv_back)
    void onClickBack(){
        onBackPressed();
    }

    private void getListThemes() {
        if (AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId())) {
            // When the subject's theme app is installed, the themes are read from that app through
            // the theme modules instead of from the subject's own list.
            mList = getThemeModules().getAllThemesInApkTheme(this, mCurrSubject);
        } else {
            mList = mCurrSubject.getAllThemes();
        }
    }

    private void getThemeSubjectSelected() {
        mCurrSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
        mIsAppThemeInstalled = getIntent().getBooleanExtra("IS_APP_THEM_INSTALLED", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsAppThemeInstalled = AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId());
    }

    @Override
    public void onThemeSelect(Theme theme) {
        // start change theme
        int indexSelected = mList.indexOf(theme);
        if (mIsAppThemeInstalled) {
            // The selection is stored first, and then the password screen opens with the same
            // index.
            getThemeModules().saveApkThemeMaybeApplyInFuture(this, mCurrSubject, indexSelected);
            processToChangePassTheme(mCurrSubject, indexSelected);
        }else {
            // dummy theme ? apply luon khong confirm download
            if(mCurrSubject.isThemeDefault()){
                processToChangePassTheme(mCurrSubject, indexSelected);
            }else{
                // Otherwise the user is asked to confirm downloading the subject's themes, and the
                // tapped index is passed along.
                Utils.showDialogConfirmDownloadThemes(this, mCurrSubject, indexSelected);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case RQ_CHANGE_PASSWORD:{
                // Finishing with RESULT_OK passes success up the chain so the caller can also
                // close; any other result leaves this list open.
                if(resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    private void processToChangePassTheme(ThemeSubject themeSubject, int indexSelected) {
        Intent intent = new Intent(this, ChangePassThemeActivity.class);
        intent.putExtra("INDEX_THEME", indexSelected);
        intent.putExtra("THEME_SUBJECT", themeSubject);
        // The secondary-password flag is forwarded by presence only: its value in the incoming
        // intent is not read, and true is sent.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "processToChangePassTheme: SETUP_SECONDARY_PASSWORD");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        // Started for a result so that a completed change can close this screen through
        // onActivityResult.
        startActivityForResult(intent, RQ_CHANGE_PASSWORD);
    }
}
