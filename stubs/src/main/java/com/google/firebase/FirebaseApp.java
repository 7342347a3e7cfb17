// Stand-in for Firebase's com.google.firebase.FirebaseApp: the default app of the process, which
// FirebaseMessaging needs. There are no Firebase servers here; the app only holds the context.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Returns the default app; a new application context (a new process) gets a new one. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Firebase returns the existing default app, or null when there are no resource options;
        // this replaces it.
        if (defaultApp == null || defaultApp.applicationContext != app) {
            defaultApp = new FirebaseApp(app);
            Log.i("FirebaseApp", "Default FirebaseApp initialized");
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Removes this app, so the process is as if Firebase was never started. */
    public synchronized void delete() {
        if (defaultApp == this) {
            defaultApp = null;
        }
    }
}
