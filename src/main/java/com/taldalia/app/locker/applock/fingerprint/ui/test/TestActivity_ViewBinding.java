/*
 * Connects three buttons in TestActivity's layout to its showLockView, start1 and start2 methods,
 * and keeps references to them so unbind can detach the listeners and release the activity.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View btnLockView;

  private View btn1;

  private View btn2;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and puts the description text in the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_lock_view, "method 'showLockView'");
    btnLockView = view;
    // DebouncingOnClickListener blocks a second click until the main thread has run again, so a
    // fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLockView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1, "method 'start1'");
    btn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'start2'");
    btn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks a binding already cleared, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous class that holds the activity.
    btnLockView.setOnClickListener(null);
    btnLockView = null;
    btn1.setOnClickListener(null);
    btn1 = null;
    btn2.setOnClickListener(null);
    btn2 = null;
  }
}
