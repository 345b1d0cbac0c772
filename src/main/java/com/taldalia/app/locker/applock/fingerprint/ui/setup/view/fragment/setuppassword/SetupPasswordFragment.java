/*
 * Runs the password setup screen as a two-page ViewPager, with the pattern page at index 0 and the
 * passcode page at index 1, and leaves the decisions to SetupPasswordPresenter. onCreateView
 * builds the presenter first, then the views and listeners, and hands the host activity's intent
 * to the presenter before initData, which calls back into this fragment to pick the starting page.
 * Each child page reports a confirmed password through CheckAuthenUnlockListener. The presenter
 * saves it and calls goToNextStep, which forwards to the host activity. The toggle button is
 * labelled with the type the user can switch to.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.LockedSwipeViewpager;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.presenter.SetupPasswordPresenter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.adapter.SetupPasswordPagerAdapter;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode.SetupPassCodeFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern.SetupPatternFragment;
import com.taldalia.app.locker.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.lock.themes.custom.CheckAuthenUnlockListener;
import com.taldalia.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public class SetupPasswordFragment extends BaseFragment implements SetupPasswordMvpView, View.OnClickListener, CheckAuthenUnlockListener {

    /**
     * Page indices that must match the order in which initFragments adds the pages to mFragments.
     */
    private static final int POSITION_PATTERN_VIEW = 0;
    private static final int POSITION_PASSCODE_VIEW = 1;
    public static final int STATE_NONE = 0;
    public static final int STATE_INITIALIZING = 1;
    /**
     * The presenter's back handling tests for this value.
     */
    public static final int STATE_CONFIRMING = 2;
    private LockedSwipeViewpager mViewPager;
    private SetupPasswordPagerAdapter mPagerAdapter;
    private LinearLayout mLayoutChangePassType;
    private TextView mTvChangePassType;
    private ImageView mImgChangePassType;
    private SetupPatternFragment patternFrm;
    private SetupPassCodeFragment passcodeFrm;
    private SetupPasswordPresenter mPresenter;
    /**
     * Page list given to the pager adapter. initFragments replaces it, so a list index equals a
     * pager position, which handleBackPressed relies on.
     */
    ArrayList<BaseSetupPasswordFragment> mFragments = new ArrayList<>();

    public static SetupPasswordFragment newInstance() {
        return new SetupPasswordFragment();
    }

    public SetupPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_password, container, false);
        // The presenter must exist before the intent is handed over. initView must run before
        // initData because initData calls showPatternUnlock or showPasscodeUnlock, which move the
        // pager and relabel the toggle.
        initPresenter();
        initView(view);
        initListener();
        // The intent is handed over before any password can be confirmed, so onPasswordConfirmed
        // can see whether the host asked for the secondary password.
        mPresenter.setIntent(getActivity().getIntent());
        mPresenter.initData();
        return view;
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.vp_setup_password);
        mLayoutChangePassType = view.findViewById(R.id.layout_change_pass_type);
        mTvChangePassType = view.findViewById(R.id.tv_change_pass_type);
        mImgChangePassType = view.findViewById(R.id.img_change_pass_type);
        initFragments();
        mPagerAdapter = new SetupPasswordPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        //init layout setup
        mTvChangePassType.setText(getText(R.string.passcode));
        mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
    }

    /**
     * Keeps the first pattern and passcode child fragments that attach to this fragment. If
     * children attach before the views are built, initFragments reuses them instead of creating
     * new instances.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SetupPatternFragment && patternFrm == null) {
            patternFrm = (SetupPatternFragment) fragment;
        } else if (fragment instanceof SetupPassCodeFragment && passcodeFrm == null) {
            passcodeFrm = (SetupPassCodeFragment) fragment;
        }
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Lets the adapter reset the page that just came into view. Any exception is
                    // printed and swallowed so that a failed refresh does not stop paging.
                    mPagerAdapter.refreshFragment(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLayoutChangePassType.setOnClickListener(this);
        // Every page reports back to this fragment, which forwards confirmed passwords to the
        // presenter.
        for (BaseSetupPasswordFragment fragment : mFragments) {
            fragment.setPasswordCheckListener(this);
        }
    }

    private void initPresenter() {
        mPresenter = new SetupPasswordPresenter();
        mPresenter.attachView(this);
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        // Reuses instances captured by onAttachFragment when there are any. The add order fixes
        // the pager positions.
        if (patternFrm == null) {
            patternFrm = new SetupPatternFragment();
        }
        mFragments.add(patternFrm);
        if (passcodeFrm == null) {
            passcodeFrm = new SetupPassCodeFragment();
        }
        mFragments.add(passcodeFrm);
    }

    public void showDefaultIconVisibility(boolean isNeedShow) {
        for (BaseSetupPasswordFragment fragment : mFragments) {
            fragment.setDefaultIconVisibility(isNeedShow);
        }

    }

    /**
     * Switches pages without smooth scrolling and relabels the toggle with the type no longer
     * shown. For example, page 0 moves to page 1 and the label changes to pattern. After the click
     * animation it returns early if the views or a non-empty adapter are not ready.
     */
    public void onClickChangePassType(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (mViewPager == null || mTvChangePassType == null || mImgChangePassType == null || mViewPager.getAdapter() == null
                || mViewPager.getAdapter().getCount() == 0) {
            return;
        }
        if (mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW) {
            mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
            mTvChangePassType.setText(getText(R.string.pattern));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pattern));
        } else {
            mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
            mTvChangePassType.setText(getText(R.string.passcode));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toggle layout is registered with this listener, in initListener.
        switch (view.getId()) {
            case R.id.layout_change_pass_type:
                onClickChangePassType(view);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-runs the adapter refresh for the visible page. It does nothing before the views
        // exist.
        if (mPagerAdapter != null && mViewPager != null) {
            mPagerAdapter.refreshFragment(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onPasswordConfirmed(String password) {
        mPresenter.onPasswordConfirmed(password);
    }

    @Override
    public int getPasswordType() {
        // The visible page decides the type the presenter saves with the password: position 0
        // gives TYPE_PATTERN and any other position gives TYPE_PASSCODE.
        if (mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW) {
            return BaseTheme.TYPE_PATTERN;
        } else {
            return BaseTheme.TYPE_PASSCODE;
        }
    }

    @Override
    public void goToNextStep() {
        // Forwards to whichever of the two known host activities holds this fragment. With any
        // other host the call does nothing.
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else if (getActivity() instanceof ChangePassThemeActivity) {
            ((ChangePassThemeActivity) getActivity()).goToNextStep();
        }
    }


    /**
     * Starts the host's main activity and clears the task. The cast requires the host to be a
     * BaseActivity.
     */
    @Override
    public void goToHomeScreen() {
        ((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
    }

    @Override
    public void showPatternUnlock() {
        // Moves to the pattern page but leaves the toggle label unchanged.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
        }
    }

    @Override
    public void showPasscodeUnlock() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
        }
        // Relabels the toggle because the passcode page is now showing.
        if (mTvChangePassType != null && mImgChangePassType != null) {
            mTvChangePassType.setText(getText(R.string.pattern));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pattern));
        }
    }

    @Override
    public void hideFirstSetupIcons(boolean isNeedHide) {
        if (mLayoutChangePassType != null) {
            mLayoutChangePassType.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public boolean handleBackPressed() {
        // Asks the presenter using the state of the visible page, looked up by pager position in
        // mFragments. If any piece is missing, the base class handles the press.
        if (mPresenter != null && mFragments != null && !mFragments.isEmpty() && mViewPager != null) {
            return mPresenter.handleBackPressed(mFragments.get(mViewPager.getCurrentItem()).getCurrentState());
        }
        return super.handleBackPressed();
    }

    /**
     * These remaining listener callbacks do nothing here; only onPasswordConfirmed is acted on.
     */
    @Override
    public void onPasswordNotCorrect(String password) {

    }

    @Override
    public void forgotPassword() {

    }

    @Override
    public void onBackToPrevious() {

    }

    @Override
    public void onAuthenSuccess() {

    }
}
