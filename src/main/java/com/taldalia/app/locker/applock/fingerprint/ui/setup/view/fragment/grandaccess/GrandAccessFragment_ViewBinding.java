/*
 * Binds GrandAccessFragment's layout views into its fields and sends clicks on the turn-on button
 * and the submit layout to the fragment's single onClick, which tells them apart by view id. The
 * two clickable views are kept so unbind can remove their listeners; unbind also nulls every bound
 * field and refuses to run twice.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.grandaccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.CustomButton;

public class GrandAccessFragment_ViewBinding implements Unbinder {
  private GrandAccessFragment target;

  private View btnTurnOnUseAccessView;
  private View layoutSubmitView;

  @UiThread
  public GrandAccessFragment_ViewBinding(GrandAccessFragment target, View source) {
    // Held until unbind; after that a null target marks the bindings cleared.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess' and method 'onClick'");
    target.btnTurnOnUseAccess = Utils.castView(view, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess'", CustomButton.class);
    btnTurnOnUseAccessView = view;
    // Passing the clicked view lets onClick switch on its id; the debouncing listener drops a
    // repeat click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    // Bound as a plain View with no cast, since the fragment only changes its visibility.
    target.layoutGrandAccessContainer = Utils.findRequiredView(source, R.id.layout_enable_access_container, "field 'layoutGrandAccessContainer'");
    target.tvEmailToResetPass = Utils.findRequiredViewAsType(source, R.id.tv_email_to_reset_pass, "field 'tvEmailToResetPass'", TextView.class);
    target.tvTitleEnableAccess = Utils.findRequiredViewAsType(source, R.id.tv_title_enable_access, "field 'tvTitleEnableAccess'", TextView.class);
    target.imvLogoUseAccess = Utils.findRequiredViewAsType(source, R.id.img_logo_use_access, "field 'imvLogoUseAccess'", ImageView.class);
    target.tvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'tvTitleBottom'", TextView.class);
    // The submit layout has a handler but no field, so just its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    layoutSubmitView = view;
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
    GrandAccessFragment target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTurnOnUseAccess = null;
    target.edtEmail = null;
    target.layoutGrandAccessContainer = null;
    target.tvEmailToResetPass = null;
    target.tvTitleEnableAccess = null;
    target.imvLogoUseAccess = null;
    target.tvTitleBottom = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    btnTurnOnUseAccessView.setOnClickListener(null);
    btnTurnOnUseAccessView = null;
    layoutSubmitView.setOnClickListener(null);
    layoutSubmitView = null;
  }
}
