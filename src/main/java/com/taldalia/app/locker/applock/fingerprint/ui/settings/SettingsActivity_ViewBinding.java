/*
 * Binds a SettingsActivity's fields to views looked up by resource id, and sends clicks on ten
 * views to the activity's single onClick method. The constructor finds every required view under
 * one source view and casts it where the field needs a specific widget type. Each clickable view
 * is kept in its own field so that unbind can later detach its listener. unbind may run only once:
 * it clears the target first and throws on a repeat call, then nulls the activity's view fields
 * and removes every click listener.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is null after unbind, which is how a second unbind
   * call is detected.
   */
  private SettingsActivity target;

  /**
   * The view fields below are kept only so unbind can remove the click listeners set on them. Of
   * these views, only the gift button is also stored in the activity.
   */
  private View btnGiftView;

  private View btnEnableAppLockView;

  private View btnChangePasswordView;

  private View btnVisiblePatternView;

  private View btnChangeSecurityMailView;

  private View btnRateAppView;

  private View btnHideAppLockView;

  private View btnShareAppView;

  private View btnMoreAppsView;

  private View btnUseFingerprintView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent. A layout missing
    // any of these ids therefore fails at bind time instead of leaving a null field.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_settings, "field 'viewRoot'");
    // The AsType lookups also cast the found view, so a layout element of the wrong widget class
    // fails here as well.
    target.viewBannerAds =
        Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvCurrVersion'", TextView.class);
    target.switchEnableAppLocked =
        Utils.findRequiredViewAsType(source, R.id.switch_enable, "field 'switchEnableAppLocked'", SwitchCompat.class);
    target.switchVisiblePattern = Utils.findRequiredViewAsType(source, R.id.switch_visible_pattern,
        "field 'switchVisiblePattern'", SwitchCompat.class);
    target.rltFingerprint =
        Utils.findRequiredViewAsType(source, R.id.rlt_fingerprint, "field 'rltFingerprint'", RelativeLayout.class);
    target.switchFingerPrint = Utils.findRequiredViewAsType(source, R.id.switch_use_finger_print, "field 'switchFingerPrint'",
        SwitchCompat.class);
    // Looked up once and used twice: cast to Button for the btnGift field, and wired for clicks.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", Button.class);
    btnGiftView = view;
    // The debouncing listener ignores further clicks on any debounced view until it re-enables
    // itself on the main thread. A rapid double tap therefore triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onClick, so the activity has to tell the buttons apart
        // by the view passed in.
        target.onClick(p0);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.divGift = Utils.findRequiredView(source, R.id.divider_7, "field 'divGift'");
    target.switchHideAppLocked = Utils.findRequiredViewAsType(source, R.id.switch_hide_applock, "field 'switchHideAppLocked'",
        SwitchCompat.class);
    target.tvCurSecuMails =
        Utils.findRequiredViewAsType(source, R.id.tv_current_secu_mail, "field 'tvCurSecuMails'", TextView.class);
    target.rltGiftAction = Utils.findRequiredView(source, R.id.rlt_gift, "field 'rltGiftAction'");
    // This view and those below are bound only for clicks. The activity holds no field for them,
    // so the view is kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_enable_app_lock, "method 'onClick'");
    btnEnableAppLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onClick'");
    btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visible_pattern, "method 'onClick'");
    btnVisiblePatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_security_mail, "method 'onClick'");
    btnChangeSecurityMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
    btnRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hide_applock, "method 'onClick'");
    btnHideAppLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    btnShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
    btnMoreAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_fingerprint, "method 'onClick'");
    btnUseFingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener views already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call throws at the guard above.
    this.target = null;

    // Drops the activity's references to the bound views so they are not held past unbind.
    target.viewRoot = null;
    target.viewBannerAds = null;
    target.tvCurrVersion = null;
    target.switchEnableAppLocked = null;
    target.switchVisiblePattern = null;
    target.rltFingerprint = null;
    target.switchFingerPrint = null;
    target.btnGift = null;
    target.imgGift = null;
    target.divGift = null;
    target.switchHideAppLocked = null;
    target.tvCurSecuMails = null;
    target.rltGiftAction = null;

    // Removing each listener cuts the path from the view back to the target activity, which the
    // anonymous listeners capture.
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnEnableAppLockView.setOnClickListener(null);
    btnEnableAppLockView = null;
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
    btnVisiblePatternView.setOnClickListener(null);
    btnVisiblePatternView = null;
    btnChangeSecurityMailView.setOnClickListener(null);
    btnChangeSecurityMailView = null;
    btnRateAppView.setOnClickListener(null);
    btnRateAppView = null;
    btnHideAppLockView.setOnClickListener(null);
    btnHideAppLockView = null;
    btnShareAppView.setOnClickListener(null);
    btnShareAppView = null;
    btnMoreAppsView.setOnClickListener(null);
    btnMoreAppsView = null;
    btnUseFingerprintView.setOnClickListener(null);
    btnUseFingerprintView = null;
  }
}
