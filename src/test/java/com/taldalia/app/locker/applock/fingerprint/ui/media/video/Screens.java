package com.taldalia.app.locker.applock.fingerprint.ui.media.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Test helper: keeps the started activities as the system stacks them. Starting one pauses and
 * stops the one below; when the top one finishes, the one below gets its result and resumes.
 */
final class Screens {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private final Deque<Integer> mRequestCodes = new ArrayDeque<>();

    Activity start(Class<? extends Activity> type) {
        return push(new Intent(AppRunner.app(), type), -1);
    }

    Activity top() {
        return mStack.peek().get();
    }

    /**
     * Lets the app run, then follows it: opens the activities it started and closes the ones
     * that finished, until nothing changes. Returns the top activity (the last one left may be
     * finishing).
     */
    Activity settle() {
        while (true) {
            AppRunner.idle(500);
            Activity top = top();
            if (top.isFinishing() && mStack.size() > 1) {
                pop();
                continue;
            }
            ShadowActivity.IntentForResult next = shadowOf(top).peekNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                shadowOf(top).getNextStartedActivityForResult();
                push(next.intent, next.requestCode);
                continue;
            }
            return top;
        }
    }

    /** Closes every screen still open, so that nothing of them outlives the test. */
    void closeAll() {
        boolean top = true;
        while (!mStack.isEmpty()) {
            ActivityController<? extends Activity> controller = mStack.pop();
            mRequestCodes.pop();
            if (top) {
                controller.pause().stop();
                top = false;
            }
            controller.destroy();
        }
    }

    private Activity push(Intent intent, int requestCode) {
        ActivityController<? extends Activity> below = mStack.peek();
        if (below != null) {
            below.pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        mStack.push(controller);
        mRequestCodes.push(requestCode);
        return controller.get();
    }

    private void pop() {
        ActivityController<? extends Activity> done = mStack.pop();
        int requestCode = mRequestCodes.pop();
        Activity finished = done.get();
        done.pause();
        ActivityController<? extends Activity> below = mStack.peek();
        below.restart();
        if (requestCode >= 0) {
            shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        below.resume();
        done.stop().destroy();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
