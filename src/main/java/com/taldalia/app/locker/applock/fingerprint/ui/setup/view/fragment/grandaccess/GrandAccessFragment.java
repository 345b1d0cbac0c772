/*
 * Setup step that asks for usage-data access and an optional recovery email. On create it reads
 * whether fingerprint setup is still pending, binds its views, shows or hides the access section
 * by platform level and app flavor, and prefills the email field. The turn-on button opens
 * usage-access settings; once access is granted, checked both on view creation and on each resume,
 * the button is disabled and labelled enabled. Submitting a well-formed email saves it as the
 * restore email, then advances either to the fingerprint step or straight to main.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.grandaccess;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.UserEmailFetcher;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.app.locker.applock.fingerprint.utils.ValidateUtils;

public class GrandAccessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores isFingerprintNotReady and onCreate reads it
     * back.
     */
    private static final String IS_SUPPORT_FP = "IS_SUPPORT_FINGER_PRINT";
    @BindView(R.id.tv_email_to_reset_pass)
    TextView tvEmailToResetPass;
    @BindView(R.id.tv_title_enable_access)
    TextView tvTitleEnableAccess;
    @BindView(R.id.img_logo_use_access)
    ImageView imvLogoUseAccess;
    Unbinder unbinder1;
    @BindView(R.id.tv_title_bottom)
    TextView tvTitleBottom;
    private DataManager mDataManager;
    @BindView(R.id.layout_enable_access_container)
    View layoutGrandAccessContainer;
    @BindView(R.id.btn_turn_on_use_access)
    CustomButton btnTurnOnUseAccess;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    private Unbinder unbinder;
    private Animation animShake;

    /**
     * True when setup should continue to the fingerprint step; it stays false, sending setup
     * straight to main, when no arguments are present.
     */
    private boolean mIsFingerprintNotReady;

    public GrandAccessFragment() {
        // Required empty public constructor
    }

    /**
     * isFingerprintNotReady decides whether setup continues to the fingerprint step or goes
     * straight to main.
     */
    public static GrandAccessFragment newInstance(boolean isFingerprintNotReady) {
        GrandAccessFragment fragment = new GrandAccessFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_SUPPORT_FP, isFingerprintNotReady);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mIsFingerprintNotReady = getArguments().getBoolean(IS_SUPPORT_FP, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grand_access, container, false);
        // initView performs the binding its own body needs, so it must run before any bound field
        // is read.
        initView(view);
        initListener();
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked here because the user comes back from the usage-access settings opened by the
        // turn-on button; once access is granted, the button is locked and the restart-service
        // check runs.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
    }

    private void initListener() {

    }

    /**
     * One handler serves the turn-on button and the submit layout by switching on the clicked
     * view's id; any other id does nothing.
     */
    @OnClick({R.id.btn_turn_on_use_access, R.id.layout_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_turn_on_use_access:
                MyViewUtils.startUsageAccessSettings(getActivity());
                break;
            case R.id.layout_submit:
                onClickSubmit();
                break;
        }
    }

    private void onClickSubmit() {
        String email = edtEmail.getText().toString();
        // validate may already have advanced on an empty email, so this call advances only for a
        // non-empty, well-formed address, while a malformed one shows a toast and keeps the user
        // here.
        if (validate(email)) {
            getThemeModules().saveRestoreEmail(context, email);
            gotoNextStep();
        }
    }

    /**
     * Returns true only for a non-empty address that passes the format check; in both false cases
     * the outcome is already handled, by advancing or by a toast.
     */
    private boolean validate(String email) {
        // An empty email skips straight to the next step
        if (MyTextUtils.isEmpty(email)) {
            gotoNextStep();
            return false;
        }

        if (!ValidateUtils.isEmailFormat(email)) {
            Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        }
        return true;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Access may be granted before the first resume, so the button state is settled as soon as
        // the views exist.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
        mDataManager = ApplicationModules.getInstant().getDataManager();
        setGrandAccessVisibility();
        // The cursor shows on touch and hides again on Done; returning false lets the touch still
        // reach the EditText so it gains focus.
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtEmail.setCursorVisible(true);
                return false;
            }
        });
        edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the Done action is consumed; other actions fall through to default
                // handling.
                if (action == EditorInfo.IME_ACTION_DONE) {
                    edtEmail.setCursorVisible(false);
                    MyViewUtils.hideKeyboardFrom(context, edtEmail);
                    return true;
                } else {
                    return false;
                }
            }
        });

        edtEmail.setText(UserEmailFetcher.getEmail(context));

        tvTitleEnableAccess.setSelected(true);
    }

    /**
     * Loads the shake animation on first request and reuses it afterwards.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        }
        return animShake;
    }

    private void setGrandAccessVisibility() {
        // Below Lollipop the access section is removed and the email text's "2." becomes "1.", so
        // the email reads as the first step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            layoutGrandAccessContainer.setVisibility(View.GONE);
            tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2).replace("2.","1."));
        } else if (FlavorHelper.isGalleryVaultFlavor()) {
            layoutGrandAccessContainer.setVisibility(View.INVISIBLE);
            tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2).replace("2.",""));

            MyViewUtils.setMargins(tvTitleBottom, 0,0,0,
                    getResources().getDimensionPixelSize(R.dimen._50sdp));
        } else {
            layoutGrandAccessContainer.setVisibility(View.VISIBLE);
            tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2));
        }
        tvEmailToResetPass.setSelected(true);
    }

    /**
     * Only the disabled state changes the label; enabling leaves the text as it was.
     */
    private void setTurnOnButtonEnableState(boolean enabled) {
        btnTurnOnUseAccess.setEnabled(enabled);
        if (!enabled) {
            btnTurnOnUseAccess.setText(getString(R.string.enabled));
        }
    }

    /**
     * While the fingerprint is not ready for use, setup continues to the fingerprint step; otherwise
     * it finishes and goes to main. Assumes the host is SetupActivity.
     */
    private void gotoNextStep() {
        if (mIsFingerprintNotReady) ((SetupActivity) getActivity()).goToNextStep();
        else ((SetupActivity) getActivity()).establishedAndGoToMain();
    }
}
