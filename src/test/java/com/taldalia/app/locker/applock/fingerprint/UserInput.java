package com.taldalia.app.locker.applock.fingerprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches a screen as a finger would: each gesture goes into the window's root view at screen
 * coordinates, so the view hierarchy decides which view receives it.
 */
public final class UserInput {

    private UserInput() {
    }

    /** A tap on the centre of the view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        send(view, down, down + 50, MotionEvent.ACTION_UP, x, y);
        settle(view);
    }

    /**
     * Draws a stroke across the cells of a square 3x3 pattern grid. Cells are numbered row by row:
     * 0 1 2 / 3 4 5 / 6 7 8.
     */
    public static void drawPattern(View grid, int... cells) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float cell = grid.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = at[0] + (cells[i] % 3) * cell + cell / 2;
            y = at[1] + (cells[i] / 3) * cell + cell / 2;
            send(grid, down, down + i * 30L, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        send(grid, down, down + cells.length * 30L, MotionEvent.ACTION_UP, x, y);
        settle(grid);
    }

    /** A stroke that starts on one cell of a pattern grid and is then cancelled, as when the system takes the touch. */
    public static void cancelledStroke(View grid, int cell) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float size = grid.getWidth() / 3f;
        float x = at[0] + (cell % 3) * size + size / 2;
        float y = at[1] + (cell / 3) * size + size / 2;
        long down = SystemClock.uptimeMillis();
        send(grid, down, down, MotionEvent.ACTION_DOWN, x, y);
        send(grid, down, down + 30, MotionEvent.ACTION_CANCEL, x, y);
        settle(grid);
    }

    /** Taps the keys of the passcode pad shown under the given view, one digit after the other. */
    public static void tapDigits(View screen, int... digits) {
        for (int digit : digits) {
            tap(screen.findViewById(PASSCODE_KEYS[digit]));
        }
    }

    private static final int[] PASSCODE_KEYS = {R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4,
            R.id.img_passcode_view_number_5, R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9};

    /**
     * Lets the main looper run while the window is drawn frame by frame, as a display would, until
     * nothing asks to be drawn again (at most about a second), so that animations driven by drawing
     * (a pager's page change) come to their end.
     */
    public static void settle(View anyView) {
        View root = anyView.getRootView();
        Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 60; frame++) {
            AppRunner.idle(16);
            if (frame > 1 && !root.isDirty()) {
                break;
            }
            root.draw(new Canvas(screen));
        }
        AppRunner.idle(200);
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }
}
