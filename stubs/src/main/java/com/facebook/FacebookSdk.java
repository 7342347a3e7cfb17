// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: only the version the plug-in logs.
package com.facebook;

public final class FacebookSdk {

    /** Version of this stand-in, not of a published Facebook SDK. */
    private static final String SDK_VERSION = "standin-1.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
