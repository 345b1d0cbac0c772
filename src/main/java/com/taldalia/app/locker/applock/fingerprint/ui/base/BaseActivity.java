/*
 * Base activity for the app's screens that re-shows the unlock screen when the user comes back
 * after leaving the app. It tracks two flags. isAppAlive is set by in-app navigation, finish and
 * the device-admin prompt. onStop turns a stop without that flag into a lock. The next onResume
 * then starts UnlockAppOnResume2Activity and clears the lock. Broadcast receivers registered in
 * onCreate and released in onDestroy let other components finish, recreate or kill these screens.
 * Shared helpers cover toasts, dialogs, restarting the app and scheduling the recurring
 * lock-service check.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.transition.Slide;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.service.AlarmReceiver;
import com.taldalia.app.locker.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.locker.applock.fingerprint.service.MyJobService;
import com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault.MainHomeActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.locker.applock.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.locker.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.Constants;
import com.taldalia.app.locker.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.locker.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;
import com.taldalia.lock.themes.ThemeModules;
import com.taldalia.lock.themes.utils.FingerPrintStatus;
import com.taldalia.lock.themes.utils.ThemeAndroidUtils;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Base Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseMvpView {

    /**
     * Resolved from the runtime subclass, so each screen logs under its own class name; Timber.tag
     * only applies to the next Timber call.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * A started activity counts as part of this app, and keeps it marked alive, when its component
     * class name contains this prefix.
     */
    protected static final String THIS_APP_ID = "com.taldalia.app.locker";

    protected AlertDialog mConfirmActionDialog;

    private MaterialDialog mMaterialDialog;

    /**
     * True means the coming stop is caused by moving within this app or finishing, so onStop must
     * not lock; onResume resets it to false when no unlock is pending.
     */
    private boolean isAppAlive;

    protected boolean isRecreateActivityFlag;

    /**
     * Set to true in onCreate; subclasses turn it off through setAutoHideKeyboardWhenTouchOver.
     */
    private boolean isAutoHideKeyboardWhenTouchOver;

    protected CountDownTimer mCountDownTimer;

    private Toast mToast;

    /**
     * Set by onStop when the app was left, and read through isAppLocked(), which ignores it while
     * TimeOutUtils reports a recent unlock.
     */
    private boolean isAppLocked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and blanks the recents thumbnail, only for the
        // gallery-vault and app-lock-2 flavors.
        if (isNeedHideInRecentApps()) {
            preventScreenShotInRecentApps();
        }

        Timber.tag(TAG);
        isAutoHideKeyboardWhenTouchOver = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_CLEAR_APPLOCK_DATA");
        intentFilter.addAction("INTENT_ACTION_REQUEST_FINISH_APP");
        // Only senders holding the internal broadcast permission can deliver these actions;
        // handleOnReceiver decides what each one does.
        registerReceiver(broadcastReceiver, intentFilter, Constants.PERMISSION_INTERNAL_BROADCAST, null);
        // Local broadcast that either recreates this activity or closes the whole app, see
        // mMessageReceiver.
        registerKillAppReceiver();
    }

    private boolean isNeedHideInRecentApps() {
        return FlavorHelper.isGalleryVaultFlavor() || FlavorHelper.isAppLock2Flavor();
    }

    private void preventScreenShotInRecentApps() {
        //prevent screen shoot on recent screen apps
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    protected void registerKillAppReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("com.taldalia.app.locker.KILL_ALL_ACTIVITY"));
    }

    @SuppressLint("ObsoleteSdkInt")
    protected void killAllActivityOfApp() {
        // Kill all activities of application
        try {
            // finishAffinity closes this activity and those below it in the task; older platforms
            // fall back to killing the process, and any exception is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the device-admin dialog does not outlive its window.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // Swallows the exception thrown when the receiver was never registered, so onDestroy
            // cannot crash on a half-finished onCreate.
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    private void setupWindowAnimations() {
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Fade fade = new Fade();
        fade.setDuration(TimeSpan.fromSeconds(1));
        getWindow().setEnterTransition(fade);

        Slide slide = new Slide();
        slide.setDuration(TimeSpan.fromSeconds(1));
        getWindow().setExitTransition(slide);
    }

    public void startActivityNow(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        // Goes through the overridden startActivity, so the target is excluded from recents and
        // in-app targets mark the app alive.
        startActivity(intent);
    }

    public void startActivityClearTask(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both
        // are needed to empty the task before the target starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Start App Check Service to monitor running application on system
     */
    public void startAppCheckService() {
        AppCheckServices.startMy(this);
    }

    public Class<? extends Activity> mainActivity() {
        // The app-lock-and-vault flavor uses MainHomeActivity as its home screen; every other
        // flavor uses MainActivity.
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            return MainHomeActivity.class;
        } else {
            return MainActivity.class;
        }
    }

    public void startActivityAndFinish(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
        // finish() also marks the app alive, so stopping this screen after the switch does not
        // lock.
        finish();
    }

    protected void showToast(String msg) {
        Timber.d("show toast: %s", msg);
        // Cancelling the previous toast makes rapid calls replace the message instead of queuing
        // it; the application context keeps the toast from holding this activity.
        cancelToast();
        mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public void requestDeviceAdmin() {
        // Returns early so repeated calls never stack a second dialog.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            return;
        }
        mMaterialDialog = new MaterialDialog.Builder(this)
                .title(R.string.lbl_enable_device_admin_title)
                .content(R.string.lbl_description_bind_device_admin_permission)
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_go_settings)
                .onPositive((dialog, which) -> {
                    PolicyManager.getInstance().requestDeviceAdmin(this);
                    // Marked alive so that leaving for the system admin settings is not treated as
                    // leaving the app, and onStop does not lock.
                    setIsAppAlive(true);
                })
                .build();
        try {
            mMaterialDialog.show();
        } catch (Exception ignored) {
        }
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user presses Home, so isAppAlive is false and onStop locks; on return, if
        // no recent unlock is reported, the unlock screen is started. It is SINGLE_TOP, so it is
        // reused when already on top. The flag is then cleared so the next resume does not start
        // it again.
        if (isAppLocked() && AppUtils.isAppSetupFinished()) {
            if (!isSpecialActivity()) {
                Intent unlockAppIntent = new Intent(this, UnlockAppOnResume2Activity.class);
                unlockAppIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(unlockAppIntent);
            }
            // Runs for special activities too, so they drop the lock without showing the unlock
            // screen.
            unLockApp();
        } else {
            // Resets the flag so the next stop counts as leaving the app, unless an in-app
            // navigation sets it again first.
            setIsAppAlive(false);
        }
    }

    private void lockApp() {
        isAppLocked = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.e("onStop : " + isAppAlive);
        // luu thoi gian app hien tai
        if (!isSpecialActivity()) {
            // Stores the wall-clock time in milliseconds of this stop in Paper storage under this
            // key.
            Paper.book().write("KEY_LAST_TIME_USED_APP", System.currentTimeMillis());
        }
        // Locks only when the stop was not caused by in-app navigation, setup has finished, and
        // this is not a special activity.
        if (!isAppAlive && AppUtils.isAppSetupFinished() && !isSpecialActivity()) {//isAppBackground
            this.lockApp();
        }

        // Clears the persisted ads flag on every stop.
        setIsOpeningAds(false);
    }

    protected String string(int resId) {
        return getString(resId);
    }

    /**
     * Cancel toast message on screen
     */
    private void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public void setAutoHideKeyboardWhenTouchOver(boolean isAutoHideKeyboardWhenTouchOver) {
        this.isAutoHideKeyboardWhenTouchOver = isAutoHideKeyboardWhenTouchOver;
    }

    /**
     * Start activity excluded from recents; marks the app alive when the target is one of this app's activities
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // Added to every started intent, including ones that leave the app. The alive check runs
        // after the launch, and implicit intents without a component never count as in-app.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent);
        if (intent.getComponent() != null && intent.getComponent().getClassName().contains(THIS_APP_ID)) { // chi cac app trong chinh no.
            setIsAppAlive(true);
        }
    }

    /**
     * Marks the app alive when the target is one of this app's activities
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, no exclude-from-recents flag is added here; only the alive marking
        // is shared.
        super.startActivityForResult(intent, requestCode);
        if (intent.getComponent() != null && intent.getComponent().getClassName().contains(THIS_APP_ID)) { // chi cac app trong chinh no.
            setIsAppAlive(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Marks alive so that the stop that follows finishing is not taken as leaving the app.
        setIsAppAlive(true);
    }

    /**
     * @return true: if current is special activity, false else
     */
    private boolean isSpecialActivity() {
        // Startup and forgot-password screens never record the last-use time, never lock and never
        // start the unlock screen.
        return this instanceof StartupActivity
                || this instanceof ForgotPassActivity;
    }

    protected void setIsAppLocked(boolean isAppLocked) {
        this.isAppLocked = isAppLocked;
    }

    public boolean isAppLocked() {
        // Example: isAppLocked is true and the lock was just unlocked elsewhere, so the result is
        // false and onResume skips the unlock screen.
        boolean justUnlocked = TimeOutUtils.isAppLockHasJustBeenUnlocked();
        return isAppLocked && !justUnlocked;
    }

    public void setIsAppAlive(boolean isAppAlive) {
        this.isAppAlive = isAppAlive;
        AppLogger.d("setIsAppAlive : " + this.isAppAlive);
    }

    /**
     * Intercept all touch event. It's usage to auto hide keyboard when user touch over the view that not is EditText
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch, so the check applies to an EditText that had focus when
        // the touch arrived.
        View v = getCurrentFocus();

        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText && isAutoHideKeyboardWhenTouchOver) {
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the focused view's parent coordinates.
                // Example: the view is at screen x 100 with left 20, and a tap at raw x 90 gives
                // 90 + 20 − 100 = 10. That is below left 20, so the tap is outside and hides the
                // keyboard.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];

                // Only the finger-up of a touch outside the focused view's bounds hides the
                // keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ex) {
                        // current focus may be null here
                    }
                }


        }

        return ret;
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected BaseApplication myApplication() {
        return BaseApplication.getInstance();
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All actions and extras are sorted out in handleOnReceiver, which subclasses may
            // override.
            handleOnReceiver(intent);
        }
    };

    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With the recreate extra set to true the activity is rebuilt; any other message
            // closes all of the app's activities.
            if (intent.getBooleanExtra("com.taldalia.app.locker.RE_CREATE_ACTIVITY", false)) {
                recreate();
            } else {
                killAllActivityOfApp();
            }
        }
    };

    public void handleOnReceiver(Intent intent) {
        // Any intent carrying extras is handled only by the finish-extra check, and its action is
        // not consulted; actions are matched only when there are no extras.
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
                finish();
            }
        } else if ("INTENT_ACTION_CLEAR_APPLOCK_DATA".equals(intent.getAction())) {
            onDataCleared();
        } else if ("INTENT_ACTION_REQUEST_FINISH_APP".equals(intent.getAction())) {
            finish();
        }
    }

    public void onDataCleared() {
        // Default reaction to cleared data; subclasses can override it to do more than finish.
        finish();
    }

    private void setIsOpeningAds(boolean isOpening) {
        // Persisted through DataManager under IS_OPENING_ADS; onStop writes false on every stop.
        ApplicationModules.getInstant().getDataManager().saveBoolean("IS_OPENING_ADS", isOpening);
    }

    private boolean isOpeningAds() {
        return ApplicationModules.getInstant().getDataManager().getBoolean("IS_OPENING_ADS");
    }

    public void setBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }

        // Before API 16 only the deprecated setBackgroundDrawable exists; a null view is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void dismissConfirmDialog() {
        // The field is nulled only when a showing dialog is dismissed; a dialog that is not
        // showing keeps its reference.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()){
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    protected void askUserGetProVersion() {
    }

    public void unLockApp() {
        isAppLocked = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    public void dieByOtherAppCleanKilled() {

        dismissConfirmDialog();
        // Not cancelable, so the user can only leave through OK, which restarts the app.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_notice)
                .setMessage(getString(R.string.please_restart_app_die_by_cleand_app))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        killOnRestartApp();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void killOnRestartApp() {
        AppLogger.d(TAG + " killOnRestartApp");
            Intent mStartActivity = new Intent(BaseActivity.this, StartupActivity.class);
            mStartActivity.putExtra("RESTART_APP_BY_CHANGE_LANGUAGE", true);
            // Random request code in 0..99999, for example 0.4321 gives 43210; with
            // FLAG_CANCEL_CURRENT, a pending intent with the same code is replaced.
            int mPendingIntentId = (int) (Math.random() * 100000);
            PendingIntent mPendingIntent = PendingIntent.getActivity(BaseActivity.this, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) BaseActivity.this.getSystemService(Context.ALARM_SERVICE);
            // RTC alarm 100 ms ahead starts StartupActivity with the restart extra after the
            // activities below are closed.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

        killAllActivityOfApp();
    }

    protected boolean isEnableAuthenFingerPrint() {
        // True only when the fingerprint hardware reports ready for use and fingerprint is enabled
        // in the theme settings.
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    public boolean isEnableUseAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this);
    }

    public void periodicCheckRunServiceLock() {
        try {
            // Skipped for the gallery-vault flavor. Any exception while building or scheduling the
            // job falls back to the AlarmManager path.
            if (!FlavorHelper.isGalleryVaultFlavor()) {

                AppLogger.d("FirebaseDispaster using: ");

                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
                Job myJob = dispatcher.newJobBuilder()
                        // the JobService that will be called
                        .setService(MyJobService.class)
                        // uniquely identifies the job
                        .setTag("MyJobService")
                        // recurring job
                        .setRecurring(true)
                        // overwrite an existing job with the same tag
                        .setReplaceCurrent(true)
                        // keep the job across reboots
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow((int) TimeUnit.SECONDS.toSeconds(25), (int) TimeUnit.SECONDS.toSeconds(30)))
                        .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                        .build();

                // mustSchedule throws when scheduling fails, which sends control to the
                // AlarmManager fallback.
                dispatcher.mustSchedule(myJob);
            }

        } catch (Exception exception) {
            AppLogger.d("FirebaseDispaster error: " + exception.getMessage());
            // fall back to AlarmManager with a PendingIntent to AlarmReceiver
            handleAlarmReceiver();
        }
    }

    private void handleAlarmReceiver() {
        try {
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Fixed request code 999 and flags 0 return the same PendingIntent each time, so the
            // cancel below removes any earlier repeating alarm before it is set again.
            PendingIntent pin = PendingIntent.getBroadcast(this, 999, alarmIntent, 0);
            long time = MyViewUtils.timeAlarmReceive();
            if (alarmManager != null) {
                alarmManager.cancel(pin);
            }
            // Repeats from now, waking the device, at the interval MyViewUtils.timeAlarmReceive
            // returns.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), time, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void cancelTimer() {
        if (mCountDownTimer != null) {
            // Nulled after cancelling, so a repeated call does nothing.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
