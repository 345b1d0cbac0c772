/*
 * Finds each drawer item by id with findRequiredView, which throws an exception naming the field
 * and method when the id is missing from the layout. Where MyNavigationView has a field for the
 * item, the view is cast to NavigationItem and stored there, and every item gets a debouncing
 * listener that passes the tapped view on. The item views are also kept in fields here, because
 * unbind needs them to detach the listeners after it has cleared the target's fields. The
 * constructor must run once the layout is inflated, and unbind may run only once per binding.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

/**
 * Binds MyNavigationView's drawer items, scroll view and version text, and routes every item's
 * click to its single onViewClicked(View). BaseCustomView runs it through ButterKnife.bind(this)
 * after inflating layout_navigation_view.
 */
public class MyNavigationView_ViewBinding implements Unbinder {
  /**
   * The bound MyNavigationView; it is null after unbind, which is how a second unbind is detected.
   */
  private MyNavigationView target;

  /**
   * Each of the twenty-four fields from here on keeps an item's view only so unbind can remove its
   * click listener; three of them (language, threat protection, report) have no matching field in
   * the target.
   */
  private View itemChangePassView;

  private View itemChangeEmailView;

  private View itemAskLockingNewAppView;

  private View itemLockIncommingCallView;

  private View itemShowSystemAppsView;

  private View itemAutoLockTimeOutView;

  private View itemEnableApplockView;

  private View itemVisiblePatternView;

  private View itemUseFingerPrintView;

  /**
   * Holds the language item, which the target reaches only through its click, never through a
   * field.
   */
  private View itemLanguageView;

  private View itemPreventUninstallView;

  private View itemIntruderSelfieView;

  private View itemIntruderManagerView;

  private View itemPrivatePhotoView;

  private View itemPrivateVideoView;

  private View itemThreatProtectionView;

  private View itemHideMyselfView;

  private View itemThemesView;

  private View itemGetProVersionView;

  private View itemReportView;

  private View itemMoreAppView;

  private View itemAdsView;

  private View itemRateView;

  private View itemShareView;

  /**
   * Binds against the target itself, so the ids are looked up among the MyNavigationView's own
   * descendants.
   */
  @UiThread
  public MyNavigationView_ViewBinding(MyNavigationView target) {
    // Delegates to the two-argument constructor, with the target also serving as the source view.
    this(target, target);
  }

