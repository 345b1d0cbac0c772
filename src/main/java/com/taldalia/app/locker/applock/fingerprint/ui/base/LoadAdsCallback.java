package com.taldalia.app.locker.applock.fingerprint.ui.base;

public class LoadAdsCallback<T> {

    public void onAdFailed()
    {
        // implement on child
    }

    public void onAdLoad(T ad, String... params)
    {
        // implement on child
    }

    public void onAdClosed()
    {
        // implement on child
    }
}
