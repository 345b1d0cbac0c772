/*
 * Holds String constants used as keys and action values. As interface fields, they are implicitly
 * public, static and final. Most are equal to their own names.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

public interface MyIntent {

    String ACTION = "ACTION";
    String TYPE = "TYPE";
    String IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";

    String INDEX_THEME = "INDEX_THEME";


    String BUNDLE_THEME = "BUNDLE_THEME";

    /**
     * These two are dotted action-style strings rather than copies of the constant name, so any
     * receiver that matches them must use exactly these values.
     */
    String FingerprintResultAuthen =  "com.taldalia.result.authen";
    String ActionFromUnlockView =  "com.taldalia.app.locker.applock.action";

    String REMOVE_MEDIA_URI = "REMOVE_MEDIA_URI";
    String RESTART_APP_BY_CHANGE_LANGUAGE = "RESTART_APP_BY_CHANGE_LANGUAGE";

    String APP_ID_APP_THEME = "APP_ID_APP_THEME";
    String THEME_SUBJECT ="THEME_SUBJECT";
    String PHOTO_ALBUM = "photo_album";
    String VIDEO_ALBUM = "video_album";
    String VIDEO_DETAIL = "video_detail";

    String IS_USE_THEME_DEFAULT ="IS_USE_THEME_DEFAULT";
    String IS_APP_THEM_INSTALLED ="IS_APP_THEM_INSTALLED";

}
