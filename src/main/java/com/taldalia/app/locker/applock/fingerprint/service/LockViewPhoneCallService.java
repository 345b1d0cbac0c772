/*
 * Lock-screen overlay for the phone app, built on LockViewService. It overrides the window setup
 * so the overlay can show over the keyguard and dismiss it, and it always uses the phone app's
 * icon. After the parent's initViews it hides the open-app button, the promotion button and the
 * text below the gift, and it disables the open and forgot-password actions. onDestroy makes those
 * views visible and enables the actions again before the parent's teardown runs.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.taldalia.app.locker.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.locker.applock.fingerprint.utils.AppLogger;
import com.utility.DebugLog;

public class LockViewPhoneCallService extends LockViewService {

  private String TAG;

  public LockViewPhoneCallService() {
    TAG = getClass().getSimpleName();
  }

  @Override public void onCreate() {
    super.onCreate();
    DebugLog.loge(TAG + " - onCreate");
  }

  @Override public void displayOverdraw() {
    int type;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      // Before O, TYPE_SYSTEM_ERROR is used; it sits above the lock screen.
      type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }

    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat.TRANSLUCENT);
    // Follows the orientation recorded in the parent's isCurrOrientaionIsPotrait field instead of
    // forcing portrait.
    params.screenOrientation = isCurrOrientaionIsPotrait
        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    params.gravity = Gravity.CENTER;
    params.windowAnimations = android.R.style.Animation_Translucent;
    windowManager.addView(promptsView, params);
  }

  @Override public void onDestroy() {
    DebugLog.loge(TAG + " - onDestroy");
    // Restoring these views is skipped when mUnlockAppView was never created.
    if (mUnlockAppView != null) {
      mUnlockAppView.disableActionOpenAndForgotPass(false);
      mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
      mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
      btnOpenMyApp.setVisibility(View.VISIBLE);
    }
    super.onDestroy();
  }

  @Override protected Drawable getIconLauncherOfApp(String packageName) {
    try {
      // Ignores packageName and returns the phone app's icon. It falls back to the parent's lookup
      // for packageName only when this call throws.
      return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
    } catch (Exception e) {
      AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
    }
    return super.getIconLauncherOfApp(packageName);
  }

  @Override protected void initViews() {
    super.initViews();
    // A failure while hiding these views is printed and ignored, so the lock view stays up even if
    // some views remain visible.
    try {
      btnOpenMyApp.setVisibility(View.INVISIBLE);
      mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
      mUnlockAppView.disableActionOpenAndForgotPass(true);
      mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
