/*
 * Shows a title-less rating prompt. Every button dismisses it first, and two of them then report
 * through the one listener given to setListener.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taldalia.app.locker.applock.fingerprint.R;

/**
 * Asks whether the user likes the app. "Rate" goes to onUserConfirm, "dislike" to
 * onUserClickDislike, "later" only closes the dialog.
 */
public class ConfirmRatingDialogFragment extends DialogFragment {

    /**
     * May stay unset; a click then only closes the dialog.
     */
    private OnUserConfirmRatingListener mListener;

    public void setListener(OnUserConfirmRatingListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed here because a window feature must be requested before the dialog's
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_confirm_rating, container, false);
        view.findViewById(R.id.btn_rating_later).setOnClickListener(v -> dismiss());
        // Dismissed before the listener runs, so the callback runs with the dialog already
        // closing.
        view.findViewById(R.id.btn_rating_dislike).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onUserClickDislike();
        });
        view.findViewById(R.id.btn_rating_rate).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onUserConfirm();
        });
        return view;
    }

    /**
     * Implemented by the host that shows the dialog.
     */
    public interface OnUserConfirmRatingListener {
        void onUserConfirm();

        void onUserClickDislike();
    }
}
