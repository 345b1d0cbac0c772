package com.taldalia.app.locker.applock.fingerprint.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.IntruderSteps;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfieHelperTest {

    @Test
    public void selfieSwitchedOnInTheDrawerWithCountTwoTakesAPictureOnTheSecondWrongPattern() {
        IntruderSteps.deviceWithAppSetUp();
        IntruderSteps.drawPattern(IntruderSteps.launchToLockScreen(), IntruderSteps.PATTERN);
        Activity main = AppRunner.next();
        assertEquals(MainActivity.class, main.getClass());
        AppRunner.idle(1000);

        IntruderSteps.tapDrawerItem(main, R.id.item_intruder_selfie);
        RadioGroup choices = shownDialog(main).getDialog().findViewById(R.id.rg_choices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            RadioButton choice = (RadioButton) choices.getChildAt(i);
            if (choice.getText().toString().equals("After 2 wrong attempts")) {
                choice.performClick();
            }
        }
        AppRunner.idle(300);

        Activity lock = IntruderSteps.launchToLockScreen();
        IntruderSteps.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        assertEquals(0, IntruderSteps.intruderPictures().size());
        AppRunner.idle(1000);
        IntruderSteps.drawPattern(lock, IntruderSteps.WRONG_PATTERN);
        List<String> pictures = IntruderSteps.intruderPictures();
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0), pictures.get(0).matches("\\d+_" + main.getPackageName() + "\\.jpg"));
    }

    private static DialogFragment shownDialog(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
