/*
 * Receives password entry events: entry start, running character count, and detected password.
 */
package com.taldalia.lock.themes.custom;

public interface OnPasswordListener {
    void onPasswordStart();

    void onPasswordInput(int count);

    void onPasswordDetected(String pass);
}
