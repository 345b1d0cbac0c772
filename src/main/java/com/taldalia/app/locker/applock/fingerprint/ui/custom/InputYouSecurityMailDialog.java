/*
 * Dialog that asks for an email address used to reset the password, built on BaseDialog's title,
 * two buttons and text field. After each view creation it sets the texts and an email input type
 * and installs a button handler. The left button closes the dialog. The right button checks the
 * entered text with ValidateUtils.isEmailFormat and, if the text passes, hands it to the
 * ItfYourSecurityMailListener before closing. The listener comes either from a host that
 * implements the interface or from the setter.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.app.locker.applock.fingerprint.utils.ValidateUtils;

public class InputYouSecurityMailDialog extends BaseDialog {

    public static final String TAG = "InputYouSecurityMailDialog";

    /**
     * Comes from the host context in onAttach or from the setter. onAttach overwrites a listener
     * that was set only when the host implements the interface, and onDetach clears it in either
     * case.
     */
    private ItfYourSecurityMailListener mListener;

    public static InputYouSecurityMailDialog newInstance() {
        InputYouSecurityMailDialog dialog = new InputYouSecurityMailDialog();
        Bundle bundle = new Bundle();

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItfYourSecurityMailListener) {
            mListener = (ItfYourSecurityMailListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindDialog runs every time the view is created, after the base class has built it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindDialog();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void setItfYourSecurityMailListener(ItfYourSecurityMailListener listener) {
        mListener = listener;
    }

    private void bindDialog() {
        setTitle(getString(R.string.email_to_reset_password));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_ok));

        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setMrDialogListener(new MrDialogListener() {
            @Override
            public void onClickBtnLeft() {
                dismiss();
            }

            @Override
            public void onCLickBtnRight(String content) {
                // Text that fails the format check shows a toast and returns early, leaving the
                // dialog open so the user can correct it.
                if (!ValidateUtils.isEmailFormat(content)) {
                    Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
                    return;
                }

                // The listener is optional; a valid address still closes the dialog when no
                // listener is set.
                if (mListener != null) mListener.changeMail(content);
                dismiss();
            }
        });
    }

    public interface ItfYourSecurityMailListener {
        void changeMail(String newMail);
    }
}
