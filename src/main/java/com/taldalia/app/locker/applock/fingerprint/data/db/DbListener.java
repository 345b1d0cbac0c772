/*
 * Callback that receives a database result or an error message.
 */
package com.taldalia.app.locker.applock.fingerprint.data.db;

public interface DbListener<T> {

    void onSuccess(T result);

    void onFailure(String error);

}
