// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: the push token, made
// once per install and kept in SharedPreferences; it fails while FirebaseApp is not initialised.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS_NAME = "com.google.firebase.messaging";
    private static final String PREFS_KEY_TOKEN = "token";

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /**
     * Unlike Firebase, where getInstance throws IllegalStateException before FirebaseApp is
     * initialised, this stub always returns its instance and getToken's task fails instead.
     */
    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            return Tasks.forException(e);
        }
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(PREFS_KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(PREFS_KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }
}
