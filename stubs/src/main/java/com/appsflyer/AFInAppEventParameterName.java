// Stand-in for AppsFlyer's com.appsflyer.AFInAppEventParameterName: the event value names the plug-in uses, as AppsFlyer names them.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String LEVEL = "af_level";
}
