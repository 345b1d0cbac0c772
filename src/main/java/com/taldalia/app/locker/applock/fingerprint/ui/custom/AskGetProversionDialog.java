/*
 * Dialog with three choices: decline, postpone, or open the store entry for
 * AppConstants.PRO_VERSION_APP_ID. Each choice dismisses the dialog and then notifies an optional
 * ItfAskGetProversionListener. bindViews wires the buttons through ButterKnife, onCreateView
 * requests the no-title window feature, and every onResume recalculates the window width. Only the
 * decline choice writes to DataManager, storing false through saveIsSuggessGetProversionLater.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;

public class AskGetProversionDialog extends DialogFragment {
    public static final String TAG = "AskGetProversionDialog";
    private ItfAskGetProversionListener mListener;

    public static AskGetProversionDialog newInstance() {
        AskGetProversionDialog feedbackDialog = new AskGetProversionDialog();
        Bundle args = new Bundle();
        feedbackDialog.setArguments(args);
        return feedbackDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so the request
        // belongs here rather than after the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the dialog by default; setCanceledOnTouchOutside below can
        // change this once the dialog exists.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_pro_version, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.btn_no_thank, R.id.btn_later, R.id.btn_ok_buy})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no_thank:
                // Choosing "no thank" stores false through saveIsSuggessGetProversionLater;
                // choosing "later" writes nothing.
                DataManager.getInstance(getContext()).saveIsSuggessGetProversionLater(false);
                // Each branch dismisses first and only then calls the listener, so the callback
                // runs after the dismissal has been requested.
                dismiss();
                if (mListener != null) mListener.onNoThank();
                break;

            case R.id.btn_later:
                dismiss();
                if (mListener != null) mListener.onLater();
                break;

            case R.id.btn_ok_buy:
                MyViewUtils.openAppInStore(getActivity(), AppConstants.PRO_VERSION_APP_ID);
                dismiss();
                if (mListener != null) mListener.onOkBuyNow();
                break;
        }
    }

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        // getDialog returns null until the fragment has created its dialog, so call this only
        // after the dialog is shown.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    private void bindViews(View view) {
        AppLogger.d("bindview");
        ButterKnife.bind(this, view);
    }


    public void setSizeOfDialog() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The width is the smaller of the screen width and R.dimen.with_max_dialog: with a 900 px
        // limit, a 720 px screen gives 720 and a 1080 px screen gives 900. Height wraps the
        // content.
        int withMaxDialog = getResources().getDimensionPixelSize(R.dimen.with_max_dialog);
        int deviceDisplayWith = displayMetrics.widthPixels;
        int resultWith = (deviceDisplayWith < withMaxDialog ?
                deviceDisplayWith : withMaxDialog);

        Window window = getDialog().getWindow();
        window.setLayout(resultWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Optional; when the listener is unset, each callback call is skipped.
     */
    public void setItfAskGetProversionListener(ItfAskGetProversionListener listener) {
        mListener = listener;
    }

    public interface ItfAskGetProversionListener {
        void onOkBuyNow();
        void onLater();
        void onNoThank();
    }
}
