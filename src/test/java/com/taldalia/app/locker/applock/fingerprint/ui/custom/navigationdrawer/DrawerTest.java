/*
 * Covers the main screen's settings drawer under Robolectric. Each test sets up the phone through
 * MainScreenSteps, opens the main screen and taps items with IntruderSteps.tapDrawerItem. It then
 * checks the saved setting, the item's checked state or the intent that was started. Started
 * intents come off the application shadow's queue oldest first, so each read takes the start made
 * by the tap just before it. Settings are read back from the stores they live in: DataManager,
 * ThemeModules, Paper, Utils and the package manager.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer;

import static com.taldalia.app.locker.applock.fingerprint.IntruderSteps.tapDrawerItem;
import static com.taldalia.app.locker.applock.fingerprint.ui.main.MainScreenSteps.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.IntruderSteps;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainScreenSteps;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.Utils;
import com.taldalia.lock.themes.ThemeModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.paperdb.Paper;

import java.util.Arrays;

/** The settings drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The generic findViewById return is cast to NavigationItem at the call site, so a view of
     * another type with that id fails there with ClassCastException.
     */
    private static NavigationItem item(Activity main, int id) {
        return main.findViewById(id);
    }

    /**
     * Used before the main screen opens in tests that tap the fingerprint item, so the app sees
     * fingerprint hardware with one enrolled finger.
     */
    private static void fingerprintSensorWithAFinger() {
        shadowOf(AppRunner.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = (FingerprintManager) AppRunner.app().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /**
     * Pops the oldest activity start recorded on the application and returns null when none is
     * left.
     */
    private static Intent nextStarted() {
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    /** The intent a chooser was opened for. */
    private static Intent chosen(Intent chooser) {
        // Fails the test unless the started intent is a chooser, then unwraps the intent the
        // chooser offers.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachSwitchChangesItsSavedSetting() {
        MainScreenSteps.phoneWithApps("Bank", "com.example.bank");
        fingerprintSensorWithAFinger();
        // The incoming-call switch is expected to turn on from a single tap, with this permission
        // already granted.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity main = MainScreenSteps.openMainScreen();
        DataManager data = ApplicationModules.getInstant().getDataManager();
        ThemeModules theme = ThemeModules.getInstance();

        tapDrawerItem(main, R.id.item_use_finger_print);
        assertTrue(theme.isEnableUseFingerPrint(main));
        assertTrue(item(main, R.id.item_use_finger_print).isChecked());

        // The starting value is read first, because the test checks only that a tap flips it.
        boolean visible = theme.isPatternVisibleOnDrawing(main);
        tapDrawerItem(main, R.id.item_visible_pattern);
        assertEquals(!visible, theme.isPatternVisibleOnDrawing(main));
        assertEquals(!visible, item(main, R.id.item_visible_pattern).isChecked());

        tapDrawerItem(main, R.id.item_lock_incomming_call);
        assertTrue(data.isLockIncommingCall());
        assertTrue(item(main, R.id.item_lock_incomming_call).isChecked());

        tapDrawerItem(main, R.id.item_ask_locking_new_app);
        assertTrue(data.isAskLockingNewApp());
        assertTrue(item(main, R.id.item_ask_locking_new_app).isChecked());

        // Switching app lock off asks first; while it is off no app counts as locked.
        tapDrawerItem(main, R.id.item_enable_applock);
        // In this confirmation the negative button is the one that turns app lock off.
        MainScreenSteps.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(data.isAppLockEnabled());
        assertFalse(item(main, R.id.item_enable_applock).isChecked());
        // The list refreshes after the tap, so waitFor polls until names(main, 1) is empty.
        MainScreenSteps.waitFor(() -> names(main, 1).isEmpty());

        // Turning app lock back on asks nothing; the list returns with Settings as its single
        // entry.
        tapDrawerItem(main, R.id.item_enable_applock);
        assertTrue(data.isAppLockEnabled());
        MainScreenSteps.waitFor(() -> names(main, 1).equals(Arrays.asList("Settings")));

        // And each switches back.
        tapDrawerItem(main, R.id.item_use_finger_print);
        tapDrawerItem(main, R.id.item_visible_pattern);
        tapDrawerItem(main, R.id.item_lock_incomming_call);
        tapDrawerItem(main, R.id.item_ask_locking_new_app);
        assertFalse(theme.isEnableUseFingerPrint(main));
        assertEquals(visible, theme.isPatternVisibleOnDrawing(main));
        assertFalse(data.isLockIncommingCall());
        assertFalse(data.isAskLockingNewApp());
    }

    @Test
    public void autoLockChooserSavesTheChosenTimeOut() {
        MainScreenSteps.phoneWithApps();
        Activity main = MainScreenSteps.openMainScreen();
        // Nothing is saved yet, so the read falls back to 0, and the chooser's first choice is
        // expected to be checked for that value.
        assertEquals(0, (int) Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0));

        tapDrawerItem(main, R.id.item_auto_lock_time_out);
        RadioGroup choices = IntruderSteps.shownDialog(main).getDialog().findViewById(R.id.rg_choices);
        assertTrue(((RadioButton) choices.getChildAt(0)).isChecked());
        // Choosing saves the time-out in milliseconds: 5 × 60 × 1000 = 300000.
        MainScreenSteps.withText(choices, "After 5 minutes").performClick();
        AppRunner.idle(300);
        assertEquals(5 * 60 * 1000, (int) Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0));

        // Reopening must show the saved choice checked, which shows the dialog reads back the
        // stored time-out.
        tapDrawerItem(main, R.id.item_auto_lock_time_out);
        choices = IntruderSteps.shownDialog(main).getDialog().findViewById(R.id.rg_choices);
        assertTrue(((RadioButton) MainScreenSteps.withText(choices, "After 5 minutes")).isChecked());
        MainScreenSteps.withText(choices, "When the screen turns off").performClick();
        AppRunner.idle(300);
        // The screen-off choice is stored under the same key as its own constant.
        assertEquals(Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF, (int) Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0));
    }

    @Test
    public void rateShareAndReportOpenTheStoreAndMailApps() {
        MainScreenSteps.phoneWithApps();
        fingerprintSensorWithAFinger();
        Activity main = MainScreenSteps.openMainScreen();

        tapDrawerItem(main, R.id.item_rate);
        // The rate dialog's rate button opens this package's store page through a market URI with
        // ACTION_VIEW.
        IntruderSteps.shownDialog(main).getDialog().findViewById(R.id.btn_rating_rate).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.taldalia.app.locker.applock.fingerprint", store.getDataString());

        tapDrawerItem(main, R.id.item_rate);
        // The dislike button sends a mail instead, wrapped in a chooser.
        IntruderSteps.shownDialog(main).getDialog().findViewById(R.id.btn_rating_dislike).performClick();
        Intent feedback = chosen(nextStarted());
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("support@feedback.example", feedback.getData().getSchemeSpecificPart());

        tapDrawerItem(main, R.id.item_share);
        Intent share = chosen(nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.taldalia.app.locker.applock.fingerprint"));

        tapDrawerItem(main, R.id.item_report);
        // The report mail's subject ends with the version name, and its body includes the Android
        // version.
        Intent report = chosen(nextStarted());
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("support@mail.example", report.getData().getSchemeSpecificPart());
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" v2.51"));
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("android_version:"));
    }

    @Test
    public void itemsOfOtherScreensOpenThem() {
        MainScreenSteps.phoneWithApps();
        Activity main = MainScreenSteps.openMainScreen();
        // Pairs of drawer item id and the activity class its tap should start; the change-password
        // item also opens the theme store.
        Object[][] items = {
                {R.id.item_change_pass, ThemeStoreActivity.class},
                {R.id.item_themes, ThemeStoreActivity.class},
                {R.id.item_private_photo, PrivatePhotoActivity.class},
                {R.id.item_private_video, PrivateVideoActivity.class},
        };
        for (Object[] item : items) {
            tapDrawerItem(main, (int) item[0]);
            // Reading the start right after each tap means each check sees only the activity its
            // own item opened.
            assertEquals(((Class<?>) item[1]).getName(), nextStarted().getComponent().getClassName());
            // The drawer closes as the screen opens.
            MainScreenSteps.letDrawerSlide(main);
        }

        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM country is set before the language item is tapped; the test then polls until the
        // language dialog's title is among the dialog texts.
        shadowOf(phone).setSimCountryIso("fr");
        tapDrawerItem(main, R.id.item_language);
        MainScreenSteps.waitFor(() -> MainScreenSteps.dialogTexts().contains(main.getString(R.string.tt_select_language)));
    }

    @Test
    public void preventUninstallTurnsOnWithDeviceAdminAndOffWhenSettingsIsUnlocked() {
        MainScreenSteps.phoneWithApps();
        Activity main = MainScreenSteps.openMainScreen();
        NavigationItem prevent = item(main, R.id.item_prevent_uninstall);
        assertFalse(prevent.isChecked());

        // Settings is locked from the start, so the switch asks for device admin at once.
        tapDrawerItem(main, R.id.item_prevent_uninstall);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The admin request is made with startActivityForResult on the main activity, so it is
        // read from the activity's shadow, not the application's.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        ComponentName admin = request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        DevicePolicyManager policy = (DevicePolicyManager) AppRunner.app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The admin is made active on the policy shadow before RESULT_OK is delivered, so the
        // result handler already sees an active admin.
        shadowOf(policy).setActiveAdmin(admin);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(prevent.isChecked());
        assertTrue(Utils.isPreventUninstallApp());

        // Unlocking Settings from the list ends it.
        MainScreenSteps.letDrawerSlide(main);
        // Unlocking Settings from the list deactivates the admin, unchecks the switch and turns
        // Utils' prevent-uninstall report off.
        MainScreenSteps.tapApp(main, 1, "Settings");
        assertFalse(policy.isAdminActive(admin));
        assertFalse(prevent.isChecked());
        assertFalse(Utils.isPreventUninstallApp());
    }

    @Test
    public void hideMyselfShowsOnlyWhileTheIconIsHiddenAndShowsItAgain() {
        MainScreenSteps.phoneWithApps();
        Activity main = MainScreenSteps.openMainScreen();
        // While the icon is visible, the hide-myself item is not shown.
        assertFalse(item(main, R.id.item_hide_myself).isShown());
        main.finish();

        // The icon was hidden from the settings screen; the app is opened again (from a locked
        // app's lock screen).
        ApplicationModules.getInstant().getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
        main = MainScreenSteps.openMainScreen();
        ComponentName icon = new ComponentName(main, main.getPackageName() + ".StartupActivityAlias");
        main.getPackageManager().setComponentEnabledSetting(icon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        NavigationItem hide = item(main, R.id.item_hide_myself);
        assertTrue(hide.isChecked());

        tapDrawerItem(main, R.id.item_hide_myself);
        assertFalse(hide.isChecked());
        assertFalse(hide.isShown());
        // Read with a default of true, so false here means the flag was written as false, not just
        // removed.
        assertFalse(ApplicationModules.getInstant().getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, main.getPackageManager().getComponentEnabledSetting(icon));
    }
}
