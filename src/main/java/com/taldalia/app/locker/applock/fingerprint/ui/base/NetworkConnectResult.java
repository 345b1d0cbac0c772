/*
 * Callback reporting whether a network connection is available.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.base;

public interface NetworkConnectResult {
    void onConnectNetwork(boolean connected);

}
