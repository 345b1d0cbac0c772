/*
 * Binds AppSettingsActivity's settings screen to its layout and wires each clickable settings row
 * to the activity method that handles it. The two-argument constructor looks up every view under a
 * root view, stores the found views into the activity's fields, and attaches a debouncing click
 * listener that calls the matching activity method. Views that get a listener are also kept in
 * this object's own View fields, so unbind can detach them later. Calls must go in order:
 * construct once the layout is in place, then call unbind at most once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.flavor.applock_and_vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer.NavigationItem;

public class AppSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the bound views; it is set to null in unbind, and a null value
   * marks the bindings as already cleared.
   */
  private AppSettingsActivity target;

  /**
   * Each View field below holds one view that got a click listener, so unbind can remove that
   * listener. Views bound only to an activity field with no click handler, such as the toolbar or
   * tvVersion, are not kept here.
   */
  private View view7f0b019b;

  private View view7f0b018f;

  private View view7f0b0198;

  private View view7f0b01aa;

  private View view7f0b0194;

  private View view7f0b0196;

  private View view7f0b0195;

  private View view7f0b0199;

  private View view7f0b019c;

  private View view7f0b0193;

  private View view7f0b019a;

  private View view7f0b018e;

  private View view7f0b019e;

  private View view7f0b018c;

  private View view7f0b0197;

  private View view7f0b0192;

  private View view7f0b0191;

  private View view7f090157;

  @UiThread
  public AppSettingsActivity_ViewBinding(AppSettingsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout. The lookups only succeed once that layout has been set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has the
    // wrong type. The quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.adsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adsBottom'", FrameLayout.class);
    // The lookup and the cast are done in two steps so the raw view can be assigned to the
    // activity field, kept in view7f0b019b, and given a listener. The description names both the
    // field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.item_get_pro_version, "field 'itemGetProVersion' and method 'getProversion'");
    target.itemGetProVersion = Utils.castView(view, R.id.item_get_pro_version, "field 'itemGetProVersion'", NavigationItem.class);
    view7f0b019b = view;
    // With a debouncing listener, a second quick tap is ignored while an earlier debounced click
    // is still being settled on the main thread, so a double tap calls getProversion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getProversion();
      }
    });
    // Plain field binding with no click handler, so no View is stored here and unbind only clears
    // the activity field.
    target.itemHideMyself = Utils.findRequiredViewAsType(source, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
    view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'handleClickIntruderManager'");
    target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
    view7f0b018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickIntruderManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'handleClickFinger'");
    target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
    view7f0b0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickFinger();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'visiblePattern'");
    target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
    view7f0b01aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visiblePattern();
      }
    });
    // tvVersion is bound only as a field, so it gets no listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_change_email, "field 'itemChangeEmail' and method 'changeSecurityMail'");
    target.itemChangeEmail = Utils.castView(view, R.id.item_change_email, "field 'itemChangeEmail'", NavigationItem.class);
    view7f0b0194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSecurityMail();
      }
    });
    // Every row from here through itemRate follows the same pattern: field, stored view, then a
    // listener that calls one activity method.
    view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'handleSwitchEnableApplock'");
    target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
    view7f0b0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSwitchEnableApplock();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'handleSwitchAskingLockNewApp'");
    target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
    view7f0b0195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSwitchAskingLockNewApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall' and method 'lockInCommingCall'");
    target.itemLockIncomingCall = Utils.castView(view, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall'", NavigationItem.class);
    view7f0b0199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockInCommingCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'handleShowHideSystemApp'");
    target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
    view7f0b019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleShowHideSystemApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'handleClickIntruderSelfie'");
    target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
    view7f0b0193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickIntruderSelfie();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'handleClickPreventUninstall'");
    target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
    view7f0b019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickPreventUninstall();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'rateApp'");
    target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
    view7f0b018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    // From here on the activity has no field for the view, only a click method. unbind therefore
    // detaches these listeners but has no activity field to clear.
    view = Utils.findRequiredView(source, R.id.item_language, "method 'handleChangeLanguage'");
    view7f0b019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleChangeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change_pass, "method 'changePassword'");
    view7f0b018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "method 'handleSetAutoLockTimeOut'");
    view7f0b0197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSetAutoLockTimeOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "method 'shareApp'");
    view7f0b0192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_report, "method 'report'");
    view7f0b0191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    // This is the last lookup. If item_more_app is missing, the constructor throws after all the
    // earlier listeners have already been attached.
    view = Utils.findRequiredView(source, R.id.item_more_app, "method 'moreApp'");
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing. A second unbind
    // call then hits the null check and throws, instead of clearing everything again.
    AppSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields lets the activity drop its references to the views once it no
    // longer uses them.
    target.mToolbar = null;
    target.adsBottom = null;
    target.itemGetProVersion = null;
    target.itemHideMyself = null;
    target.itemIntruderManager = null;
    target.itemUseFingerPrint = null;
    target.itemVisiblePattern = null;
    target.tvVersion = null;
    target.itemChangeEmail = null;
    target.itemEnableApplock = null;
    target.itemAskLockNewApp = null;
    target.itemLockIncomingCall = null;
    target.itemShowSystemApps = null;
    target.itemIntruderSelfie = null;
    target.itemPreventUninstall = null;
    target.itemRate = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity reachable. unbind expects the constructor to have finished, because every stored
    // view is dereferenced here.
    view7f0b019b.setOnClickListener(null);
    view7f0b019b = null;
    view7f0b018f.setOnClickListener(null);
    view7f0b018f = null;
    view7f0b0198.setOnClickListener(null);
    view7f0b0198 = null;
    view7f0b01aa.setOnClickListener(null);
    view7f0b01aa = null;
    view7f0b0194.setOnClickListener(null);
    view7f0b0194 = null;
    view7f0b0196.setOnClickListener(null);
    view7f0b0196 = null;
    view7f0b0195.setOnClickListener(null);
    view7f0b0195 = null;
    view7f0b0199.setOnClickListener(null);
    view7f0b0199 = null;
    view7f0b019c.setOnClickListener(null);
    view7f0b019c = null;
    view7f0b0193.setOnClickListener(null);
    view7f0b0193 = null;
    view7f0b019a.setOnClickListener(null);
    view7f0b019a = null;
    view7f0b018e.setOnClickListener(null);
    view7f0b018e = null;
    view7f0b019e.setOnClickListener(null);
    view7f0b019e = null;
    view7f0b018c.setOnClickListener(null);
    view7f0b018c = null;
    view7f0b0197.setOnClickListener(null);
    view7f0b0197 = null;
    view7f0b0192.setOnClickListener(null);
    view7f0b0192 = null;
    view7f0b0191.setOnClickListener(null);
    view7f0b0191 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
  }
}
