/*
 * Declares an empty interface with no constants or methods.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

public interface MyIdAdmob {
}
