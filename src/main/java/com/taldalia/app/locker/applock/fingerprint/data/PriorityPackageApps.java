/*
 * Package names of apps treated as priority, as shared constants. Every field of an interface is
 * implicitly static and final, so these values are fixed once the interface is initialized.
 */
package com.taldalia.app.locker.applock.fingerprint.data;

/**
 * Package names of apps treated as priority apps, including the default phone, message and gallery apps.
 */
public interface PriorityPackageApps {

    String facebook = "com.facebook.katana";
    String fbMessenger = "com.facebook.orca";
    String facebookLite = "com.facebook.lite";
    String fbMessengerLite = "com.facebook.mlite";
    String instagram = "com.instagram.android";
    String line = "jp.naver.line.android";
    String skype = "com.skype.raider";
    String snapchat = "com.snapchat.android";
    String twitter = "com.twitter.android";
    String viber = "com.viber.voip";
    String whatsapp = "com.whatsapp";
    String zalo = "com.zing.zalo";
    String chplay = "com.android.vending";
    /**
     * Unlike the literal names above, these three come from PriorityAppsHelper calls. They run
     * once, when the interface is first initialized, and are not looked up again afterwards.
     */
    String gallery = PriorityAppsHelper.getDefaultGalleryPackage();
    String sms = PriorityAppsHelper.getDefaultSMSPackage();
    String call = PriorityAppsHelper.getDefaultPhonePackage();
    String gmail = "com.google.android.gm";
    String settings = "com.android.settings";
    String packageInstaller = "com.google.android.packageinstaller";

}
