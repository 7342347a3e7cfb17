package com.zenmelin.android.LTAIHelp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.zenmelin.sdk.utils.Log.Logs;

public class SollaFen_AIHelp_Application extends Application {
    public SollaFen_AIHelp_Application() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    protected void attachBaseContext(Context base) {
    }

    public void initApplication(Context applicationcontext)
    {
        Logs.fi("SollaFenAIHelp"," SollaFen_AIHelp_Application initApplication");
        MultiDex.install(applicationcontext);
    }

}
