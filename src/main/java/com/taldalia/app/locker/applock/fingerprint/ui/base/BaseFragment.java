/*
 * Base fragment that keeps the context it is attached to and forwards startActivity to a
 * BaseActivity host, so the host's in-app and recents handling applies. It also offers background,
 * toast and accessor helpers.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taldalia.app.locker.applock.fingerprint.BaseApplication;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;
import com.taldalia.app.locker.applock.fingerprint.utils.ToastUtils;
import com.taldalia.lock.themes.ThemeModules;

public class BaseFragment extends Fragment implements BaseMvpView {

    public final String TAG = getClass().getSimpleName();
    public Context context;

    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for getDataManager, which casts it to BaseActivity, so hosts must be BaseActivity
        // instances.
        this.context = context;
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity parent = getActivity();
        // When the host is not a BaseActivity, or getActivity returns null, the intent is dropped
        // without starting anything.
        if (parent instanceof BaseActivity) {
            ((BaseActivity) parent).startActivity(intent);
        }
    }

    public void setBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public BaseApplication myApplication() {
        return BaseApplication.getInstance();
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Empty by default; subclasses put their reload logic here.
     */
    public void onRefresh() {
        // implement on child
    }

    protected DataManager getDataManager() {
        return ((BaseActivity) context).getDataManager();
    }


    public boolean handleBackPressed() {
        // False means the back press is not consumed; subclasses return true to keep it.
        return false;
    }

}
