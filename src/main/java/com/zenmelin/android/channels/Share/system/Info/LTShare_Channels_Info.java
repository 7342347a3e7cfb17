/*
 * Holds fixed strings naming the system share channel; the getters return its package and class
 * names, and LTShareSystem.Init logs PUSHBASE_VER.
 */
package com.zenmelin.android.channels.Share.system.Info;

public class LTShare_Channels_Info {
    private final static String PackageName = "com.zenmelin.android.channels.Share.system";
    private final static String ClassName = "LTShareSystem";
    public final static String PUSHBASE_VER = "70015.001";
    private static final String OTHER_VER = "V1.0.0";

    public LTShare_Channels_Info(){}

    public String getPackageName(){
        return PackageName;
    }

    public String getClassName(){
        return ClassName;
    }
}
