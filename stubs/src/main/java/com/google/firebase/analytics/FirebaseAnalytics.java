// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: events are kept in
// loggedEvents (name, params) where the log and tests read them; the app instance id is made once
// per install and kept in SharedPreferences.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseAnalytics {

    private static final String PREFS_NAME = "com.google.firebase.analytics";
    private static final String PREFS_KEY_APP_INSTANCE_ID = "app_instance_id";

    /** Every logged event, oldest first: first is the name, second a copy of the params. */
    public static final List<Pair<String, Bundle>> loggedEvents = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name is kept here. Firebase drops names over 40 characters or with reserved
        // prefixes.
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        loggedEvents.add(new Pair<>(name, copy));
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + copy);
    }

    public Task<String> getAppInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_KEY_APP_INSTANCE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(PREFS_KEY_APP_INSTANCE_ID, id).apply();
        }
        return Tasks.forResult(id);
    }
}
