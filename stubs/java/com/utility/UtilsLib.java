/*
 * Stand-in for com.utility.UtilsLib, which no registry serves: the small helpers the app calls
 * (empty-list test, running-service test, keyboard, toasts, and a shareable Uri for a file path).
 */
package com.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public final class UtilsLib {

    private UtilsLib() {
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when a service of the given class of this process's package is running. Android 8+
     * reports only the caller's own services here, which is all the app asks about.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showOrHideKeyboard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The media-store content Uri of the file when the media store knows it (images, videos, then
     * any file), so another app can open it; otherwise a file Uri of the path.
     */
    public static Uri getUriFromPath(Context context, String path) {
        Uri[] collections = {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Files.getContentUri("external")
        };
        for (Uri collection : collections) {
            Uri uri = findInMediaStore(context, collection, path);
            if (uri != null) {
                return uri;
            }
        }
        return Uri.fromFile(new File(path));
    }

    @SuppressWarnings("deprecation")
    private static Uri findInMediaStore(Context context, Uri collection, String path) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(collection,
                    new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return Uri.withAppendedPath(collection, String.valueOf(id));
            }
        } catch (RuntimeException e) {
            // No media provider or no read access: fall back to the file Uri.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
