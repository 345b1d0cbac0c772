/*
 * Shows a two-page ViewPager guide as a full-screen overlay and stores the user's choice about
 * showing the app lock in the launcher again. onCreate inflates the layout, and checkPermission
 * adds the overlay window only when overlay drawing is allowed; initViews is then posted to wire
 * up the pager, the OK button and the checkbox-style text view. onStartCommand starts the
 * foreground notification on O and later and sets the shared DataManager flag that marks the guide
 * as showing. On page 0 the OK button moves to page 1; on page 1 it saves
 * isReShowAppLockInLauncherDevice to DataManager and stops the service, and onDestroy removes the
 * window.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;

public class GuideHideMySelfService extends Service
    implements View.OnClickListener, BackButtonRelativeLayout.BackButtonListener {

  /**
   * Checkbox state, false by default; it is saved to DataManager only when OK is pressed on the
   * second page.
   */
  private boolean isReShowAppLockInLauncherDevice;
  private Context mContext;
  private WindowManager windowManager;

  private View promptsView;
  private TextView btnOk;
  /**
   * The view's tag mirrors the checkbox: 0 means unticked and 1 means ticked.
   */
  TextView tvReShowApp;
  ViewPager mPager;

  private final String TAG = getClass().getSimpleName();
  /**
   * Kept different from the id 15 used by GuideEnableUsageAccessService.
   */
  private final static int FOREGROUND_NOTIFICATION_ID = 14;

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    mContext = this;
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    try {
      promptsView = LayoutInflater.from(mContext)
          .inflate(R.layout.guide_hide_my_self_service, null);
    } catch (Exception e) {
      AppLogger.d("erorLL2 " + e.getMessage());
      stopSelf();
      return;
    }
    // Adds the overlay window, or calls stopSelf when overlay permission is missing.
    checkPermission();
    promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    promptsView.post(() -> {
      try {
        initViews();
      } catch (Exception e) {
        AppLogger.d("erorL " + e.getMessage());
        stopSelf();
      }
    });
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startInForeground();
    }
    // Sets the showing flag on every start command; it is cleared only by the back icon in
    // onClick.
    getDataManager().setIsUiGuideHideMyAppIsShowing(true);
    return START_NOT_STICKY;
  }

  @RequiresApi(api = Build.VERSION_CODES.O) private void startInForeground() {
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(this, "app_lock_guide_hide");
    final String channelId = "app_lock_guide_hide";
    mBuilder.setOngoing(true)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.action_lock_screen))
        .setSmallIcon(R.drawable.ic_notification)
        .setSound(null)
        .setCategory(Notification.CATEGORY_SERVICE);

    final NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // The channel and the foreground notification are set up only when the system returns a
    // NotificationManager.
    if (notificationManager != null) {
      final NotificationChannel notificationChannel =
          new NotificationChannel(channelId,
              "AppLock Guid Hide Service", NotificationManager.IMPORTANCE_DEFAULT
          );
      // The channel has default importance, but its sound, lights and vibration are turned off so
      // the notification stays quiet.
      notificationChannel.setSound(null, null);
      notificationChannel.enableLights(false);
      notificationChannel.enableVibration(false);
      notificationManager.createNotificationChannel(notificationChannel);
      startForeground(FOREGROUND_NOTIFICATION_ID, mBuilder.build());
    }
  }

  private Context getContext() {
    return getApplicationContext();
  }

  private DataManager getDataManager() {
    // Fetches the app-wide DataManager from the ApplicationModules singleton on each call, so no
    // reference is kept in this service.
    return ApplicationModules.getInstant().getDataManager();
  }

  private String string(int id) {
    return mContext.getString(id);
  }

  private void initViews() {
    if (promptsView == null) return;
    // Set again here because this runs after the overlay has been added.
    getDataManager().setIsUiGuideHideMyAppIsShowing(true);
    showGuidePage();
    final BackButtonRelativeLayout backButtonRelativeLayout =
        promptsView.findViewById(R.id.view_root);
    backButtonRelativeLayout.setBackButtonListener(this);
    promptsView.findViewById(R.id.ic_back).setOnClickListener(this);
    tvReShowApp = promptsView.findViewById(R.id.tv_disable_hide);
    // Hidden on the first page; onPageSelected shows it when page 1 is selected.
    tvReShowApp.setVisibility(View.INVISIBLE);
    tvReShowApp.setOnClickListener(this);
    // Starts at 0 (unticked), which matches the false default of isReShowAppLockInLauncherDevice.
    tvReShowApp.setTag(0);
    btnOk = promptsView.findViewById(R.id.tv_ok);
    btnOk.setText(R.string.next);
    btnOk.setOnClickListener(this);
  }

  private void showGuidePage() {
    mPager = promptsView.findViewById(R.id.view_pager);
    // The titles are only returned by getPageTitle; the page content comes from the two layouts.
    final String[] titles = {"guile1", "guile2"};
    final int[] layouts =
        { R.layout.guide_hide_app_pager_1, R.layout.guide_hide_app_pager_2 };
    mPager.setAdapter(new PagerAdapter() {
      // Inflates the layout for the position (0 or 1), adds it to the pager and returns it as the
      // page key. If inflation fails, the container itself is returned.
      @Override public Object instantiateItem(ViewGroup container, int position) {
        try {
          ViewGroup view = (ViewGroup) LayoutInflater.from(mContext)
              .inflate(layouts[position], container, false);
          container.addView(view);
          return view;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return container;
      }

      @Override public void destroyItem(ViewGroup container, int position, Object object) {
        try {
          // Removes the page view that instantiateItem added; isViewFromObject works because that
          // view is also the key.
          container.removeView((View) object);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Nullable @Override public CharSequence getPageTitle(int position) {
        return titles[position];
      }

      @Override public int getCount() {
        return layouts.length;
      }

      @Override public boolean isViewFromObject(View view, Object o) {
        return view == o;
      }
    });

    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float v, int i1) {
      }

      @Override public void onPageSelected(int i) {
        // Runs only on page changes, which happen after initViews has assigned btnOk and
        // tvReShowApp. Page 0 shows "next" with the checkbox hidden; page 1 shows "got it" with
        // the checkbox visible.
        btnOk.setText(i == 0 ? R.string.next : R.string.got_it);
        tvReShowApp.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
      }

      @Override public void onPageScrollStateChanged(int i) {
      }
    });
  }

  @Override public void onDestroy() {
    AppLogger.d("onDestroy ");
    try {
      if (promptsView != null && windowManager != null) {
        windowManager.removeView(promptsView);
      }
    } catch (Exception e) {
    }
    super.onDestroy();
  }

  public void checkPermission() {
    try {
      // Settings.canDrawOverlays exists only from API 23; on earlier releases the overlay
      // permission is granted at install, so the window is added directly.
      if (Build.VERSION.SDK_INT >= 23) {
        if (!Settings.canDrawOverlays(mContext)) {
          stopSelf();
        } else {
          displayOverdraw();
        }
      } else {
        displayOverdraw();
      }
    } catch (Exception e) {
      AppLogger.d("checkPermission " + e.getMessage());
      stopSelf();
    }
  }

  public void displayOverdraw() {
    if (promptsView == null) {
      stopSelf();
      return;
    }
    int type;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
        WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
    // Unlike the usage-access guide, this window does not lock the screen orientation or set a
    // window animation.
    params.gravity = Gravity.CENTER;
    windowManager.addView(promptsView, params);
  }

  @Override public void onBackButtonPressed() {
    // Called for hardware back from BackButtonRelativeLayout and from the back icon. The hardware
    // path leaves the showing flag set, while the icon clears the flag first.
    stopSelf();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ic_back:
        getDataManager().setIsUiGuideHideMyAppIsShowing(false);
        onBackButtonPressed();
        break;
      case R.id.tv_disable_hide:
        // Toggles between two states. For example, a first tap sets tag 1, shows the ticked icon
        // and sets the flag true, and a second tap reverses all three.
        if ((int) tvReShowApp.getTag() == 0) {
          isReShowAppLockInLauncherDevice = true;
          tvReShowApp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_ticked, 0, 0,
              0);
          tvReShowApp.setTag(1);
        } else {
          tvReShowApp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_untick, 0,
              0, 0);
          tvReShowApp.setTag(0);
          isReShowAppLockInLauncherDevice = false;
        }
        break;
      case R.id.tv_ok:
        // On page 0 OK scrolls to page 1 with animation. On page 1 it saves the checkbox choice
        // and ends the service.
        if (mPager.getCurrentItem() == 0) {
          mPager.setCurrentItem(1, true);
        } else {
          getDataManager().setIsReShowAppLockInLauncherDevice(isReShowAppLockInLauncherDevice);
          stopSelf();
        }
        break;
    }
  }
}
