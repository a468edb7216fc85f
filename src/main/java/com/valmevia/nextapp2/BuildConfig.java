package com.valmevia.nextapp2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valmevia.nextapp20";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "next_release";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.3";
}
