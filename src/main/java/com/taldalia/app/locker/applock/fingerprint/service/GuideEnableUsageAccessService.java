/*
 * Shows a full-screen translucent guide overlay on top of other apps and removes it after a few
 * seconds or on a tap. onCreate inflates the layout and adds it as an overlay window through
 * displayOverdraw, then posts initViews so the dismiss listeners are attached on a later
 * main-thread pass; any exception in either step stops the service. On Android O and later,
 * onStartCommand promotes the service to the foreground with a silent, low-importance
 * notification. Every exit path goes through stopSelf, and onDestroy then removes the overlay
 * window.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.utils.TimeSpan;

public class GuideEnableUsageAccessService extends Service {

  private Context mContext;
  private WindowManager windowManager;
  private View promptsView;
  /**
   * Number of seconds the overlay stays up; TimeSpan.fromSeconds converts it to the delay passed
   * to postDelayed.
   */
  private int TIME_SHOW = 5;
  private final String TAG = getClass().getSimpleName();
  /**
   * Kept different from the id 14 used by GuideHideMySelfService so the two foreground
   * notifications do not replace each other.
   */
  private final static int FOREGROUND_NOTIFICATION_ID = 15;

  @Override
  @Nullable public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service runs only while started.
    return null;
  }

  @Override @SuppressLint("InlinedApi") public void onCreate() {
    super.onCreate();
    mContext = this;
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    // Inflation and addView run together, so if the window cannot be added (for example when the
    // system refuses the overlay) the service stops before any flags or listeners are set.
    try {
      promptsView =
          LayoutInflater.from(mContext).inflate(R.layout.guide_enable_usage_access, null);
      displayOverdraw();
    } catch (Exception e) {
      stopSelf();
      return;
    }
    // Hides the navigation bar and lays the content out edge to edge; the sticky immersive flag
    // lets bars shown by a swipe hide again on their own.
    promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    // Deferred with post, so initViews runs after onCreate returns and after the view is queued on
    // the window.
    promptsView.post(() -> {
      try {
        initViews();
      } catch (Exception e) {
        stopSelf();
      }
    });
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startInForeground();
    }
    // START_NOT_STICKY means the system will not restart the guide after killing the process.
    return START_NOT_STICKY;
  }

  /**
   * On O and later a service started in the foreground must call startForeground soon after
   * starting. Creating a channel whose id already exists does not add a second one.
   */
  @RequiresApi(api = Build.VERSION_CODES.O) private void startInForeground() {
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(this, "app_lock_guide");
    final String channelId = "app_lock_guide";
    mBuilder.setOngoing(true)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.action_lock_screen))
        .setSmallIcon(R.drawable.ic_notification)
        .setSound(null)
        .setCategory(Notification.CATEGORY_SERVICE);
    final NotificationChannel notificationChannel =
        new NotificationChannel(channelId, "AppLock Guide Screen Service",
            NotificationManager.IMPORTANCE_LOW);
    notificationChannel.setSound(null, null);
    notificationChannel.enableLights(false);
    notificationChannel.enableVibration(false);
    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
        notificationChannel);
    startForeground(FOREGROUND_NOTIFICATION_ID, mBuilder.build());
  }

  @Override public void onDestroy() {
    try {
      // A failed removeView is ignored, for example when displayOverdraw never added the view.
      if (promptsView != null && windowManager != null) {
        windowManager.removeView(promptsView);
      }
    } catch (Exception e) {
    }
    super.onDestroy();
  }

  public void displayOverdraw() {
    if (promptsView == null) {
      stopSelf();
      return;
    }

    int type;
    // On O and later overlays must use TYPE_APPLICATION_OVERLAY; older releases use TYPE_PHONE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      type = WindowManager.LayoutParams.TYPE_PHONE;
    }

    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
        WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
    params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    params.gravity = Gravity.CENTER;
    params.windowAnimations = android.R.style.Animation_Translucent;
    windowManager.addView(promptsView, params);
  }

  private void initViews() {
    if (promptsView == null) return;
    promptsView.findViewById(R.id.view_root).setOnClickListener(view -> stopSelf());
    // After TIME_SHOW seconds (5 by default) stopSelf runs, and onDestroy then removes the
    // overlay; a tap on view_root ends it sooner.
    promptsView.postDelayed(() -> stopSelf(), TimeSpan.fromSeconds(TIME_SHOW));
  }
}
