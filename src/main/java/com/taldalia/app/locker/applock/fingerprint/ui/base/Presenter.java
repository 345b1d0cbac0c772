package com.taldalia.app.locker.applock.fingerprint.ui.base;

/**
 * Base presenter interface, attaches and detaches its view
 *
 * @param <V> type of view the presenter handles
 */
public interface Presenter<V extends MvpView> {

    void attachView(V view);
    void detachView();
}
