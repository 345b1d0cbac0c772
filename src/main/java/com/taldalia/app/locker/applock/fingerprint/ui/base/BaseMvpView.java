package com.taldalia.app.locker.applock.fingerprint.ui.base;

import android.content.Context;

/**
 * <p>
 * Base view to show an interface
 */
public interface BaseMvpView extends MvpView {

    @Override
    Context getContext();
}
