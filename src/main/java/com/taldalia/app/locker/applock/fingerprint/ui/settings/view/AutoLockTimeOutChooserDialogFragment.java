package com.taldalia.app.locker.applock.fingerprint.ui.settings.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;

import io.paperdb.Paper;

/**
 * Lets the user choose how long an unlocked app stays unlocked after leaving it. The choice is
 * saved in Paper under Constants.KEY_AUTO_LOCK_TIME_OUT as an int number of milliseconds: 0 locks
 * again at once (the default), Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF (-1) keeps apps
 * unlocked until the screen turns off.
 */
public class AutoLockTimeOutChooserDialogFragment extends DialogFragment {

    private static final int MINUTE = 60 * 1000;

    private static final int[] TIME_OUTS = {0, MINUTE, 5 * MINUTE, 15 * MINUTE, 30 * MINUTE,
            Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF};

    private static final int[] LABELS = {R.string.auto_lock_immediately, R.string.auto_lock_after_1_minute,
            R.string.auto_lock_after_5_minutes, R.string.auto_lock_after_15_minutes,
            R.string.auto_lock_after_30_minutes, R.string.auto_lock_when_screen_off};

    public static AutoLockTimeOutChooserDialogFragment getInstance() {
        return new AutoLockTimeOutChooserDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_auto_lock_time_out, container, false);
        RadioGroup rgChoices = view.findViewById(R.id.rg_choices);
        int current = Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0);
        for (int i = 0; i < TIME_OUTS.length; i++) {
            final int timeOut = TIME_OUTS[i];
            RadioButton rb = new RadioButton(getContext());
            rb.setText(LABELS[i]);
            rb.setChecked(timeOut == current);
            // A tap saves the choice and closes the dialog.
            rb.setOnClickListener(v -> {
                Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, timeOut);
                dismiss();
            });
            rgChoices.addView(rb);
        }
        return view;
    }
}
