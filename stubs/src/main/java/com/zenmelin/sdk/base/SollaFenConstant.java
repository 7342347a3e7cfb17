// Stand-in for the host SDK's constants: the SDK version that requests carry.
package com.zenmelin.sdk.base;

public class SollaFenConstant {

    public static final String SDKVER = "5.0.0";
}
