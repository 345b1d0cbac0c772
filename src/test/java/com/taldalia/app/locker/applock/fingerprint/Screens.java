package com.taldalia.app.locker.applock.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A back stack of the app's screens, moved as the system would: a screen the app starts goes on
 * top (the one below is paused and stopped); when the top one finishes it is paused, the one below
 * restarts, gets its result (when it asked for one) and resumes, and the finished one is destroyed.
 */
public final class Screens {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private final Deque<Integer> mRequestCodes = new ArrayDeque<>();

    /** Opens a screen with the intent the app itself would build. */
    public Activity open(Intent intent) {
        return open(intent, -1);
    }

    /** Opens a screen of the app with a plain intent. */
    public Activity start(Class<? extends Activity> type) {
        return open(new Intent(AppRunner.app(), type));
    }

    private Activity open(Intent intent, int requestCode) {
        ActivityController<? extends Activity> below = mStack.peek();
        if (below != null) {
            below.pause().stop();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            mStack.push(Robolectric.buildActivity(type, intent).setup());
            mRequestCodes.push(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        AppRunner.idle(500);
        return top();
    }

    private Intent mOutside;

    /** The last intent the app sent to a screen outside the app, e.g. a share chooser; then forgotten. */
    public Intent takeOutside() {
        Intent intent = mOutside;
        mOutside = null;
        return intent;
    }

    public Activity top() {
        return mStack.peek().get();
    }

    /** Lets the app run, then follows the screens it started or finished; returns the top one. */
    public Activity settle() {
        while (true) {
            AppRunner.idle(500);
            Activity top = top();
            if (top.isFinishing() && mStack.size() > 1) {
                ActivityController<? extends Activity> done = mStack.pop();
                int requestCode = mRequestCodes.pop();
                done.pause();
                ActivityController<? extends Activity> below = mStack.peek();
                below.restart();
                if (requestCode >= 0) {
                    shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(top).getResultCode(),
                            shadowOf(top).getResultIntent());
                }
                below.resume();
                done.stop().destroy();
                continue;
            }
            Intent started = shadowOf(AppRunner.app()).getNextStartedActivity();
            if (started == null) {
                return top();
            }
            // The same start as seen with its request code (-1 for a plain start).
            int requestCode = shadowOf(top).getNextStartedActivityForResult().requestCode;
            if (started.getComponent() == null) {
                // Another app's screen (a chooser, a share target): left to the test to look at.
                mOutside = started;
                return top();
            }
            open(started, requestCode);
        }
    }

    /** Closes every screen still open, so that nothing of them outlives the test. */
    public void closeAll() {
        boolean top = true;
        while (!mStack.isEmpty()) {
            ActivityController<? extends Activity> controller = mStack.pop();
            if (top) {
                controller.pause().stop();
                top = false;
            }
            controller.destroy();
        }
        mRequestCodes.clear();
    }

    /** Presses Back on the top screen. */
    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    /** Taps the view, or the nearest clickable view holding it, then lets the app move on. */
    public Activity tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    public Activity tap(int id) {
        return tap(top().findViewById(id));
    }

    /** Taps the item of a list (or any view) that shows the text. */
    public Activity tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + AppRunner.texts(root));
        }
        return tap(view);
    }

    /** Presses a button of the dialog on screen. */
    public Activity answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        return settle();
    }

    public Activity confirm() {
        return answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** The texts that the dialog on screen shows, or none. */
    public static java.util.List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing()
                ? new java.util.ArrayList<>() : AppRunner.texts(dialog.getWindow().getDecorView());
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
