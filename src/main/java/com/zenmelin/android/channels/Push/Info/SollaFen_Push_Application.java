/*
 * Extends Application so that its onCreate loads the class named in
 * SollaFen_GoogleFireBase_Application_Name through reflection, builds it with its no-argument
 * constructor, calls its setApplication(Application) with the stored Application, and then calls
 * its onCreate. The Application handed over is the one given to setApplication earlier, or the
 * argument of init_Push when that is non-null. Every reflection failure inside init_Application
 * and Application_invoke is caught and only logged. If loading or construction fails,
 * mGoogleFireBaseApplication stays null and its onCreate is skipped.
 */
package com.zenmelin.android.channels.Push.Info;

import android.app.Application;
import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

/**
 * 在Application onCreate 中通过反射初始化推送相关的三方sdk
 */
public class SollaFen_Push_Application extends Application {
	private final String LOG_TAG = "LTPush";
	private final String LOG_MSG = "SollaFen_Push_Application >> ";

	/**
	 * Application passed on to the reflected class. It is set by setApplication, or replaced by a
	 * non-null init_Push argument. If neither happened it is null, and null is what the loaded
	 * class receives.
	 */
	public Application mltbase_Channels_Application;
	
	public Application mGoogleFireBaseApplication;
	
	
	private static final  String SollaFen_GoogleFireBase_Application_Name = "com.zenmelin.android.channels.Push.FireBasePush.LTPushFireBaseApplication"; 
	private static final  String SollaFen_GoogleFireBase_Application_InitMethod = "setApplication"; 

	
	
	/**
	 * Must run before onCreate for this value to reach the reflected class, because onCreate
	 * passes this field to init_Push.
	 */
	public void setApplication(Application mltbase_Channels_Application) {
		Logs.fi(LOG_TAG, LOG_MSG+"setApplication  application = "+mltbase_Channels_Application);
		this.mltbase_Channels_Application = mltbase_Channels_Application;
	}
	
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Logs.fi(LOG_TAG, LOG_MSG+" attachBaseContext ");
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logs.fi(LOG_TAG, LOG_MSG+" onCreates ");
		// Passing the field itself means the null check in init_Push leaves it as it is.
		init_Push(mltbase_Channels_Application);
	}
	
    
    /**
     * 初始化
     * @param mContext
     */
    public void init_Push(Application mContext) {
    	Logs.fi(LOG_TAG, LOG_MSG+" init_Push mContext: "+mContext+" mltbase_Channels_Application = "+mltbase_Channels_Application);
        // A null argument keeps the earlier value instead of clearing it.
        if(mContext!=null) {
        	mltbase_Channels_Application = mContext;
		}
        //初始化GoogleFireBase
        mGoogleFireBaseApplication =  (Application) init_Application(SollaFen_GoogleFireBase_Application_Name, SollaFen_GoogleFireBase_Application_InitMethod,new Class<?>[]{ Application.class},mltbase_Channels_Application);
		// Null when the class could not be loaded or instantiated; a failed setApplication call
		// still leaves an instance here.
		if(mGoogleFireBaseApplication!=null) {
			mGoogleFireBaseApplication.onCreate();
		}

		
    }
    
    
    /**
     * Loads classname, creates an instance through its no-argument constructor, then hands that
     * instance to Application_invoke under the same class name. Returns the instance even when the
     * method call failed, and null only when loading or construction threw.
     */
    private Object init_Application(String classname, String MethodName,Class<?>[] parameterTypes, Object... args) {
		Class<?> ClassObj = null;
		Object base_Application = null;
		try {
			ClassObj = Class.forName(classname);
			if (ClassObj != null) {
				base_Application = ClassObj.newInstance();
				Application_invoke(base_Application, classname, MethodName, parameterTypes, args);
			}
		} catch (InstantiationException instantiationException) {
			Logs.i("SollaFenSDKLog",
					" SollaFen_Channels_Application base InstantiationException e = " + instantiationException.getMessage());

		} catch (IllegalAccessException illegalAccessException) {
			Logs.i("SollaFenSDKLog",
					" SollaFen_Channels_Application base IllegalAccessException e = " + illegalAccessException.getMessage());

		} catch (ClassNotFoundException classNotFoundException) {
			Logs.i("SollaFenSDKLog",
					" SollaFen_Channels_Application base ClassNotFoundException e = " + classNotFoundException.getMessage());
		}catch (Exception e){
			Logs.i("SollaFenSDKLog",
					" SollaFen_Channels_Application base Exception e = " + e.getMessage());
		}
		return base_Application;

	}
		
	/**
	 * Finds the public method MethodName whose parameters match parameterTypes exactly (getMethod
	 * also searches inherited public methods) and invokes it on base_Application. Any failure,
	 * including an exception thrown inside the invoked method, is logged and swallowed.
	 */
	private void Application_invoke(Object base_Application, String classname,String MethodName,Class<?>[] parameterTypes, Object... args) {
		Class<?> ClassObj = null;
		try {
			ClassObj = Class.forName(classname);
			if (ClassObj != null) {
				Method method = ClassObj.getMethod(MethodName, parameterTypes);
				Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke init_Application = "+base_Application);
				if(base_Application!=null) {
					// args arrives as the varargs array, so for init_Push it holds the single
					// Application argument.
					method.invoke(base_Application, args);
				}
			}
		} catch (IllegalAccessException illegalAccessException) {
			Logs.i("SollaFenSDKLog"," SollaFen_Channels_Application Application_invoke IllegalAccessException e = " + illegalAccessException.getMessage());
		} catch (ClassNotFoundException classNotFoundException) {
			Logs.i("SollaFenSDKLog"," SollaFen_Channels_Application Application_invoke ClassNotFoundException e = " + classNotFoundException.getMessage());
		}catch (Exception e){
			Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke Exception e = " + e.getMessage());
        }
	}
	
	

	
}
