package com.zenmelin.android.channels.analytics.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Base of the analytics plug-ins. The host loads a plug-in by its class name, calls Init, forwards
 * the Activity's lifecycle and hands it each event; the base itself does nothing.
 */
public class Zenmelin_Analytics_Base {

    /**
     * Every hook is an empty default, so the host can call any of them on any plug-in.
     */
    public void Init(Context context) {
    }

    public void Destroyed() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @param logKey 事件名
     * @param longtukey SDK 事件名（purchase, registration, login, exit, levelN ...）
     * @param logValue 事件数据
     */
    public void SendAnalyticsInfoLog(String logKey, String longtukey, HashMap<String, Object> logValue) {
    }

    /**
     * No-op defaults; Zenmelin_Analytics_Firebase does not override these two, so they do nothing
     * there.
     */
    public void stopTracking() {
    }

    public void startTracking() {
    }
}
