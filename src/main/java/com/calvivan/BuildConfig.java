package com.calvivan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.whatsdog.and3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "whatsdog";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.4";
  public static final String ADMOB_KEY = "ca-app-pub-0000000000000000~0000000000";
  public static final String ADMOB_INTERSTITIAL_KEY = "ca-app-pub-0000000000000000/0000000000";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String SOURCE_ID = "YOUR_SOURCE_ID";
  public static final String API_URL = "https://api.example/";
  public static final String PAYMENT_API_URL = "http://payments.example:5361";
}
