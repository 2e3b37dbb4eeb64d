package com.rs.Kids_Songs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rs.Kids_Songs";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8002009;
  public static final String VERSION_NAME = "8.2.9";
}
