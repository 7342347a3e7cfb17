/*
 * Forwards the SDK's analytics calls to AppsFlyer through the shared AppsFlyerLib singleton. Init
 * only stores the context that every later logEvent, stop and start call uses, and the lifecycle
 * overrides only log. SendAnalyticsInfoLog maps an internal key to an event: purchase,
 * registration, login and exit get fixed event names, and keys that begin with "level" become a
 * level event. Any other key is sent under logKey with its parameters copied. stopTracking and
 * startTracking pause and resume reporting, and the resume uses the key loaded by the Application
 * class.
 */
package com.zenmelin.android.channels.analytics.AppsFlyer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.zenmelin.android.channels.AppsFlyer.Zenmelin_AppsFlyer_GlobalApplication;
import com.zenmelin.android.channels.analytics.base.Zenmelin_Analytics_Base;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Zenmelin_Analytics_AppsFlyer extends Zenmelin_Analytics_Base {
    private final String LogTag = "Zenmelin_Analytics_AppsFlyer >>";
    /**
     * Set by Init and null until then; it is passed to every logEvent, stop and start call.
     */
    private Context mContext;


    /**
     * The SDK itself is initialized by the Application class, so this method only has to keep the
     * context.
     */
    public void Init(Context context) {
        Logs.fi("LT_Analytics", LogTag + " Init _AppsFlyer Version: " + AppsFlyerLib.getInstance().getSdkVersion() + "  ltsdk: 1.0.5");

        mContext = context;
        ApplicationInfo Info = null;
        Logs.i(LogTag, LogTag + "  init end");
    }

    @Override
    public void Destroyed() {
        Logs.i("LT_Analytics", LogTag + " Destroyed ");
    }

    @Override
    public void onStart() {
        Logs.i("LT_Analytics", LogTag + " onStart ");
    }

    @Override
    public void onResume() {
        Logs.i("LT_Analytics", LogTag + " onResume ");
    }

    @Override
    public void onPause() {
        Logs.i("LT_Analytics", LogTag + " onPause ");
    }

    @Override
    public void onStop() {
        Logs.i("LT_Analytics", LogTag + " onStop ");
    }

    @Override
    public void onRestart() {
        Logs.i("LT_Analytics", LogTag + " onRestart ");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logs.i("LT_Analytics", LogTag + " onConfigurationChanged ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logs.i("LT_Analytics", LogTag + " onCreate ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logs.i("LT_Analytics", LogTag + " onNewIntent ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        Logs.i("LT_Analytics", LogTag + " onActivityResult requestCode =" + requestCode + ",resultCode = " + resultCode + ",data = " + data);
    }

    @Override
    public void SendAnalyticsInfoLog(String logKey, String longtukey, HashMap<String, Object> logValue) {
        Logs.i("LT_Analytics", LogTag + " SendAnalyticsInfoLog logKey =" + logKey + ",longtukey = " + longtukey + ",logValue = " + logValue);


        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Revenue is read as a float and divided by 100, so 499 becomes 4.99. When it is
            // absent, 0 is written, so the purchase event always carries a revenue value. The
            // caller's logValue map is changed in place.
            if ("purchase".equals(longtukey)) {
                float price = 0;
                if (logValue.get(AFInAppEventParameterName.REVENUE) != null) {
                    price = (float) logValue.get(AFInAppEventParameterName.REVENUE);
                    price = price / 100;
                }
                Logs.i("LT_Analytics", LogTag + " SendAnalyticsInfoLog price =" + price);
                logValue.put(AFInAppEventParameterName.REVENUE, price);
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.PURCHASE, logValue);
            } else if ("registration".equals(longtukey)) {
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.COMPLETE_REGISTRATION, logValue);
            } else if ("login".equals(longtukey)) {
                AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.LOGIN, logValue);
            } else if ("exit".equals(longtukey)) {
                Logs.i("LT_Analytics", LogTag + " 点击了退出事件 ");
                AppsFlyerLib.getInstance().logEvent(mContext, "exit", logValue);
            } else if (longtukey.indexOf("level") == 0) {
                String level = longtukey.substring(5);
                Logs.i("LT_Analytics", LogTag + " 升级事件。level : " + level);
                Map<String, Object> hm = new HashMap<String, Object>();
                hm.put(AFInAppEventParameterName.LEVEL, Integer.valueOf(level));
                AppsFlyerLib.getInstance().logEvent(mContext, logKey, hm);
            } else {
                Logs.i("LT_Analytics", LogTag + " 点击了自定义效果点时间 ");
                // A custom event copies each entry into a new map and renames the revenue key to
                // "price" with the same divide-by-100 conversion, which leaves logValue itself
                // unchanged.
                HashMap<String, Object> hm = new HashMap<String, Object>();
                Iterator iter = logValue.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = entry.getKey().toString();
                    Object val = entry.getValue();
                    if (key.equals(AFInAppEventParameterName.REVENUE)) {
                        float price = (float) entry.getValue();
                        price = 0;
                        if (logValue.get(AFInAppEventParameterName.REVENUE) != null) {
                            price = (float) logValue.get(AFInAppEventParameterName.REVENUE);
                            price = price / 100;
                        }
                        hm.put("price", price);
                    } else {
                        hm.put(key, val);
                    }
                }
                AppsFlyerLib.getInstance().logEvent(mContext, logKey, hm);
            }
        } catch (Exception e) {
            Logs.i("LT_Analytics", LogTag + e.toString());
        }


    }

    @Override
    public void stopTracking() {
        super.stopTracking();
        // stop(true) halts AppsFlyer reporting for this app until startTracking runs.
        AppsFlyerLib.getInstance().stop(true, mContext);
    }

    @Override
    public void startTracking() {
        super.startTracking();
        // The stopped state is cleared first, then start runs again with the key, which relies on
        // the Application class having already set AppsFlyer_APPKey.
        AppsFlyerLib.getInstance().stop(false, mContext);
        AppsFlyerLib.getInstance().start(mContext, Zenmelin_AppsFlyer_GlobalApplication.AppsFlyer_APPKey);
    }
}
