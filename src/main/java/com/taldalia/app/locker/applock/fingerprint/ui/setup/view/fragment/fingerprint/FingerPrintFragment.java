/*
 * Setup step offering fingerprint unlock. When the view is created, binData adapts the note and
 * buttons to whether the device supports fingerprints. Enable opens the system security settings;
 * on returning, onResume checks whether a fingerprint is now ready for use and, if so, finishes
 * setup through SetupActivity. Not now finishes setup directly, and Back forwards to the host's
 * back handling. The click handlers and onResume cast the host to SetupActivity, so the fragment
 * only works inside that activity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.fingerprint;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.locker.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.multidots.fingerprintauth.FingerPrintUtils;

public class FingerPrintFragment extends BaseFragment {

    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.btn_enable)
    Button btnEnable;
    @BindView(R.id.btn_not_now)
    Button btnNotNow;
    private OnFragmentInteractionListener mListener;
    private Unbinder mUnbinder;

    public FingerPrintFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are set but the bundle carries no values.
     */
    public static FingerPrintFragment newInstance() {
        FingerPrintFragment fragment = new FingerPrintFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finger_print, container, false);
        // Binding fills tvNote, btnEnable and btnNotNow and wires the click handlers; binData
        // reads those fields, so it must follow this call.
        mUnbinder = ButterKnife.bind(this, view);
        binData();
        return view;
    }

    private void binData() {
        // isNotSupported is true only for NOT_SUPPORT. Enable is then disabled and dimmed to 50%
        // opacity, the note explains the lack of support, and Not now reads OK.
        boolean isNotSupported = ThemeAndroidUtils.myFingerPrintStatus(getContext()) == FingerPrintStatus.NOT_SUPPORT;
        tvNote.setText(isNotSupported ? R.string.your_device_not_support_finger_print : R.string.msg_unlock_with_fringerprint);
        btnEnable.setEnabled(!isNotSupported);
        btnEnable.setAlpha(isNotSupported ? 0.5F : 1.0F);
        btnNotNow.setText(isNotSupported ? R.string.action_ok : R.string.action_not_now);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        ((SetupActivity) getContext()).onBackPressed();
    }

    /**
     * Skipping fingerprint, or acknowledging the unsupported message, completes setup and moves to
     * the main screen.
     */
    @OnClick(R.id.btn_not_now)
    void notUseFingerPrintNow() {
        ((SetupActivity) getActivity()).establishedAndGoToMain();
    }

    @OnClick(R.id.btn_enable)
    void useFingerPrint() {
        // Leaves the app for system settings; the outcome is picked up in onResume rather than
        // through a callback.
        FingerPrintUtils.openSecuritySettings(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first included, so a device that already has a fingerprint
        // ready skips this step at once.
        boolean fingerEnable = ThemeAndroidUtils.myFingerPrintStatus(getActivity()) == FingerPrintStatus.READY_FOR_USE;
        if (fingerEnable) ((SetupActivity) getActivity()).establishedAndGoToMain();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView, clearing the view fields and click
        // listeners.
        mUnbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
