package com.fendeza.evchargerlocator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fendeza.evchargerlocator";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 326021304;
  public static final String VERSION_NAME = "12.137.0";
}
