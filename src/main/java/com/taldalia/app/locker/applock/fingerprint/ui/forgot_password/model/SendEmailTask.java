/*
 * Emails a verification code from a background thread while a blocking progress dialog is shown,
 * then reports the outcome in a toast. Callers pass the recipient mail and the code as the first
 * two execute parameters. doInBackground stores the sender's result, or an exception's message, in
 * mSendMailResult, and onPostExecute reads it on the UI thread.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;

public class SendEmailTask extends AsyncTask {

    private static final String EMAIL_BODY_COMPANY = ".\nSample Studio";
    private final Context mContext;
    private ProgressDialog mStatusDialog;
    private String mSendMailResult;

    public SendEmailTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
        // stays up until onPostExecute dismisses it.
        mStatusDialog = new ProgressDialog(mContext);
        mStatusDialog.setMessage(mContext.getResources().getString(R.string.sending_email));
        mStatusDialog.setIndeterminate(false);
        mStatusDialog.setCancelable(false);
        mStatusDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // At least two parameters are needed; toString is called on each, so a missing or null one
        // throws before any mail is sent.
        String yourSecurityMail = params[0].toString();
        String randomCode = params[1].toString();
        EMailSender sender = new EMailSender("sender@mail.example", "YOUR_MAIL_PASSWORD");
        try {
            mSendMailResult = sender.sendMail(mContext.getResources().getString(R.string.reset_pass_email_subject),
                    mContext.getResources().getString(R.string.reset_pass_email_body1) + " " + randomCode + EMAIL_BODY_COMPANY,
                    "sender@mail.example",
                    yourSecurityMail);
        } catch (Exception e) {
            e.printStackTrace();
            mSendMailResult = e.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        mStatusDialog.dismiss();
        if ("SEND_MAIL_SUCCESS".equals(mSendMailResult)) {
            ToastUtils.show(R.string.reset_pass_confirm_sent_email);
        } else {
            // Any other value, including a failure's message, is shown to the user as it is.
            ToastUtils.show(mSendMailResult);
        }
    }
}
