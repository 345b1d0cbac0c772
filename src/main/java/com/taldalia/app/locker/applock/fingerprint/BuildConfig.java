package com.taldalia.app.locker.applock.fingerprint;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.taldalia.app.locker.applock.fingerprint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Fingerfree";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "2.49";
  public static final boolean FINGER_FLAVOR = true;
  public static final boolean PRO_VERSION = Boolean.parseBoolean("false");
}
