/*
 * Robolectric tests of the forgot-password flow: each test starts a fresh process with a pattern
 * lock, sends a reset code from ForgotPassActivity through a StandInServer, reads the mailed code
 * back from the server, and checks where entering it leads. The helpers codeOf, enterCode and
 * mailedCode pull the six-hex-digit code out of a mail, type it and press reset. nextStarted reads
 * the last requested activity without starting it. The tests cover the full reset and unlock, a
 * missing recovery mail, wrong or stale codes, a stopped server, and the extras that change the
 * screen reached after a right code.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password;

import static com.taldalia.app.locker.applock.fingerprint.SetUpApp.drawPattern;
import static com.taldalia.app.locker.applock.fingerprint.SetUpApp.lastToast;
import static com.taldalia.app.locker.applock.fingerprint.SetUpApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.StandInServer;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.ui.diysetup.DiySetupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Forgot password. The app is set up with a pattern and a recovery mail; the user gets a
 * reset code by mail from the lock screen and sets a new pattern with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        AppRunner.freshProcess();
        // The pattern set here is 0,1,2,5; the first test checks later that this pattern no longer
        // unlocks once it has been reset.
        SetUpApp.withPattern(8, 0, 1, 2, 5);
    }

    /** The class of the activity the app asked for last, without starting it. */
    private static String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // made since the previous call; null means nothing was started.
        Intent intent = shadowOf(AppRunner.app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(int id) {
        return AppRunner.app().getString(id);
    }

    @Test
    public void mailedCodeOpensTheResetScreenAndTheNewPatternUnlocks() throws Exception {
        // A recovery mail is saved first, so the send button mails a code at once instead of
        // asking for an address, as it does in the second test.
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "owner@mail.example");
        // try-with-resources closes the server when the test ends, even when an assertion fails.
        try (StandInServer server = new StandInServer()) {
            Activity startup = AppRunner.launch();
            AppRunner.idle(2500);
            // A pattern other than the set 0,1,2,5 is drawn before the forgot button is pressed.
            drawPattern(startup.findViewById(R.id.pv_pattern_view), 3, 4, 5, 8);
            startup.findViewById(R.id.btn_forgot_pass).performClick();
            Activity forgot = AppRunner.next();
            assertEquals(ForgotPassActivity.class, forgot.getClass());

            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            // Sending runs in the background, so waitFor polls until the sent-mail toast shows
            // before the server's mails are read.
            assertTrue(waitFor(() -> text(R.string.reset_pass_confirm_sent_email).equals(lastToast())));
            List<String> mails = server.mails();
            assertEquals(1, mails.size());
            // The whole mail is passed as the assertion message, so a failure shows what was sent.
            assertTrue(mails.get(0), mails.get(0).startsWith("To: owner@mail.example\n"));

            enterCode(forgot, codeOf(mails.get(0)));
            Activity reset = AppRunner.next();
            assertEquals(ResetPassActivity.class, reset.getClass());
            AppRunner.idle(500);
            // The new pattern is drawn twice, as entry and as confirmation, before the success
            // toast is expected.
            drawPattern(reset.findViewById(R.id.pv_setup_pattern), 6, 3, 0, 1, 2);
            drawPattern(reset.findViewById(R.id.pv_setup_pattern), 6, 3, 0, 1, 2);
            assertEquals(text(R.string.setup_successful), lastToast());
            // After a reset from the lock screen, the app asks for MainActivity.
            assertEquals(MainActivity.class.getName(), nextStarted());

            Activity lock = AppRunner.launch();
            AppRunner.idle(2500);
            drawPattern(lock.findViewById(R.id.pv_pattern_view), 0, 1, 2, 5);
            // The old pattern must start nothing; nextStarted also takes the intent queue to
            // empty, so the check below sees only the new pattern's start.
            assertNull("the old pattern no longer unlocks", nextStarted());
            drawPattern(lock.findViewById(R.id.pv_pattern_view), 6, 3, 0, 1, 2);
            assertEquals(MainActivity.class.getName(), nextStarted());
        }
    }

    /** The screen that the lock screens open (they start it with a plain intent). */
    private static ForgotPassActivity openForgotScreen() {
        // Starts the screen directly with a plain intent, without the extras that the service or
        // second-password callers add.
        return (ForgotPassActivity) AppRunner.start(ForgotPassActivity.class.getName(),
                new Intent(AppRunner.app(), ForgotPassActivity.class));
    }

    private static String codeOf(String mail) {
        // Matches "Code: " followed by exactly six lowercase hex digits and a newline. For
        // example, a mail with the line "Code: 3fa09c" gives "3fa09c"; with no such line, the test
        // fails and prints the mail.
        Matcher code = Pattern.compile("Code: ([0-9a-f]{6})\n").matcher(mail);
        assertTrue(mail, code.find());
        return code.group(1);
    }

    private static void enterCode(Activity forgot, String code) {
        ((EditText) forgot.findViewById(R.id.edt_code_to_reset_pass)).setText(code);
        // The reset button checks whatever the field holds at the moment of the click.
        forgot.findViewById(R.id.btn_reset_password).performClick();
    }

    @Test
    public void withNoMailSavedTheDialogAsksForOneAndRefusesAnEmptyField() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // No recovery mail is saved in this test, so the stored value is the empty string
            // checked below.
            ForgotPassActivity forgot = openForgotScreen();
            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            AppRunner.idle(500);
            // The dialog is found by its fragment tag; with any other tag this would be null and
            // fail on the next line.
            DialogFragment dialog = (DialogFragment) forgot.getSupportFragmentManager()
                    .findFragmentByTag("InputYouSecurityMailDialog");
            assertTrue(dialog.getDialog().isShowing());
            assertTrue(AppRunner.texts(dialog.getView()).contains(text(R.string.email_to_reset_password)));

            // Pressing the right button with the field still empty is refused with the format
            // toast, and the dialog stays open.
            dialog.getView().findViewById(R.id.btn_right).performClick();
            AppRunner.idle(500);
            assertEquals(text(R.string.msg_email_incorrect_format), lastToast());
            assertTrue(dialog.getDialog().isShowing());
            // The refusal leaves the stored recovery mail empty.
            assertEquals("", ThemeModules.getInstance().getRestoreEmail(forgot));

            ((EditText) dialog.getView().findViewById(R.id.edt_content)).setText("owner@mail.example");
            dialog.getView().findViewById(R.id.btn_right).performClick();
            AppRunner.idle(500);
            assertEquals(text(R.string.msg_success), lastToast());
            assertFalse(dialog.isAdded());
            assertEquals("owner@mail.example", ThemeModules.getInstance().getRestoreEmail(forgot));
            // Saving the address does not send a code; only the next press of the send button
            // does.
            assertTrue("no code was sent yet", server.mails().isEmpty());

            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            assertTrue(waitFor(() -> text(R.string.reset_pass_confirm_sent_email).equals(lastToast())));
            assertTrue(server.mails().get(0).startsWith("To: owner@mail.example\n"));
        }
    }

    @Test
    public void aWrongOrEmptyCodeIsRefusedAndOnlyTheLatestMailedCodeOpensTheResetScreen() throws Exception {
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "owner@mail.example");
        try (StandInServer server = new StandInServer()) {
            ForgotPassActivity forgot = openForgotScreen();
            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            // Two codes are requested in turn. Each one is awaited by mail count, so the second
            // send starts only after the first mail has arrived.
            assertTrue(waitFor(() -> server.mails().size() == 1));
            AppRunner.idle(500);
            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            assertTrue(waitFor(() -> server.mails().size() == 2));
            AppRunner.idle(500);
            String first = codeOf(server.mails().get(0));
            String latest = codeOf(server.mails().get(1));

            // An empty field gets its own toast, different from the wrong-code toast.
            enterCode(forgot, "");
            assertEquals(text(R.string.enter_reset_code), lastToast());
            enterCode(forgot, "zzzzzz");
            assertEquals(text(R.string.reset_code_not_correct), lastToast());
            // The two codes may happen to be equal; then the stale-code check is skipped, because
            // the first code would also be the latest.
            if (!first.equals(latest)) {
                enterCode(forgot, first);
                assertEquals(text(R.string.reset_code_not_correct), lastToast());
            }
            // None of the three refused entries requested an activity.
            assertNull(nextStarted());

            // The latest code is entered in upper case, so it opens the reset screen only if the
            // comparison ignores case.
            enterCode(forgot, latest.toUpperCase());
            assertEquals(ResetPassActivity.class.getName(), nextStarted());
        }
    }

    @Test
    public void withTheServerStoppedTheScreenSaysTryAgainAndStays() throws Exception {
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "owner@mail.example");
        StandInServer server = new StandInServer();
        // The server is closed before any send, so sending the code fails.
        server.close();
        try {
            ForgotPassActivity forgot = openForgotScreen();
            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            // On failure the screen shows the try-again toast and stays open, no mail is sent, and
            // the progress dialog is dismissed.
            assertTrue(waitFor(() -> text(R.string.please_try_again).equals(lastToast())));
            assertFalse(forgot.isFinishing());
            assertTrue(server.mails().isEmpty());
            assertFalse("the progress dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.close();
        }
    }

    /** Sends a code from the screen and returns it as the mail has it. */
    private static String mailedCode(Activity forgot, StandInServer server) {
        // Counting the mails before the send lets the new mail be picked by index; in the last
        // test the first call reads index 0 and the second reads index 1 on the same server.
        int before = server.mails().size();
        forgot.findViewById(R.id.btn_send_reset_code).performClick();
        assertTrue(waitFor(() -> server.mails().size() > before));
        AppRunner.idle(500);
        return codeOf(server.mails().get(before));
    }

    @Test
    public void openedFromTheLockOverlayTheNewPatternIsReportedToTheService() throws Exception {
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "owner@mail.example");
        try (StandInServer server = new StandInServer()) {
            // as LockViewService.onClickForgotPassword starts it
            Intent intent = new Intent(AppRunner.app(), ForgotPassActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
            // The service extra is passed on to ResetPassActivity, as the check below shows.
            Activity forgot = AppRunner.start(ForgotPassActivity.class.getName(), intent);
            enterCode(forgot, mailedCode(forgot, server));
            Activity reset = AppRunner.next();
            assertTrue(reset.getIntent().getBooleanExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false));
            AppRunner.idle(500);
            drawPattern(reset.findViewById(R.id.pv_setup_pattern), 6, 3, 0, 1, 2);
            drawPattern(reset.findViewById(R.id.pv_setup_pattern), 6, 3, 0, 1, 2);

            // Only the last broadcast is checked, so it must carry the success action after the
            // second draw.
            List<Intent> broadcasts = shadowOf(AppRunner.app()).getBroadcastIntents();
            assertEquals("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS",
                    broadcasts.get(broadcasts.size() - 1).getAction());
            // Instead of opening MainActivity, the reset screen finishes and requests no activity.
            assertTrue(reset.isFinishing());
            assertNull("the locked app shows again, not the main screen", nextStarted());
            // The saved lock password must equal the JSON that SetUpApp.patternJson gives for the
            // new cells.
            assertEquals(SetUpApp.patternJson(6, 3, 0, 1, 2),
                    ThemeModules.getInstance().getLockedPassword(reset));
        }
    }

    @Test
    public void theRightCodeForTheSecondPasswordOrADiyThemeSkipsTheResetScreen() throws Exception {
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "owner@mail.example");
        try (StandInServer server = new StandInServer()) {
            // as Confirm2ndPassActivity.forgotPassword starts it, for a result
            Activity second = AppRunner.start(ForgotPassActivity.class.getName(),
                    new Intent(AppRunner.app(), ForgotPassActivity.class).putExtra("EXTRA_FORGOT_SECONDARY_PASSWORD", true));
            enterCode(second, mailedCode(second, server));
            // With the secondary-password extra, a right code finishes the screen with RESULT_OK
            // and starts nothing.
            assertTrue(second.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
            assertNull(nextStarted());

            // a DIY photo theme in use (the first DIY theme)
            ThemeModules.getInstance().setCurrentTypeTheme(AppRunner.app(), 2);
            ThemeModules.getInstance().setCurrentThemeIndex(AppRunner.app(), 0);
            Activity diy = openForgotScreen();
            enterCode(diy, mailedCode(diy, server));
            // With that theme in use, a right code opens DiySetupActivity instead of the reset
            // screen and finishes the forgot screen.
            assertEquals(DiySetupActivity.class.getName(), nextStarted());
            assertTrue(diy.isFinishing());
        }
    }
}
