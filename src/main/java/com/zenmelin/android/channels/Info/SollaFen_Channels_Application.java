/*
 * Wraps a second Application object, built by reflection from a fixed class name, and forwards the
 * lifecycle callbacks to it. attachBaseContext creates the delegate through its no-argument
 * constructor, hands it this wrapper through setApplication, and then calls its attachBaseContext.
 * Each later callback (onCreate, onTerminate, onConfigurationChanged, onLowMemory, onTrimMemory)
 * runs this class's super call first and then the delegate's, and skips the delegate when it is
 * null. Reflection failures are only logged, so without a usable delegate class the wrapper
 * carries on alone.
 */
package com.zenmelin.android.channels.Info;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

public class SollaFen_Channels_Application extends Application {

    /**
     * Delegate created in attachBaseContext. It stays null when the named class cannot be loaded
     * or instantiated, and then every forwarding call below does nothing.
     */
    private Application mBaseApplication;
    private final static String Application_Name = "com.zenmelin.sdk.base.application.LTSdkApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, onCreate");
        if (mBaseApplication!=null){
            // The delegate's onCreate runs before Init, and only if attachBaseContext managed to
            // build the delegate.
            mBaseApplication.onCreate();
        }
        Init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached and before the reflective
        // lookup, so Class.forName can resolve classes from secondary dex files.
        MultiDex.install(this);
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, attachBaseContext");
        // This guard keeps a single delegate if the method runs more than once.
        if (mBaseApplication==null){
            mBaseApplication = (Application)  init_Application(Application_Name,"setApplication",new Class[]{Application.class},this);
        }
        if (null != mBaseApplication){
            // The delegate receives this wrapper as its context, not base.
            Application_invoke(mBaseApplication,Application_Name,"attachBaseContext",new Class[]{Context.class},this);
        }else{
            // Fallback when no delegate exists; the static overload only logs.
            attachBaseContext(this,base);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mBaseApplication!=null){
            mBaseApplication.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBaseApplication!=null){
            mBaseApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mBaseApplication!=null){
            mBaseApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mBaseApplication!=null){
            mBaseApplication.onTrimMemory(level);
        }
    }

    /**
     * Called at the end of onCreate, after the delegate's onCreate; its body only writes a log
     * line.
     */
    public static void Init(Context con) {
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, Init");
    }

    public static void attachBaseContext(Application app, Context base) {
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, attachBaseContext");

    }


    /**
     * Loads classname, builds an instance with its no-argument constructor, then calls MethodName
     * on it with args. It returns the instance even when that follow-up call fails, because
     * Application_invoke swallows its own errors. It returns null when loading or construction
     * fails.
     */
    private Object init_Application(String classname, String MethodName, Class<?>[] parameterTypes, Object... args) {
        Class<?> ClassObj = null;
        Object base_Application = null;
        try {
            ClassObj = Class.forName(classname);
            if (ClassObj != null) {
                base_Application = ClassObj.newInstance();
                Application_invoke(base_Application, classname, MethodName, parameterTypes, args);
            }
        } catch (InstantiationException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base InstantiationException e = " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base Exception e = " + e.getMessage());
        }
        return base_Application;
    }

    /**
     * Looks up the method on the class or its superclasses, protected ones included; nothing is
     * invoked on a null target, and any exception is logged rather than rethrown.
     */
    private void Application_invoke(Object base_Application,String classname,String MethodName,Class<?>[] parameterTypes, Object... args){
        Class<?> ClassObj = null;
        try {
            ClassObj = Class.forName(classname);
            if (ClassObj != null) {
                Method method = null;
                // The loop stops at the first class in the chain that declares the exact parameter
                // types. If none does, method stays null, setAccessible throws, and the generic
                // Exception branch logs it.
                for (Class<?> c = ClassObj; method == null && c != null; c = c.getSuperclass()) {
                    try {
                        method = c.getDeclaredMethod(MethodName, parameterTypes);
                    } catch (NoSuchMethodException e) {
                    }
                }
                // setAccessible lets protected methods such as Application.attachBaseContext be
                // invoked from outside their class.
                method.setAccessible(true);
                Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke init_Application = " + base_Application);
                if (base_Application != null) {
                    method.invoke(base_Application, args);
                }
            }
        }catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke Exception e = " + e.getMessage());
        }
    }
}
