/*
 * Connects a MySearchView to its layout by storing the container views, the EditText and the clear
 * icon in its fields and sending clicks on the icon to its onClick. unbind clears these fields and
 * the listener, and can run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class MySearchView_ViewBinding implements Unbinder {
  private MySearchView target;

  /**
   * Held only so unbind can detach the clear icon's click listener.
   */
  private View view2131296505;

  @UiThread
  public MySearchView_ViewBinding(MySearchView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing; the two plain views need no cast, while the
    // EditText is checked by type.
    target.mainSearchView = Utils.findRequiredView(source, R.id.main_search_view, "field 'mainSearchView'");
    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imvDelStrSearch' and method 'onClick'");
    target.imvDelStrSearch = Utils.castView(view, R.id.img_dimmis, "field 'imvDelStrSearch'", ImageView.class);
    view2131296505 = view;
    // Clicks are debounced and forwarded to onClick, which handles the clear icon's id.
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
    MySearchView target = this.target;
    // A repeat unbind throws here, since target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSearchView = null;
    target.searchView = null;
    target.edtSearch = null;
    target.imvDelStrSearch = null;

    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
