package com.taldalia.app.locker.applock.fingerprint.ui.base;

import com.taldalia.lock.themes.ThemeModules;

/**
 * Base class of the presenters. It holds the attached view, which is null after detachView.
 *
 * @param <V> type of view the presenter handles
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mMvpView;

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * Reads the string through the attached view's context.
     */
    public String getString(int resId) {
        return mMvpView.getContext().getString(resId);
    }
}
