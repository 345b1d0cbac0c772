/*
 * Connects a SubjectThemeAdapter.MyViewHolder to its row view. The constructor looks up the
 * preview, check and name views by id, stores them in the holder's fields, and attaches a
 * debouncing listener to view_container that forwards clicks to the holder's onClick. unbind
 * undoes all of this and may be called only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SubjectThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubjectThemeAdapter.MyViewHolder target;

  private View viewContainer;

  @UiThread
  public SubjectThemeAdapter$MyViewHolder_ViewBinding(SubjectThemeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong view type. The description string
    // names the field in that error message.
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_item_theme_preview, "field 'imgPreview'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imgCheck'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_container, "method 'onClick'");
    viewContainer = view;
    // The debouncing listener drops rapid repeat taps before they reach the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectThemeAdapter.MyViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.imgCheck = null;
    target.tvName = null;

    // Detaching the listener stops the row from calling into the released holder.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
