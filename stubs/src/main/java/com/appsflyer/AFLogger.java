// Stand-in for AppsFlyer's com.appsflyer.AFLogger: its log levels (the one the plug-in sets).
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        /**
         * Only VERBOSE here; AppsFlyer also has NONE, ERROR, WARNING, INFO and DEBUG.
         */
        VERBOSE
    }
}
