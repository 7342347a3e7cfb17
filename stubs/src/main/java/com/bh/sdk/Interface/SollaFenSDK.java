// Stand-in for the host SDK's entry object: plug-ins send their analytics events, game-info logs
// and channel extend commands through it. Analytics events go to the loaded analytics plug-ins,
// which the host registers here; the game-info log and channel extend are logged.
package com.bh.sdk.Interface;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SollaFenSDK {

    private static SollaFenSDK mInstance;
    private static final List<Object> mAnalytics = new CopyOnWriteArrayList<>();

    public static synchronized SollaFenSDK getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SollaFenSDK();
        }
        return mInstance;
    }

    /** Registers a loaded analytics plug-in (one with a public SendAnalyticsInfoLog(String, String, HashMap)). */
    public static void addAnalytics(Object plugin) {
        if (!mAnalytics.contains(plugin)) {
            mAnalytics.add(plugin);
        }
    }

    public static void clearAnalytics() {
        mAnalytics.clear();
    }

    /** Hands the event to every registered analytics plug-in, the key as both its names. */
    public void SollaFenSDKSendAnalyticsInfoLog(String logKey, HashMap<String, Object> logValue) {
        Logs.i("SollaFenSDKLog", "SollaFenSDKSendAnalyticsInfoLog " + logKey + " " + logValue + " to " + mAnalytics.size());
        for (Object plugin : mAnalytics) {
            try {
                Method m = plugin.getClass().getMethod("SendAnalyticsInfoLog", String.class, String.class, HashMap.class);
                m.invoke(plugin, logKey, logKey, logValue);
            } catch (Exception e) {
                Logs.i("SollaFenSDKLog", "SollaFenSDKSendAnalyticsInfoLog " + plugin + " failed: " + e);
            }
        }
    }

    public void SollaFenSDKSendGameInfoLog(String logId, String logKey, HashMap<String, Object> logValue) {
        Logs.i("SollaFenSDKLog", "SollaFenSDKSendGameInfoLog " + logId + " " + logKey + " " + logValue);
    }

    public void SollaFenSDKChannelExtend(String... data) {
        Logs.i("SollaFenSDKLog", "SollaFenSDKChannelExtend " + Arrays.toString(data));
    }
}
