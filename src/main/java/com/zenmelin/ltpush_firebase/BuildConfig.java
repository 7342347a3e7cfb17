package com.zenmelin.ltpush_firebase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenmelin.ltpush_firebase";
  public static final String BUILD_TYPE = "release";
}
