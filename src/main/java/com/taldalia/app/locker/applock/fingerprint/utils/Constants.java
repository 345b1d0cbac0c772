/*
 * Collects app-wide constants in an interface, so every field is implicitly public static final
 * and is referenced as Constants.X. It covers preference keys, intent actions and extras, folder
 * paths, request codes, ad dimensions and mail settings. ADS_REQUEST is built once when the
 * interface is initialized and is shared by every banner load in AdsUtils.getBanner.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import com.google.android.gms.ads.AdRequest;

public interface Constants {

    String TAG_APPLICATION = "";

    String DEFAULT_PACKAGE_NAME = "com.taldalia.app.locker.applock.fingerprint";

    String OPEN_NAVIGATION_SCREEN = "OPEN_NAVIGATION_SCREEN";

    String KEY_IS_ALL_APP_UNLOCKED = "KEY_IS_ALL_APP_UNLOCKED";

    String KEY_LAST_TIME_USED_APP = "KEY_LAST_TIME_USED_APP";

    String KEY_HASHMAP_LAST_TIME_UNLOCKED_APP = "KEY_HASHMAP_LAST_TIME_UNLOCKED_APP";

    /**
     * The value ends with a space, so reads and writes must use this exact string, space included,
     * to reach the same stored entry.
     */
    String KEY_AUTO_LOCK_TIME_OUT = "KEY_AUTO_LOCK_TIME_OUT ";

    String KEY_LINK_TO_MORE_APPS = "KEY_LINK_TO_MORE_APPS";
    String DEFAULT_LINK_TO_MORE_APPS = "market://details?id=com.taldalia.call.autocallrecorder";

    String GET_GALLERY_PHOTO = "GET_GALLERY_PHOTO";
    String GET_GALLERY_VIDEO = "GET_GALLERY_VIDEO";
    String GET_GALLERY_PHOTO_AND_VIDEO = "GET_GALLERY_PHOTO_AND_VIDEO";

    String GET_PRIVATE_PHOTO = "GET_PRIVATE_PHOTO";
    String GET_PRIVATE_VIDEO = "GET_PRIVATE_VIDEO";
    String GET_PRIVATE_VIDEO_AND_PHOTO = "GET_PRIVATE_VIDEO_AND_PHOTO";

    String PRIVATE_VAULT_BASE64 = "/ZG9udF9yZW1vdmU=/.vault/";
    String PRIVATE_INTRUDER_DIRECTORY = "/dont_remove/.intruder/";
    String PRIVATE_VAULT = "/dont_remove/.vault/";
    String PRIVATE_VAULT_FOLDER_BASE64 = "/ZG9udF9yZW1vdmU=/";
    String PHOTO_FILE = ".photo";
    String VIDEO_FILE = ".video";
    String PHOTO_FILE_BASE_64 = "LnBob3Rv";
    String VIDEO_FILE_BASE_64 = "LnZpZGVv";
    String EXTRA_MUST_HIDE_FINGERPRINT = "EXTRA_MUST_HIDE_FINGERPRINT";

    int DEFAULT_ADS_HEIGHT = 100;
    int DEFAULT_ADS_WIDTH = 350;

    int NUM_ITEM_APP_SHOW_ADS = 5;

    String ACTION_PARRAM = "action";

    /**
     * This is the same string as DEFAULT_PACKAGE_NAME, so changing that constant changes this id
     * too.
     */
    String APP_ID_TO_GET_LINK_TO_APPS = DEFAULT_PACKAGE_NAME;
    String SEND_MAIL_SUCCESS = "SEND_MAIL_SUCCESS";

    //Key , string bundle
    String BUNDLE_KEY_INTRUDER_PHOTO = "BUNDLE_KEY_INTRUDER_PHOTO";
    String FORGOT_PASS_SENDER_FROM = "password_reset";

    String INTENT_FILTER_FINISH_ACTIVITY = "INTENT_FILTER_FINISH_ACTIVITY";

    String EXTRA_KEY_FINISH_ACTIVITY = "EXTRA_KEY_FINISH_ACTIVITY";

    String FORGOT_PASS_SENDER_EMAIL = "app.sender@mail.example";
    String FORGOT_PASS_SENDER_PASSWORD = "YOUR_SMTP_PASSWORD";

    String KEY_ENABLE_PREVENT_UNINSTALL = "KEY_ENABLE_PREVENT_UNINSTALL";

    String BUNDLE_KEY_PACKAGE_APP_NEED_LOCK = "BUNDLE_KEY_PACKAGE_APP_NEED_LOCK";

    String INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP = "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP";
    String INTENT_ACTION_REQUEST_FINISH_APP = "INTENT_ACTION_REQUEST_FINISH_APP";
    String EXTRA_IS_CHANGING_PASSWORD = "EXTRA_IS_CHANGING_PASSWORD";
    String EXTRA_FORGOT_SECONDARY_PASSWORD = "EXTRA_FORGOT_SECONDARY_PASSWORD";
    String INTENT_ACTION_CLEAR_APPLOCK_DATA = "INTENT_ACTION_CLEAR_APPLOCK_DATA";
    // Signature permission: only apps signed like this one may send the app's own broadcasts.
    String PERMISSION_INTERNAL_BROADCAST = "com.taldalia.app.locker.applock.fingerprint.permission.INTERNAL_BROADCAST";

    String INTRUDER_FOLDER_NAME = "Intruder selfie";

    /**
     * These three consecutive codes must stay distinct from each other and from the other request
     * codes here (3, 4, 101) so that result handlers can tell the flows apart.
     */
    int REQUEST_CODE_SETUP_SECONDARY_PASSWORD = 14121;
    int REQUEST_CODE_CONFIRM_2ND_PASS = 14122;
    int REQUEST_CODE_FORGOT_PASS = 14123;

    //id luu vao pre
    String KEY_APP_ICON_IS_HIDED = "KEY_APP_ICON_IS_HIDED";
    String KEY_APP_IS_UNLOCKED = "KEY_APP_IS_UNLOCKED";
    String EXTRA_SETUP_SECONDARY_PASSWORD = "EXTRA_SETUP_SECONDARY_PASSWORD";
    String INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS = "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS";
    String EXTRA_OPEN_RESET_PASS_FROM_SERVICE = "EXTRA_OPEN_RESET_PASS_FROM_SERVICE";
    String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    /**
     * "%20" is an encoded space, so the value can be appended to a URL as is; it also carries an
     * hl query parameter.
     */
    String MY_PUBLISHER_NAME = "Sample%20Studio&hl=vi";
    int THEME_STORE_GRID_SIZE = 3;

    String MAIL_HOST = "smtp.gmail.com";
    String PORT = "465";
    int WRITE_EXST = 3;
    int READ_EXST = 4;
    int REQUEST_CODE_CONFIRM_DIY_PASS = 101;
    int NUMBER_OF_IMAGES_DIY = 10;
    int LIMIT_PASSCODE_LENGTH = 4;
    String KEY_SHOW_SYSTEM_APP = "KEY_SHOW_SYSTEM_APP";
    int MAX_NATIVE_ADS_IN_LIST = 3;
    /**
     * -0x0001 is simply -1, a value that no real timeout length can take.
     */
    int TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF = -0x0001;
    String KEY_ONLY_LOCK_WHEN_SCREEN_OFF = "KEY_ONLY_LOCK_WHEN_SCREEN_OFF";
    String PACKAGE_NAME_CONTACTS = "com.android.contacts";
    int PRIORITY_PHONE_APP = 0x0004;

    String KILL_ALL_ACTIVITY = "com.taldalia.app.locker.KILL_ALL_ACTIVITY";
    String RE_CREATE_ACTIVITY = "com.taldalia.app.locker.RE_CREATE_ACTIVITY";

    /**
     * 0xAD equals 173.
     */
    int CHANGE_TYPE_LOCK = 0xAD;

    /**
     * Built once when the interface is initialized, so every caller reuses this single request
     * object.
     */
    AdRequest ADS_REQUEST = new AdRequest.Builder().build();

    /**
     * A class nested in an interface is implicitly public and static, so its keys are used as
     * Constants.ApiKey.APP_ID and Constants.ApiKey.APP_NAME.
     */
    class ApiKey {
        public static final String APP_ID = "app_id";
        public static final String APP_NAME = "app_name";
    }
}
