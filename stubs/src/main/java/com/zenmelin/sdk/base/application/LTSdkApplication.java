// Stand-in for the host SDK's application delegate, which the game's Application
// (SollaFen_Channels_Application) loads by name: it starts the plug-ins' Application classes by
// their names, those packaged, once, and forwards the game's Application callbacks to them.
package com.zenmelin.sdk.base.application;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LTSdkApplication extends Application {

    private static final String[] PLUGIN_APPLICATIONS = {
            "com.zenmelin.android.channels.ShareLogin.Info.SollaFen_Share_Application",
            "com.zenmelin.android.channels.Push.Info.SollaFen_Push_Application",
            "com.zenmelin.android.LTAIHelp.SollaFen_AIHelp_Application",
            "com.zenmelin.android.channels.AppsFlyer.Zenmelin_AppsFlyer_GlobalApplication",
            "com.zenmelin.android.channels.Firebase.Zenmelin_Firebase_GlobalApplication",
    };

    private Application mApplication;
    private final List<Application> mPlugins = new ArrayList<>();
    private boolean mStarted;

    public void setApplication(Application application) {
        mApplication = application;
        SollaFenDataCollector.getInstance().setApplication(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mStarted) {
            return;
        }
        mStarted = true;
        Application app = mApplication != null ? mApplication : this;
        for (String name : PLUGIN_APPLICATIONS) {
            try {
                Application plugin = (Application) Class.forName(name).newInstance();
                // As the platform does for an Application: attach its base context, then onCreate;
                // the setters that some plug-ins take the game's Application by run in between.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(plugin, app);
                invokeIfPresent(plugin, "setApplication", Application.class, app);
                invokeIfPresent(plugin, "initApplication", Context.class, app);
                plugin.onCreate();
                mPlugins.add(plugin);
                Logs.i("SollaFenSDKLog", "LTSdkApplication started " + name);
            } catch (ClassNotFoundException e) {
                Logs.i("SollaFenSDKLog", "LTSdkApplication skips absent " + name);
            } catch (Exception e) {
                Logs.i("SollaFenSDKLog", "LTSdkApplication could not start " + name + ": " + e);
            }
        }
    }

    private static void invokeIfPresent(Object target, String method, Class<?> type, Object arg) throws Exception {
        Method m;
        try {
            m = target.getClass().getMethod(method, type);
        } catch (NoSuchMethodException e) {
            return;
        }
        m.invoke(target, arg);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logs.i("SollaFenSDKLog", "LTSdkApplication onTerminate to " + mPlugins.size() + " plug-ins");
        for (Application plugin : mPlugins) plugin.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Application plugin : mPlugins) plugin.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (Application plugin : mPlugins) plugin.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (Application plugin : mPlugins) plugin.onTrimMemory(level);
    }
}
