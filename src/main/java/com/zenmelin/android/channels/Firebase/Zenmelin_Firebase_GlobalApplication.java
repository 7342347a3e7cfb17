/*
 * Application subclass whose onCreate passes itself as the context to init, and init only writes a
 * start line to the log under LogTag.
 */
package com.zenmelin.android.channels.Firebase;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

@SuppressLint("NewApi")
public class Zenmelin_Firebase_GlobalApplication extends Application {

    private final String LogTag = "LT_Analytics_Firebase >> ";

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public void init(Context mContext) {

        Logs.fi(LogTag, LogTag + "  init start");
    }
}
