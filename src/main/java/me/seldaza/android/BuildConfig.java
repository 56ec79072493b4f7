package me.seldaza.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.seldaza.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "1.3.18";
  public static final String API_BASE_URL = "https://api.demoapp.example";
  public static final String WEB_BASE_URL = "https://demoapp.example";
  public static final String GIT_SHA = "b21ce5cd";
  public static final long GIT_TIMESTAMP = 1654221891L;
}
