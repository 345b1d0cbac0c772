/*
 * Connects SortAppDialog's annotated fields and its onClick handler to the views of an inflated
 * layout, and later detaches them. The constructor looks up six ids in the source view, casts each
 * one and stores it in the dialog's field. It also keeps each view and installs a debouncing
 * listener that forwards clicks to the dialog's onClick. unbind reverses this exactly once: it
 * nulls the dialog's fields, removes each listener and drops the kept views, and a second call
 * throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SortAppDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SortAppDialog target;

    /**
     * Each view is kept only so that unbind can remove its click listener.
     */
    private View nameClickView;
    private View dateClickView;
    private View sizeClickView;
    private View ascClickView;
    private View desClickView;
    private View okClickView;

    /**
     * Must run on the UI thread. Binding fails as soon as any of the six ids is missing from
     * source.
     */
    @UiThread
    public SortAppDialog_ViewBinding(final SortAppDialog target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error message when the id is absent or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.ck_tv_by_name, "field 'ckTVName' and method 'onClick'");
        // castView checks the view's class, so a layout mismatch fails during binding rather than
        // at first use.
        target.ckTVName = Utils.castView(view, R.id.ck_tv_by_name, "field 'ckTVName'", AppCompatCheckedTextView.class);
        nameClickView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, which branches on v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_tv_by_date, "field 'ckTVDate' and method 'onClick'");
        target.ckTVDate = Utils.castView(view, R.id.ck_tv_by_date, "field 'ckTVDate'", AppCompatCheckedTextView.class);
        dateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_tv_by_size, "field 'ckTVSize' and method 'onClick'");
        target.ckTVSize = Utils.castView(view, R.id.ck_tv_by_size, "field 'ckTVSize'", AppCompatCheckedTextView.class);
        sizeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_tv_acs, "field 'ckTVAscending' and method 'onClick'");
        target.ckTVAscending = Utils.castView(view, R.id.ck_tv_acs, "field 'ckTVAscending'", AppCompatCheckedTextView.class);
        ascClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_tv_des, "field 'ckTVDescending' and method 'onClick'");
        target.ckTVDescending = Utils.castView(view, R.id.ck_tv_des, "field 'ckTVDescending'", AppCompatCheckedTextView.class);
        desClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        okClickView = view;
        // A forwarded click on this button reaches the branch that may notify the listener and
        // then dismisses the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so any later call finds
        // null and throws.
        SortAppDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, dialog methods that touch these fields would find null views.
        target.ckTVName = null;
        target.ckTVDate = null;
        target.ckTVSize = null;
        target.ckTVAscending = null;
        target.ckTVDescending = null;
        target.btnOk = null;

        // Removing the listeners means a view that is still alive no longer forwards clicks to the
        // dialog.
        nameClickView.setOnClickListener(null);
        nameClickView = null;
        dateClickView.setOnClickListener(null);
        dateClickView = null;
        sizeClickView.setOnClickListener(null);
        sizeClickView = null;
        ascClickView.setOnClickListener(null);
        ascClickView = null;
        desClickView.setOnClickListener(null);
        desClickView = null;
        okClickView.setOnClickListener(null);
        okClickView = null;
    }
}