  /**
   * Lookups search source's subtree and fields are written into target; the two differ only when a
   * caller passes another root. It sets listeners on views, hence the UI-thread annotation.
   */
  @UiThread
  public MyNavigationView_ViewBinding(final MyNavigationView target, View source) {
    this.target = target;

    // Reused for every item in turn; each value is copied into its own item field before the next
    // lookup replaces it.
    View view;
    // The description text is used only in the exception message when the id is absent, so it
    // names both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.item_change_pass, "field 'itemChangePass' and method 'onViewClicked'");
    // castView throws, again naming the field, if the view with this id is not a NavigationItem,
    // so a changed layout fails here at binding time rather than at the first use of the field.
    target.itemChangePass = Utils.castView(view, R.id.item_change_pass, "field 'itemChangePass'", NavigationItem.class);
    itemChangePassView = view;
    // The debounce flag is shared by all such listeners: after one tap, any further tap on any
    // item is dropped until the main thread runs the task that re-enables it, so a fast double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; all items call the same method, which tells them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // Change email is bound like change password: lookup, cast to NavigationItem, store in the
    // target, keep the view, attach the listener.
    view = Utils.findRequiredView(source, R.id.item_change_email, "field 'itemChangeEmail' and method 'onViewClicked'");
    target.itemChangeEmail = Utils.castView(view, R.id.item_change_email, "field 'itemChangeEmail'", NavigationItem.class);
    itemChangeEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is item_ask_locking_new_app while the target field is itemAskLockNewApp; the
    // id is what the layout must contain.
    view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'onViewClicked'");
    target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
    itemAskLockingNewAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found by the id item_lock_incomming_call and stored in target.itemLockIncomingCall; the id
    // spelling must stay as the layout has it.
    view = Utils.findRequiredView(source, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall' and method 'onViewClicked'");
    target.itemLockIncomingCall = Utils.castView(view, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall'", NavigationItem.class);
    itemLockIncommingCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'onViewClicked'");
    target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
    itemShowSystemAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut' and method 'onViewClicked'");
    target.itemAutoLockTimeOut = Utils.castView(view, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut'", NavigationItem.class);
    itemAutoLockTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'onViewClicked'");
    target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
    itemEnableApplockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'onViewClicked'");
    target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
    itemVisiblePatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'onViewClicked'");
    target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
    itemUseFingerPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click is bound: with no target field there is no cast, so any view type with this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.item_language, "method 'onViewClicked'");
    itemLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'onViewClicked'");
    target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
    itemPreventUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'onViewClicked'");
    target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
    itemIntruderSelfieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'onViewClicked'");
    target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
    itemIntruderManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_private_photo, "field 'itemPrivatePhoto' and method 'onViewClicked'");
    target.itemPrivatePhoto = Utils.castView(view, R.id.item_private_photo, "field 'itemPrivatePhoto'", NavigationItem.class);
    itemPrivatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_private_video, "field 'itemPrivateVideo' and method 'onViewClicked'");
    target.itemPrivateVideo = Utils.castView(view, R.id.item_private_video, "field 'itemPrivateVideo'", NavigationItem.class);
    itemPrivateVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the language item, threat protection only gets its listener and stays out of the
    // target's fields.
    view = Utils.findRequiredView(source, R.id.item_threat_protection, "method 'onViewClicked'");
    itemThreatProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound like the other items with a field; onViewClicked receives this view when hide myself
    // is tapped.
    view = Utils.findRequiredView(source, R.id.item_hide_myself, "field 'itemHideMyself' and method 'onViewClicked'");
    target.itemHideMyself = Utils.castView(view, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
    itemHideMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_themes, "field 'itemThemes' and method 'onViewClicked'");
    target.itemThemes = Utils.castView(view, R.id.item_themes, "field 'itemThemes'", NavigationItem.class);
    itemThemesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_get_pro_version, "field 'itemGetProVersion' and method 'onViewClicked'");
    target.itemGetProVersion = Utils.castView(view, R.id.item_get_pro_version, "field 'itemGetProVersion'", NavigationItem.class);
    itemGetProVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The report item is the third one that is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.item_report, "method 'onViewClicked'");
    itemReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_more_app, "field 'itemMoreApp' and method 'onViewClicked'");
    target.itemMoreApp = Utils.castView(view, R.id.item_more_app, "field 'itemMoreApp'", NavigationItem.class);
    itemMoreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ads, "field 'itemAds' and method 'onViewClicked'");
    target.itemAds = Utils.castView(view, R.id.item_ads, "field 'itemAds'", NavigationItem.class);
    itemAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rate and share follow the same five steps as change password, differing only in id and field
    // names.
    view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'onViewClicked'");
    target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
    itemRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", NavigationItem.class);
    itemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView and tvVersion get no listener, so unbind only nulls their target fields and keeps
    // no view reference for them here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // findRequiredViewAsType does in one call the lookup and cast that the items do in two steps.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNavigationView target = this.target;
    // A second call finds target already null and throws, so the binding cannot be unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the navigation view even before the
    // fields below are reset.
    this.target = null;

    // Nulls all twenty-one NavigationItem fields and then scrollView and tvVersion, in an order
    // unlike binding but with none left out; code in MyNavigationView that reads them after this
    // gets null.
    target.itemAds = null;
    target.itemChangePass = null;
    target.itemRate = null;
    target.itemEnableApplock = null;
    target.itemAutoLockTimeOut = null;
    target.itemLockIncomingCall = null;
    target.itemUseFingerPrint = null;
    target.itemPreventUninstall = null;
    target.itemIntruderSelfie = null;
    target.itemIntruderManager = null;
    target.itemPrivatePhoto = null;
    target.itemPrivateVideo = null;
    target.itemVisiblePattern = null;
    target.itemHideMyself = null;
    target.itemChangeEmail = null;
    target.itemThemes = null;
    target.itemGetProVersion = null;
    target.itemMoreApp = null;
    target.itemShowSystemApps = null;
    target.itemAskLockNewApp = null;
    target.itemShare = null;
    target.scrollView = null;
    target.tvVersion = null;

    // Each listener holds the target, so it is removed before the view reference is dropped; a
    // later tap on the view then reaches nothing.
    itemChangePassView.setOnClickListener(null);
    itemChangePassView = null;
    itemChangeEmailView.setOnClickListener(null);
    itemChangeEmailView = null;
    itemAskLockingNewAppView.setOnClickListener(null);
    itemAskLockingNewAppView = null;
    itemLockIncommingCallView.setOnClickListener(null);
    itemLockIncommingCallView = null;
    itemShowSystemAppsView.setOnClickListener(null);
    itemShowSystemAppsView = null;
    itemAutoLockTimeOutView.setOnClickListener(null);
    itemAutoLockTimeOutView = null;
    itemEnableApplockView.setOnClickListener(null);
    itemEnableApplockView = null;
    itemVisiblePatternView.setOnClickListener(null);
    itemVisiblePatternView = null;
    itemUseFingerPrintView.setOnClickListener(null);
    itemUseFingerPrintView = null;
    // The three items without a target field, language among them, are released only in this
    // second pass.
    itemLanguageView.setOnClickListener(null);
    itemLanguageView = null;
    itemPreventUninstallView.setOnClickListener(null);
    itemPreventUninstallView = null;
    itemIntruderSelfieView.setOnClickListener(null);
    itemIntruderSelfieView = null;
    itemIntruderManagerView.setOnClickListener(null);
    itemIntruderManagerView = null;
    itemPrivatePhotoView.setOnClickListener(null);
    itemPrivatePhotoView = null;
    itemPrivateVideoView.setOnClickListener(null);
    itemPrivateVideoView = null;
    itemThreatProtectionView.setOnClickListener(null);
    itemThreatProtectionView = null;
    // Listeners are removed one item at a time in the order they were set, up to share.
    itemHideMyselfView.setOnClickListener(null);
    itemHideMyselfView = null;
    itemThemesView.setOnClickListener(null);
    itemThemesView = null;
    itemGetProVersionView.setOnClickListener(null);
    itemGetProVersionView = null;
    itemReportView.setOnClickListener(null);
    itemReportView = null;
    itemMoreAppView.setOnClickListener(null);
    itemMoreAppView = null;
    itemAdsView.setOnClickListener(null);
    itemAdsView = null;
    itemRateView.setOnClickListener(null);
    itemRateView = null;
    itemShareView.setOnClickListener(null);
    // The last of the twenty-four item views; the binding now holds no views and cannot be used
    // again.
    itemShareView = null;
  }
}
