/*
 * Binds MainHomeActivity's home screen. It looks up the banner container, the progress bar and six
 * buttons under a root view, and each button's debouncing listener calls one activity method. Five
 * of the buttons have no activity field; only their listener and the stored view exist. unbind
 * clears the three activity fields and then detaches all six listeners, and it may run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class MainHomeActivity_ViewBinding implements Unbinder {
  private MainHomeActivity target;

  private View view7f0b003d;

  private View view7f0b0037;

  private View view7f0b003e;

  private View view7f0b003c;

  private View view7f0b0039;

  private View view7f0b0038;

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHomeActivity_ViewBinding(final MainHomeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong type makes the lookup throw IllegalStateException, with the quoted
    // field name in the message.
    target.adsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adsBottom'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // This is the only button that is both an activity field and a click target. It is cast to
    // ImageButton for the field and stored as a View for unbind.
    view = Utils.findRequiredView(source, R.id.btn_enable_backgroud_service, "field 'btnEnableBkgService' and method 'enableBackgroundService'");
    target.btnEnableBkgService = Utils.castView(view, R.id.btn_enable_backgroud_service, "field 'btnEnableBkgService'", ImageButton.class);
    view7f0b003d = view;
    // The debounce ignores a quick second tap while an earlier debounced click is still settling,
    // so enableBackgroundService runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableBackgroundService();
      }
    });
    // The remaining buttons only trigger methods, so they set no activity field.
    view = Utils.findRequiredView(source, R.id.btn_applications, "method 'allApps'");
    view7f0b0037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private_photo, "method 'privatePhoto'");
    view7f0b003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privatePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private_video, "method 'privateVideo'");
    view7f0b003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_themes, "method 'changeThemes'");
    view7f0b0039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeThemes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'settings'");
    view7f0b0038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing makes a repeated unbind throw at the null check.
    MainHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsBottom = null;
    target.mProgressBar = null;
    target.btnEnableBkgService = null;

    // Every listener captures target, so each one is removed to release the activity from the
    // views.
    view7f0b003d.setOnClickListener(null);
    view7f0b003d = null;
    view7f0b0037.setOnClickListener(null);
    view7f0b0037 = null;
    view7f0b003e.setOnClickListener(null);
    view7f0b003e = null;
    view7f0b003c.setOnClickListener(null);
    view7f0b003c = null;
    view7f0b0039.setOnClickListener(null);
    view7f0b0039 = null;
    view7f0b0038.setOnClickListener(null);
    view7f0b0038 = null;
  }
}
