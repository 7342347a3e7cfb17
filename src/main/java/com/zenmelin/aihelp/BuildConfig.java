package com.zenmelin.aihelp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenmelin.aihelp";
    public static final String BUILD_TYPE = "release";
}
