/*
 * Dialog built on BaseDialog that lets the user edit the security e-mail, pre-filling the current
 * address from its arguments. On confirm it checks the format and hands a valid address to a
 * ChangeSecurityMailListener. When no listener is set, it saves the address through ThemeModules
 * and shows a success toast. An invalid address only shows a toast and leaves the dialog open, and
 * the keyboard is hidden on cancel, on a successful confirm and when the dialog detaches.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.app.locker.applock.fingerprint.utils.ValidateUtils;
import com.taldalia.lock.themes.ThemeModules;
import com.utility.UtilsLib;

public class ChangeSecurityMailDialog extends BaseDialog {
  public static final String TAG = "ChangeSecurityMailDialog";
  private static final String CUR_EMAILS = "CUR_EMAILS";

  private ChangeSecurityMailListener mListener;
  private String mCurrEmail;


  public static ChangeSecurityMailDialog newInstance(String curEmail) {
    ChangeSecurityMailDialog dialog = new ChangeSecurityMailDialog();
    Bundle args = new Bundle();
    args.putString(CUR_EMAILS, curEmail);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // The address is read here, before onCreateView runs bindDialog, so it is ready to pre-fill
      // the field.
      mCurrEmail = getArguments().getString(CUR_EMAILS);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that implements the listener is picked up here; because this runs on attach, it
    // replaces any listener passed earlier through setChangeSecurityMailListener.
    if (context instanceof ChangeSecurityMailListener) {
      mListener = (ChangeSecurityMailListener) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    bindDialog();
    return view;
  }

  @Override
  public void onDetach() {
    // Hides the keyboard only when the inherited context is an Activity; the listener is cleared
    // afterwards, so one set through the setter is dropped on detach.
    if (context instanceof Activity) {
      UtilsLib.showOrHideKeyboard((Activity) context, false);
    }
    super.onDetach();
    mListener = null;
  }

  public void setChangeSecurityMailListener(ChangeSecurityMailListener securityMailListener) {
    mListener = securityMailListener;
  }

  private void bindDialog() {
    setTitle(getString(R.string.title_change_security_mail));
    setTextButtonLeft(getString(R.string.action_cancel));
    setTextButtonRight(getString(R.string.action_change));
    // An empty or missing address leaves the field as the base dialog set it.
    if (!MyTextUtils.isEmpty(mCurrEmail)) {
      setContent(mCurrEmail);
    }
    // Combines the text class with the e-mail address variation, which asks the input method for
    // an e-mail keyboard.
    setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    setMrDialogListener(new MrDialogListener() {
      @Override
      public void onClickBtnLeft() {
        MyViewUtils.hideKeyboardFrom(getActivity(), edtContent);
        dismiss();
      }

      @Override
      public void onCLickBtnRight(String text) {
        // On a bad format only a toast is shown, and the dialog stays open for correction.
        if (!ValidateUtils.isEmailFormat(text)) {
          Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
        } else {
          if (mListener != null) {
            mListener.changeMail(text);
          } else {
            // Fallback when no listener exists: the address is saved directly and success is shown
            // here.
            ThemeModules.getInstance().saveRestoreEmail(context, text);
            ToastUtils.show(R.string.msg_success);
          }
          MyViewUtils.hideKeyboardFrom(getActivity(), edtContent);
          dismiss();
        }
      }
    });

  }


  public interface ChangeSecurityMailListener {
    void changeMail(String email);
  }
}
