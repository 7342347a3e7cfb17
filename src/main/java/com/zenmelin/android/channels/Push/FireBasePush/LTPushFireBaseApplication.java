/*
 * Application subclass that sets up Firebase when its onCreate runs. It initialises FirebaseApp
 * with the Application passed to setApplication, not with itself, so setApplication has to run
 * before onCreate for mBase to hold a context. The key-name constants and the matching string
 * fields are not read by any of the shown methods.
 */
package com.zenmelin.android.channels.Push.FireBasePush;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.zenmelin.sdk.utils.Log.Logs;

public class LTPushFireBaseApplication extends Application {

    /**
     * Context passed to FirebaseApp during onCreate. It is null until setApplication is called.
     */
    private Application mBase ;

    private static final String LTPush_FireBase_Push_key_APIKEY = "LTPush_google_ApiKey";
    private static final String LTPush_FireBase_Push_key_DataBaseUrl = "LTPush_google_DatabaseUrl";
    private static final String LTPush_FireBase_Push_key_GcmSenderId = "LTPush_google_GcmSenderId";
    private static final String LTPush_FireBase_Push_key_StorageBucket = "LTPush_google_StorageBucket";
    private static final String LTPush_FireBase_Push_key_ProjectId = "LTPush_google_ProjectId";

    private String ApiKey;
    private String DatabaseUrl ;
    private String GcmSenderId;
    private String StorageBucket;
    private String ProjectId;

    @SuppressLint("LongLogTag")
    @Override
    protected void attachBaseContext(Context base) {
        // The superclass call attaches the base context first, so the Application has a context
        // before any later step uses it.
        super.attachBaseContext(base);
        Log.i("LTPush", "LTPushFireBaseApplication >>  attachBaseContext ");
    }

    public void setApplication(Application pApplication) {
        Logs.i("LTPush", "LTPushFireBaseApplication setApplication  application = " + pApplication);
        mBase = pApplication;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("LTPush", "LTPushFireBaseApplication >>  onCreate ");
        // Passes mBase rather than this, so initialisation depends on setApplication having been
        // called earlier.
        initFireBasePush(mBase);
    }

    @SuppressLint("LongLogTag")
    public void initFireBasePush(Context base) {
        Log.i("LTPush", "LTPushFireBaseApplication >>  init_Application base : " + base);
        // FirebaseApp.initializeApp(Context) builds the default Firebase app from options it reads
        // from the given context's resources.
        FirebaseApp.initializeApp(base);
    }

}
