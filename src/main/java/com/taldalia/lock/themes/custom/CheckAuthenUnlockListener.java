/*
 * Callbacks that report unlock success, confirmed password, back navigation, forgotten password
 * and wrong input.
 */
package com.taldalia.lock.themes.custom;

public interface CheckAuthenUnlockListener {
    void onAuthenSuccess();

    void onPasswordConfirmed(String password);

    void onBackToPrevious();

    void forgotPassword();

    void onPasswordNotCorrect(String message);
}
