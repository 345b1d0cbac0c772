/*
 * Checks the change-recovery-mail flow from the main screen's drawer under Robolectric. Setup
 * gives a fresh process, a saved pattern and a saved mail. The test opens the main screen, taps
 * the drawer item and finds the dialog fragment by its tag. A malformed address must bring an
 * error toast, leave the dialog showing and keep the saved mail. A well-formed one saves, removes
 * the dialog and updates the drawer item's text.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import static com.taldalia.app.locker.applock.fingerprint.SetUpApp.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recovery mail, changed from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryMailTest {

    @Before
    public void setUp() {
        AppRunner.freshProcess();
        // The cells 0, 1, 2, 5 saved here are the ones the test draws in openMainScreen, so
        // changing one means changing the other.
        SetUpApp.withPattern(8, 0, 1, 2, 5);
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "old@mail.example");
    }

    @Test
    public void drawerChangesTheRecoveryMailAndRefusesAMalformedOne() {
        Activity main = SetUpApp.openMainScreen(0, 1, 2, 5);
        View item = main.findViewById(R.id.item_change_email);
        assertTrue(AppRunner.texts(item).contains("old@mail.example"));
        item.performClick();
        AppRunner.idle(500);
        // The dialog is a fragment, so it is looked up by tag in the support fragment manager
        // after the 500 ms idle.
        BaseDialog dialog = (BaseDialog) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("ChangeSecurityMailDialog");
        EditText field = dialog.getView().findViewById(R.id.edt_content);
        assertEquals("old@mail.example", field.getText().toString());

        // An address the app must reject: the error toast appears, the dialog keeps showing and
        // the stored mail is unchanged.
        field.setText("new@mail");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        AppRunner.idle(500);
        assertEquals(AppRunner.app().getString(R.string.msg_email_incorrect_format), lastToast());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("old@mail.example", ThemeModules.getInstance().getRestoreEmail(main));

        // Same field, now in a form the app accepts, so the dialog is removed and the drawer item
        // shows the new mail.
        field.setText("new@mail.example");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        AppRunner.idle(500);
        assertEquals(AppRunner.app().getString(R.string.msg_success), lastToast());
        assertFalse(dialog.isAdded());
        assertEquals("new@mail.example", ThemeModules.getInstance().getRestoreEmail(main));
        assertTrue(AppRunner.texts(item).contains("new@mail.example"));
    }
}
