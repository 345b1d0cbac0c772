/*
 * Callback for API calls. onSuccess gets the parsed result plus optional extra strings, onFailure
 * gets an ErrorObj, and onAdClosed reports a separate ad-close event.
 */
package com.taldalia.app.locker.applock.fingerprint.data.network.core;

import com.taldalia.app.locker.applock.fingerprint.data.model.ErrorObj;

public interface ApiListener<T> {
    void onSuccess(T result, String... otherData);

    void onFailure(ErrorObj errorObj);

    void onAdClosed();
}
