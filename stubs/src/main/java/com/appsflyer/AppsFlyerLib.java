// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib, the attribution SDK: a plain service that calls no server.
// The AppsFlyer id is made once per install and kept in SharedPreferences; logEvent keeps each event (name and values)
// in a static list that the log and a test read through getLoggedEvents, and keeps none while stopped. With no
// attribution source known, start reports the install as organic to the conversion listener.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final String PREFS = "appsflyer-data";
    private static final String KEY_UID = "AF_INSTALLATION";
    private static final String KEY_LAUNCHED = "appsFlyerCount";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private static final List<Event> events = new ArrayList<>();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean started;
    private boolean stopped;

    /** One logged event: its name and values. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values == null ? Collections.<String, Object>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(values));
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        Log.i(TAG, "init devKey=" + key);
        return this;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        // Only logged here; the real SDK changes its own log output.
        Log.i(TAG, "setLogLevel " + level);
    }

    public void setDebugLog(boolean debug) {
        Log.i(TAG, "setDebugLog " + debug);
    }

    /** The install's AppsFlyer id: made at first call (milliseconds-random digits) and kept. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString(KEY_UID, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            sp.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }

    public void start(Context context) {
        start(context, devKey);
    }

    public void start(Context context, String key) {
        if (key == null || key.isEmpty()) {
            Log.e(TAG, "start refused: no dev key");
            return;
        }
        devKey = key;
        if (stopped) {
            Log.w(TAG, "start ignored: stopped");
            return;
        }
        if (started) return;
        started = true;
        getAppsFlyerUID(context);
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final boolean firstLaunch = sp.getInt(KEY_LAUNCHED, 0) == 0;
        sp.edit().putInt(KEY_LAUNCHED, sp.getInt(KEY_LAUNCHED, 0) + 1).apply();
        Log.i(TAG, "start devKey=" + key + " firstLaunch=" + firstLaunch);
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> data = new HashMap<>();
                    data.put("af_status", "Organic");
                    data.put("is_first_launch", firstLaunch);
                    listener.onConversionDataSuccess(data);
                }
            });
        }
    }

    /** stop(true) stops tracking: no event is kept until stop(false) and start. */
    public void stop(boolean isStopped, Context context) {
        stopped = isStopped;
        if (isStopped) started = false;
        Log.i(TAG, "stop " + isStopped);
    }

    /**
     * Only logged here; AppsFlyer sends this id along with its events.
     */
    public void setAndroidIdData(String id) {
        Log.i(TAG, "setAndroidIdData " + id);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (stopped) {
            Log.i(TAG, "logEvent dropped while stopped: " + eventName);
            return;
        }
        Event event = new Event(eventName, eventValues);
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "logEvent " + event);
    }

    public String getSdkVersion() {
        // A fixed string, not the real SDK's version and build.
        return "version: 6.x stand-in";
    }

    /** The events kept so far, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test-only: forgets the kept events. */
    public static void testOnlyClearEvents() {
        synchronized (events) {
            events.clear();
        }
    }
}
