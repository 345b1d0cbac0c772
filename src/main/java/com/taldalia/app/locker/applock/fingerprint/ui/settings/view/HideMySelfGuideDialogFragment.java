package com.taldalia.app.locker.applock.fingerprint.ui.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.base.dialog.BaseDialogFragment;

/**
 * Explains what hiding the app icon does and how to open the app again. Only the confirm button
 * reaches the DialogListener; cancel just closes the dialog.
 */
public class HideMySelfGuideDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_hide_my_self_guide, container, false);
        view.findViewById(R.id.btn_cancel_hide_my_self).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_confirm_hide_my_self).setOnClickListener(v -> {
            dismiss();
            if (mDialogListener != null) mDialogListener.onClickConfirm();
        });
        return view;
    }
}
