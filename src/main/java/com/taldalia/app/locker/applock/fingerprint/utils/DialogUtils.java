/*
 * Provides confirmation dialogs. Both showConfirmDialog overloads show a framework AlertDialog at
 * once, with a resource message and an OK button wired to the given listener. getConfirmDialog
 * only returns an unshown support-library builder, themed with the AlertDialogDanger style, for
 * the caller to fill in and show.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.view.ContextThemeWrapper;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DialogUtils {
    public static void showConfirmDialog(Context context, int messsage, DialogInterface.OnClickListener analysis) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(messsage))
                .setPositiveButton(R.string.ok, analysis)
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * Unlike the three-argument form, Cancel here runs oriListener; in the other overload Cancel
     * has no listener and only dismisses.
     */
    public static void showConfirmDialog(Context context, int messsage, DialogInterface.OnClickListener analysis,
                                         DialogInterface.OnClickListener oriListener) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(messsage))
                .setPositiveButton(R.string.ok, analysis)
                .setNegativeButton(R.string.action_cancel, oriListener)
                .show();
    }

    public static android.support.v7.app.AlertDialog.Builder getConfirmDialog(Context context) {
        return new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogDanger));
    }
}
