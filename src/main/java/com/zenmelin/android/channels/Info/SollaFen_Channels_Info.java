/*
 * Holds fixed channel constants: a channel version, a second version string, and the package and
 * class name of a charging class, each except Other_VER returned by an instance getter.
 */
package com.zenmelin.android.channels.Info;

public class SollaFen_Channels_Info {

    public final static String CHANNELS_VER = "10507.028";
    public final static String Other_VER = "v1.0.26";
    private static final String PackageName = "com.zenmelin.android.channels.OverseaGlobal";
    private static final String ClassName = "SollaFen_OverseaGlobal_Charging";

    public String getPackageName() {return PackageName;}
    public String getClassName() {return ClassName;}
    public String getChannelsVer() {return CHANNELS_VER;}
}
