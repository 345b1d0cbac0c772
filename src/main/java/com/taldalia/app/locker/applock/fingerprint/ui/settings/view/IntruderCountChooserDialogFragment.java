/*
 * Builds one radio button per entry of COUNTS at runtime and checks the one equal to the stored
 * count. Each tap writes its own count and closes the dialog. If the stored value is not among
 * COUNTS, no button starts checked.
 */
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
import com.taldalia.lock.themes.data.preference.PreferencesThemeHelper;

/**
 * Lets the user choose after how many wrong password attempts an intruder selfie is taken. The
 * count is saved under PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD,
 * which UnlockAppView.isNeedToCaptureSelfie reads (default 3).
 */
public class IntruderCountChooserDialogFragment extends DialogFragment {

    /**
     * The offered choices; adding a number here adds a button with no layout change.
     */
    private static final int[] COUNTS = {1, 2, 3, 4, 5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_intruder_count_chooser, container, false);
        RadioGroup rgChoices = view.findViewById(R.id.rg_choices);
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(getContext());
        // The default applies only when no count has been saved yet.
        int current = prefs.getInt(PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD,
                PreferencesThemeHelper.DEFAULT_COUNT_TO_CAPTURE_SELFIE);
        // Each loop pass has its own final count, so every button's listener saves the value shown
        // on that button.
        for (final int count : COUNTS) {
            RadioButton rb = new RadioButton(getContext());
            // The count picks the plural form and also fills the text. For example, 1 uses the
            // singular form with 1 in the text, and 3 the plural form with 3.
            rb.setText(getResources().getQuantityString(R.plurals.intruder_count_choice, count, count));
            rb.setChecked(count == current);
            // A tap saves the choice and closes the dialog.
            rb.setOnClickListener(v -> {
                prefs.saveInt(PreferencesThemeHelper.KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, count);
                dismiss();
            });
            rgChoices.addView(rb);
        }
        return view;
    }
}
