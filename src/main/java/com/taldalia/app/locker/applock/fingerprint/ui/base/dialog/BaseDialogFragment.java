package com.taldalia.app.locker.applock.fingerprint.ui.base.dialog;

import android.support.v4.app.DialogFragment;

/**
 * A DialogFragment that tells its DialogListener when the user confirms it.
 */
public class BaseDialogFragment extends DialogFragment {

    protected DialogListener mDialogListener;

    public void setDialogListener(DialogListener listener) {
        mDialogListener = listener;
    }

    public interface DialogListener {
        void onClickConfirm();
    }
}
