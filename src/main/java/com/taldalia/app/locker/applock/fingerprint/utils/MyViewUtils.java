/*
 * Static UI helpers: debouncing taps, sizing dialogs, showing and hiding the soft keyboard,
 * toggling password masking, opening media, settings and store pages through intents, and loading
 * images with Glide or Picasso. Two pieces of static state are shared by every caller:
 * lastClickTime for the double-tap check, and isPreKeyBoardShow, which every listener registered
 * by setUpAdsIfShowKeyBoard reads and writes. Media opening gets its Uri from getUriFromPath,
 * which on Android N and later looks up or inserts a MediaStore row. Most intent launches catch
 * exceptions, so a missing handler leaves the screen unchanged.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.service.GuideEnableUsageAccessService;
import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MyViewUtils {

    /**
     * Holds the keyboard state last seen by the layout listeners. It is static, so listeners on
     * different screens share one flag. It starts as false, meaning hidden.
     */
    public static boolean isPreKeyBoardShow = false;
    /**
     * Holds the elapsedRealtime milliseconds of the last click that was accepted. It starts at 0.
     */
    private static long lastClickTime;

    /**
     * Returns true when called less than 500 ms after the last accepted call. A rejected call does
     * not update the timestamp, so a burst of taps is measured against the first accepted tap.
     * Example: accepted at 1000, a call at 1300 gives 300, so true. A call at 1600 gives 600, so
     * false, and 1600 is stored.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        // A difference of exactly 0 (same millisecond) counts as a new click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Needs the fragment attached to an activity and its dialog already created. Otherwise
     * getActivity() or getDialog() returns null and this throws. The dialog gets the full display
     * width and a height that wraps its content.
     */
    public static void setSizeOfDialog(DialogFragment dialogFragment){
        // Set Pop up Properties Dynamic
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        dialogFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        // Setup the window properties
        Window dialogWindow = dialogFragment.getDialog().getWindow();

        dialogWindow.setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing when no view in the window has focus, because the keyboard is hidden through
     * the focused view's window token.
     */
    public static void hideSoftKeyBoard(Activity act){
        InputMethodManager imm;
        View view = act.getWindow().getCurrentFocus();
        if (view != null){
            imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Acts only when the context is an Activity, since the intent carries no NEW_TASK flag. A
     * failed launch, for example no viewer installed, is ignored.
     */
    public static void openInGalleryApp(Context context, String path, boolean isVideo) {
        if (context instanceof Activity) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(getUriFromPath(context, path), isVideo ? "video/*" : "image/*");
                // Lets the receiving app read a content Uri it would otherwise have no permission
                // for.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Looks up MediaStore Files rows whose DATA column equals the path. When several rows match,
     * the newest by DATE_ADDED is used. When none match, a new row is inserted with that path and
     * its Uri is returned; the insert may return null. A match with id 42 yields the external
     * files content Uri with "42" appended.
     */
    public static Uri getUriFromFile(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{BaseColumns._ID};
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " desc";
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

        Uri fileUri = null;
        // On a cursor with no rows, moveToFirst leaves the position after the last row, so
        // isAfterLast detects the empty result.
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, filePath);

            fileUri = cr.insert(MediaStore.Files.getContentUri("external"), values);

        } else {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            fileUri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(id)).build();

            cursor.close();
        }

        return fileUri;
    }

    public static Uri getUriFromPath(@NonNull Context context, final String filePath) {
        if (filePath == null || filePath.isEmpty()) return null;
        try {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(new File(filePath))
                    : getUriFromFile(filePath, context);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return null;
    }

    public static void openWithMediaFile(Context context, MediaObj mediaObj) {
        // getUri() is treated as a file path and turned into an absolute path before conversion.
        // If no Uri results, the method returns without showing anything.
        Uri uri = MyViewUtils.getUriFromPath(context, new File(mediaObj.getUri()).getAbsolutePath());
        Intent intent = new Intent();
        if (uri == null) {
            return;
        }
        // A file Uri below N needs no grant. From N the content Uri needs the read and write
        // grants. Both branches add NEW_TASK, so a non-Activity context works.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (mediaObj.isVideo()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
        } else if (mediaObj.isPhoto()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
        }

        try {
            // Always wraps the intent in a chooser. If the launch fails, a toast is shown instead
            // of crashing.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.lbl_choose_app)));
        } catch (Exception ignore) {
            ToastUtils.show(R.string.feature_not_avaiable);
        }
    }


    /**
     * Applies only when the layout params support margins; for any other params it does nothing.
     * requestLayout makes the new margins take effect.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Hides the keyboard through this view's window token, so the view does not need to hold
     * focus. It then resets the view's focusable flags.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
    }

    /**
     * Posts the foreground-service start 200 ms later on a Handler bound to the calling thread's
     * looper. The caller must therefore run on a thread with a looper, such as the main thread.
     * Start failures are ignored.
     */
    public static void startGuideEnableUseAccess(Activity activity) {
        new Handler().postDelayed(() -> {
            try {
                ContextCompat.startForegroundService(activity, new Intent(activity, GuideEnableUsageAccessService.class));
            } catch (Exception ignore) {

            }
        }, 200);


    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher activity. The resulting exception from startActivity is swallowed.
     */
    public static void openAppInstalled(Context context, String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception ignore) {

        }
    }

    /**
     * Schedules the guide service first. Because that start is delayed by 200 ms, the settings
     * screen opens before the service starts. If no activity handles the usage-access action, the
     * general settings screen opens. A launch failure shows a retry toast.
     */
    public static void startUsageAccessSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        startGuideEnableUseAccess(activity);
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                // Fall back to the general settings screen when usage access settings are unavailable
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception ignore) {
            Utils.showToast(activity, activity.getString(R.string.please_try_again));
        }
    }

    /**
     * Below Lollipop this uses the deprecated setBackgroundDrawable. Both paths set the same
     * drawable.
     */
    public static void setBackground(View view, int drawableRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), drawableRes));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), drawableRes));
        }
    }

    /**
     * Skips null entries. The OR adds the underline flag and keeps the paint flags already set.
     */
    public static void setUnderlineTextView(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }
    }

    /**
     * NEW_TASK is required when starting an activity from a non-Activity context, such as a
     * service or receiver. Failures, for example no store app to handle market links, are only
     * logged.
     */
    public static void openAppInStoreFromOutSizeActivity(Context context, String packageName) {
        try {
            String playLink = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + ignore.getMessage());
        }
    }

    /**
     * Has no NEW_TASK flag, so the context must be an Activity. Failures are only logged, as in
     * the variant above.
     */
    public static void openAppInStore(Context context, String packageName) {
        try {
            String playLink = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playLink));
            context.startActivity(intent);
        } catch (Exception ignore) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + ignore.getMessage());
        }

    }

    public static long timeAlarmReceive() {
        // Returns the value TimeSpan.fromMinutes gives for 15 minutes.
        return TimeSpan.fromMinutes(15);
    }

    /**
     * Adds a new scroll listener on every call, so calling it twice on one list registers two
     * listeners.
     */
    public static void hideShowFabEditWhenScrollRview(RecyclerView recyclerView, FloatingActionButton fabEdit) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved down the list, so the button hides. A dy
                // of 0, as in a layout-only callback, leaves it unchanged.
                if (dy > 0) {
                    if (fabEdit.isShown()) {
                        fabEdit.hide();
                    }
                } else if (dy < 0) {
                    // Scrolling up
                    if (!fabEdit.isShown()) {
                        fabEdit.show();
                    }
                }
            }
        });
    }

    public static void showHideKeyboadFrom(Context context, View view, boolean isShowKeyboad) {
        if (isShowKeyboad) {
            showKeyboardFrom(context, view);
        } else {
            hideKeyboardFrom(context, view);
        }
    }

    /**
     * Shows the keyboard only if the view actually took focus. SHOW_IMPLICIT marks the request as
     * not explicitly asked for by the user.
     */
    public static void showKeyboardFrom(Context context, View view) {
        if (view.requestFocus()) {
            ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Toggles between plain visible text and masked password. The cursor is moved to the end after
     * each input type change.
     */
    public static void showHidePassWord(EditText editText) {
        if (isMaskedPassword(editText)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setSelection(editText.length());
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setSelection(editText.length());
        }
    }

    public static boolean isMaskedPassword(EditText editText) {
        // Uses an exact match, so an EditText with extra flags counts as unmasked. Example:
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS gives
        // false.
        return editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public static void setUpAdsIfShowKeyBoard(final View actRootView, final ViewGroup viewAd) {
        // When ads are removed, no listener is registered at all.
        if (AdsUtils.isRemoveAds()) {
            return;
        }

        // The listener is never removed, so it runs on every layout pass for as long as the root
        // view's tree observer lives.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                actRootView.getWindowVisibleDisplayFrame(r);

                // heightDiff is the root height minus the visible frame height. The keyboard
                // counts as shown when this exceeds a third of the root height. Example: root 1920
                // and visible 1100 give 820 > 640, so shown. Visible 1800 gives 120, so hidden.
                int heightDiff = actRootView.getRootView().getHeight() - (r.bottom - r.top);

                boolean isShow = heightDiff > actRootView.getRootView().getHeight() / 3;

                // Acts only when the state differs from the shared flag. Because the flag starts
                // false, a first layout with the keyboard hidden changes nothing.
                if (isShow != isPreKeyBoardShow) {
                    if (isShow) {
                        if (viewAd != null) {
                            viewAd.setVisibility(View.GONE);
                        }
                    } else {
                        // Makes the ad visible again 250 ms after the keyboard is detected as
                        // hidden.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewAd != null) {
                                    viewAd.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 250);
                    }
                    isPreKeyBoardShow = isShow;
                }
            }
        };
        actRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * A null array or null entries are skipped.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Removes any fragment already holding this tag in the same transaction, then shows the new
     * one. show(ft, tag) adds the dialog and commits the transaction. addToBackStack lets Back
     * undo the whole transaction.
     */
    public static void showDialogFragment(AppCompatActivity activity, DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, tag);
    }

    /**
     * For contexts that are not an AppCompatActivity, nothing is shown.
     */
    public static void showDialogFragment(Context context, DialogFragment dialogFragment, String tag) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            showDialogFragment(activity, dialogFragment, tag);
        }
    }

    /**
     * Returns without loading when the context is null, the path is empty by MyTextUtils.isEmpty,
     * or the view is null. Otherwise Picasso shows drawableRes while loading.
     */
    public static void loadPhotoWithPicasso(Context context, String pathThumb, ImageView imageThumb, int drawableRes) {
        if (context == null) {
            return;
        }

        if (MyTextUtils.isEmpty(pathThumb)) {
            return;
        }

        if (imageThumb == null) {
            return;
        }
        Picasso.with(context).load(pathThumb).placeholder(drawableRes).into(imageThumb);
    }

    /**
     * Uses the same three guards as the Picasso loader, but loads with Glide.
     */
    public static void loadPhoto (Context context, String path, ImageView imageview) {
        if (context == null
                || MyTextUtils.isEmpty(path)
                || imageview == null) {
            return;
        }

        Glide.with(context).load(path).into(imageview);
    }

    /**
     * Uses the same guards and the same Glide call as loadPhoto.
     */
    public static void loadPhotoFitXyNoCache(Context context, String path, ImageView imageview) {
        if (context == null
                || MyTextUtils.isEmpty(path)
                || imageview == null) {
            return;
        }

        Glide.with(context)
                .load(path)
                .into(imageview);
    }

    /**
     * Also matches loadPhoto, with the same guards and Glide call.
     */
    public static void loadPhotoFitXyCache(Context context, String path, ImageView imageview) {
        if (context == null
                || MyTextUtils.isEmpty(path)
                || imageview == null) {
            return;
        }

        Glide.with(context)
                .load(path)
                .into(imageview);
    }

    public static void test(Context context, String path, ImageView imageview) {
        if (context == null
                || MyTextUtils.isEmpty(path)
                || imageview == null) {
            return;
        }
        // The "file:" prefix makes Picasso treat the path as a local file. fit() waits until the
        // ImageView is measured, and NO_CACHE skips the memory-cache lookup.
        Picasso.with(context)
                .load("file:" + path)
                .fit()
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .rotate(0)
                .into(imageview);
    }

    /**
     * Either value of isRefresh leads to the same loadPhotoFitXyNoCache call.
     */
    public static void loadPhotoWithRefreshFlag(Context context, String path, ImageView imageview,
                                                boolean isRefresh) {
        if (isRefresh) {
            loadPhotoFitXyNoCache(context, path, imageview);
        } else {
            loadPhotoFitXyNoCache(context, path, imageview);
        }
    }
}
