/*
 * Forwards debug, info, warn, error and verbose messages, each with or without a Throwable, to the
 * matching static Timber calls. Output therefore goes only to the Timber trees that have been
 * planted, and with none planted nothing is logged.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import timber.log.Timber;

public class AppLogger {


    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    /**
     * The body is empty; calling it plants no Timber tree and changes nothing.
     */
    public static void init() {
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void v(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void v(Throwable t, String message, Object... args) {
        Timber.v(t, message, args);
    }
}
