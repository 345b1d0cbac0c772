package com.taldalia.app.locker.applock.fingerprint.ui.forgot_password;

import static com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotTestSupport.drawPattern;
import static com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotTestSupport.lastToast;
import static com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job 10: forgot password. The app is set up with a pattern and a recovery mail; the user gets a
 * reset code by mail from the lock screen and sets a new pattern with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        ForgotTestSupport.resetSingletons();
        ForgotTestSupport.setUpDoneWithPattern(0, 1, 2, 5);
        ThemeModules.getInstance().saveRestoreEmail(AppRunner.app(), "owner@mail.example");
    }

    /** The class of the activity the app asked for last, without starting it. */
    private static String nextStarted() {
        Intent intent = shadowOf(AppRunner.app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(int id) {
        return AppRunner.app().getString(id);
    }

    @Test
    public void mailedCodeOpensTheResetScreenAndTheNewPatternUnlocks() throws Exception {
        try (ForgotTestSupport.StandinServer server = new ForgotTestSupport.StandinServer()) {
            Activity startup = AppRunner.launch();
            AppRunner.idle(2500);
            drawPattern(startup.findViewById(R.id.pv_pattern_view), 3, 4, 5, 8);
            startup.findViewById(R.id.btn_forgot_pass).performClick();
            Activity forgot = AppRunner.next();
            assertEquals(ForgotPassActivity.class, forgot.getClass());

            forgot.findViewById(R.id.btn_send_reset_code).performClick();
            assertTrue(waitFor(() -> text(R.string.reset_pass_confirm_sent_email).equals(lastToast())));
            List<String> mails = server.mails();
            assertEquals(1, mails.size());
            assertTrue(mails.get(0), mails.get(0).startsWith("To: owner@mail.example\n"));
            Matcher code = Pattern.compile("Code: ([0-9a-f]{6})\n").matcher(mails.get(0));
            assertTrue(mails.get(0), code.find());

            ((EditText) forgot.findViewById(R.id.edt_code_to_reset_pass)).setText(code.group(1));
            forgot.findViewById(R.id.btn_reset_password).performClick();
            Activity reset = AppRunner.next();
            assertEquals(ResetPassActivity.class, reset.getClass());
            AppRunner.idle(500);
            drawPattern(reset.findViewById(R.id.pv_setup_pattern), 6, 3, 0, 1, 2);
            drawPattern(reset.findViewById(R.id.pv_setup_pattern), 6, 3, 0, 1, 2);
            assertEquals(text(R.string.setup_successful), lastToast());
            assertEquals(MainActivity.class.getName(), nextStarted());

            Activity lock = AppRunner.launch();
            AppRunner.idle(2500);
            drawPattern(lock.findViewById(R.id.pv_pattern_view), 0, 1, 2, 5);
            assertNull("the old pattern no longer unlocks", nextStarted());
            drawPattern(lock.findViewById(R.id.pv_pattern_view), 6, 3, 0, 1, 2);
            assertEquals(MainActivity.class.getName(), nextStarted());
        }
    }
}
