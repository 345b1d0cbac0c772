/*
 * Binds DetailPhotoActivity's annotated views and click handler for ButterKnife. It looks up the
 * pager, the root, the more-actions panel and the bottom tabs, and routes clicks on seven buttons
 * to the activity's onClick. Each lookup is required and throws when the layout lacks the id,
 * naming the quoted field or method. unbind reverses this work once, and a second call throws
 * IllegalStateException.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DetailPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DetailPhotoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View imgTrash;
  private View imgUnlock;
  private View imgShare;
  private View imgMore;
  private View btnDetail;
  private View btnRotateLeft;
  private View btnRotateRight;

  @UiThread
  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target) {
    // With no source view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPhotoActivity_ViewBinding(final DetailPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.pagerPhotos = Utils.findRequiredViewAsType(source, R.id.pager_photos, "field 'pagerPhotos'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewMoreActions = Utils.findRequiredView(source, R.id.lnl_more_actions, "field 'viewMoreActions'");
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    imgTrash = view;
    // ButterKnife's debouncing listener drops clicks until a main-thread post made after the
    // previous click has run, so a fast double tap across these buttons reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each remaining button follows the same pattern and is routed to the single onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    imgUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClick'");
    imgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    btnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_left, "method 'onClick'");
    btnRotateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_right, "method 'onClick'");
    btnRotateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally before the field is cleared, so the fields and views below can still be
    // reached.
    DetailPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's bound fields, so the activity must not touch them after unbinding.
    target.pagerPhotos = null;
    target.viewRoot = null;
    target.viewMoreActions = null;
    target.bottomTabs = null;

    // Removes each click listener so the views no longer route clicks to the activity.
    imgTrash.setOnClickListener(null);
    imgTrash = null;
    imgUnlock.setOnClickListener(null);
    imgUnlock = null;
    imgShare.setOnClickListener(null);
    imgShare = null;
    imgMore.setOnClickListener(null);
    imgMore = null;
    btnDetail.setOnClickListener(null);
    btnDetail = null;
    btnRotateLeft.setOnClickListener(null);
    btnRotateLeft = null;
    btnRotateRight.setOnClickListener(null);
    btnRotateRight = null;
  }
}
