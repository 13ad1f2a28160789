package com.zentatix.pandaForestFireProvincialLeader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentatix.pandaForestFireProvincialLeader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.1.0";
  public static final String AUTH_SECRET = "YOUR_AUTH_SECRET";
}
