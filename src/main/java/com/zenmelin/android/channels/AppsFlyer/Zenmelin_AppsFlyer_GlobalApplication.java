/*
 * Starts the AppsFlyer SDK when the app process is created, reading the dev key and a debug flag
 * from the application's manifest meta-data. onCreate calls init, which builds a conversion
 * listener whose four callbacks only log, and turns on verbose SDK logging when the debug flag is
 * set. It then initializes the SDK, saves the AppsFlyer device ID to shared preferences, and
 * finally starts reporting and passes the Android ID. The key is kept in a public static field so
 * the analytics channel can restart tracking with it later.
 */
package com.zenmelin.android.channels.AppsFlyer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import java.util.Map;

@SuppressLint("NewApi")
public class Zenmelin_AppsFlyer_GlobalApplication extends Application {
	
	private final String LogTag = "LT_Analytics_AppsFlyer >> ";

	/**
	 * Filled by init from the "appsFlyerSDK_key" meta-data entry and read by the analytics class's
	 * startTracking, so it stays null until init has run.
	 */
	public static String AppsFlyer_APPKey;


	@Override
	public void onCreate(){
		super.onCreate();
		// Running init here sets the SDK up when the process starts, before any activity is
		// created.
		init(this);
	}
	
	public void init(Context mContext){
		Logs.fi("SollaFenSDKLog",  LogTag + " Init mContext："+mContext);
		
		ApplicationInfo Info = null;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			// Without GET_META_DATA the returned ApplicationInfo carries no meta-data bundle, and
			// the key and debug flag below could not be read.
			Info = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog",  LogTag + "  init e : " + e.getMessage());
		}
		AppsFlyer_APPKey = Info.metaData.getString("appsFlyerSDK_key");
		Logs.i("SollaFenSDKLog",  LogTag + "  init start => appsFlyerSDK_key : " + AppsFlyer_APPKey);

		// When the entry is absent this defaults to false, which leaves SDK logging at its default
		// level.
		boolean lt_AppsFlyer_debug = Info.metaData.getBoolean("lt_appsFlyerSDK_debug", false);
		Logs.i("SollaFenSDKLog",  LogTag + "  init start => lt_AppsFlyer_debug : " + lt_AppsFlyer_debug);

		AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
			@Override
			public void onConversionDataSuccess(Map<String, Object> map) {
				Logs.fi("SollaFenSDKLog",  LogTag + " appsflyer init calllback=> onConversionDataSuccess : map" + map.toString());
			}
			@Override
			public void onConversionDataFail(String errorMessage) {
				Logs.fi("SollaFenSDKLog",  LogTag + " appsflyer init calllback=> onConversionDataFail : var1" + errorMessage);
			}
			@Override
			public void onAppOpenAttribution(Map<String, String> map) {
				Logs.fi("SollaFenSDKLog",  LogTag + " appsflyer init calllback=> onAppOpenAttribution : map" + map.toString());
			}
			@Override
			public void onAttributionFailure(String errorMessage) {
				Logs.fi("SollaFenSDKLog",  LogTag + " appsflyer init calllback=> onAttributionFailure : s" + errorMessage);
			}
		};
		
		if (lt_AppsFlyer_debug) {
			AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
			AppsFlyerLib.getInstance().setDebugLog(true);
		} 
		// init must come before start below, and the listener passed here receives the install
		// conversion data.
		AppsFlyerLib.getInstance().init(AppsFlyer_APPKey, conversionDataListener,mContext.getApplicationContext());
		
		// The ID is read right after init and stored under "sollafen_sp_appsflyer_id_Key", so
		// other code can get it from preferences without calling the SDK.
		String APPSFLYERID = AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
		Logs.fi(LogTag,  LogTag + "  APPSFLYERID :" + APPSFLYERID);
		LTSDKSPUtil.put(mContext, "sollafen_sp_appsflyer_id_Key", APPSFLYERID);

		// start begins sending sessions and comes after init; the cast relies on the application
		// context being the Application object.
		AppsFlyerLib.getInstance().start((Application)mContext.getApplicationContext());
		AppsFlyerLib.getInstance().setAndroidIdData(LTPhoneState.getInstance().getAndroidId(mContext));
		Logs.fi(LogTag,  LogTag + "  init end");
	}
}
