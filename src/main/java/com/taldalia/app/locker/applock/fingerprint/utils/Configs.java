/*
 * Holds shared string constants: two base URLs, keys for the installed-apps and locked-apps tabs,
 * and "000" as the success error code.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

public class Configs {

    public static final String BASE_URL = "http://mailapi.example";
    public static final String BASE_URL_LINK_TO_APP = "http://applinks.example/";
    public static final String INSTALLED_APPS_TAB = "INSTALLED_APPS_TAB";
    public static final String LOCKED_APPS_TAB = "LOCKED_APPS_TAB";

    public static final String ERROR_CODE_SUCCESS = "000";
}
