/*
 * Forwards the host SDK's analytics calls to Firebase Analytics. Init gets the FirebaseAnalytics
 * instance and reports a plugin-init log through SollaFenSDK. It then asks for the app instance
 * id; when that succeeds, it fetches the messaging token and hands it by reflection to a static
 * setDeviceToken method. SendAnalyticsInfoLog turns each map entry into a typed Bundle value with
 * putBundleParam and logs the event under logKey, but only once Init has set mFirebaseAnalytics.
 * The lifecycle methods only write log lines.
 */
package com.zenmelin.android.channels.analytics.Firebase;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bh.sdk.Interface.SollaFenSDK;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenmelin.android.channels.analytics.base.Zenmelin_Analytics_Base;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 渠道实现必须基于【Zenmelin_Analytics_Base】类
 */
public class Zenmelin_Analytics_Firebase extends Zenmelin_Analytics_Base {
    /**
     * Used as a prefix inside messages; most messages are logged under the tag "LT_Analytics".
     */
    private final String LogTag = "Zenmelin_Analytics_Firebase >>";
    /**
     * Only used in the detail text of the init log built in Init.
     */
    public static final String Firebase_Ver = "50044.005";
    private Context mContext;
    /**
     * Set only in Init and stays null if getInstance throws, in which case SendAnalyticsInfoLog
     * builds the bundle but sends nothing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    public Zenmelin_Analytics_Firebase() {
        super();
    }

    /**
     * 初始化 Firebase 统计，上报插件初始化日志并获取 AppInstanceId
     *
     * @param context 上下文
     */
    @Override
    public void Init(Context context) {
        Logs.fi("LT_Analytics", LogTag + " Init" + " Firebase Version:18.0.0");
        mContext = context;

        // The exception is caught and logged so that Init still goes on to send the init log.
        try{
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        }catch (Exception e)
        {
            Logs.fi("LT_Analytics", LogTag + " Init" + " e == " + e.getMessage());
        }

        // Payload of the init report: an action id, type and readable names, plus a detail string
        // carrying Firebase_Ver.
        HashMap<String, Object> logValue = new HashMap<>();
        logValue.put("actId", "channels_init");
        logValue.put("actName", "插件初始化");
        logValue.put("actType", "init");
        logValue.put("actTypeName", "初始化");
        logValue.put("detail", "friebase统计SDKltversion: "+Firebase_Ver+" firebase:V18.0.0");

        // Sent through the SollaFenSDK instance obtained with the activity held by
        // SollaFenDataCollector, with the fixed id and type strings given here.
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("2990"
                ,"sdk-custom-debug", logValue);

        Logs.i(LogTag, LogTag + "  init end");
        Logs.i(LogTag, LogTag + "  init :" + mFirebaseAnalytics);

        // The callback runs later, after Init has returned, and the push token is requested only
        // if the instance id task succeeds.
        mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                Logs.i(LogTag, LogTag + "  init getAppInstanceId onComplete :");
                if (task.isSuccessful()) {
                    // Task completed successfully
                    String appInstanceId = task.getResult();
                    Logs.i(LogTag, LogTag + "  init AppInstanceId :" + appInstanceId);
                    getpushtoken();
                }
            }
        });

    }

    /**
     * 销毁前
     */
    public void Destroyed() {
        // This method and the lifecycle hooks below only write log lines; none of them touch
        // Firebase or any field.
        Logs.i("LT_Analytics", LogTag + " Destroyed ");
    }


    /**
     * 生命周期同步事件回调
     * 具体API可参考Android Activity生命周期实现进行调用
     */

    public void onStart() {
        Logs.i("LT_Analytics", LogTag + " onStart ");
    }

    public void onResume() {
        Logs.i("LT_Analytics", LogTag + " onResume ");
    }

    public void onPause() {
        Logs.i("LT_Analytics", LogTag + " onPause ");
    }

    public void onStop() {
        Logs.i("LT_Analytics", LogTag + " onStop ");
    }

    public void onRestart() {
        Logs.i("LT_Analytics", LogTag + " onRestart ");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logs.i("LT_Analytics", LogTag + " onConfigurationChanged ");
    }

    public void onCreate(Bundle savedInstanceState) {
        Logs.i("LT_Analytics", LogTag + " onCreate ");
    }

    public void onNewIntent(Intent intent) {
        Logs.i("LT_Analytics", LogTag + " onNewIntent ");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i("LT_Analytics", LogTag + " onActivityResult " + "requestCode =" + requestCode + ",resultCode = " + resultCode + ",data = " + data);
    }


    /**
     *
     * 统计上报
     * @param logKey 事件名
     * @param logValue 传入并需要统计的数据
     */
    @Override
    public void SendAnalyticsInfoLog(String logKey,String longtukey, HashMap<String, Object> logValue) {
        //根据上层传递的事件名和数据上传到三方服务
        Logs.i("LT_Analytics", LogTag + " SendAnalyticsInfoLog logKey ="+logKey+",longtukey = " +longtukey +",logValue = "+logValue);
        // A new Bundle is built on every call, with one entry for each key of logValue.
        Bundle bundle = new Bundle();
        for(String key:logValue.keySet()){
            Logs.fi("LT_Analytics", LogTag + " SendAnalyticsInfoLog key == "+key);
            // Only the exact key "value" is rescaled; every other entry is copied with its own
            // type.
            if(key.equals("value"))
            {
                // The stored Double is divided by 100 before it is added, so 499.0 is sent as
                // 4.99.
                Double price = (Double) logValue.get(key)/100;
                putBundleParam(bundle,key,price);
            }else{
                putBundleParam(bundle,key,logValue.get(key));
            }
        }

        Logs.i("LT_Analytics", LogTag + " bundle == "+bundle.toString());
        try{
            // Events passed in before Init has set the instance, or after getInstance failed, are
            // silently dropped.
            if(mFirebaseAnalytics != null)
            {
                // logKey becomes the Firebase event name; longtukey is only written to the log and
                // is not sent.
                mFirebaseAnalytics.logEvent(logKey, bundle);
            }

        }catch (Exception e)
        {
            Logs.fi("LT_Analytics", LogTag + " SendAnalyticsInfoLog e == "+e.getMessage());
        }
    }

    /**
     * Chooses the Bundle setter from the runtime type of param, so an Integer is stored with
     * putInt and a Long with putLong.
     */
    private void putBundleParam(Bundle bundle,String logkey,Object param){
        if(param instanceof Integer){
            int value = (int)param;
            bundle.putInt(logkey,value);
        }else if(param instanceof String){
            String value = (String)param;
            bundle.putString(logkey,value);
        }else if(param instanceof Double){
            double value = (double)param;
            bundle.putDouble(logkey,value);
        }else if(param instanceof Float){
            float value = (float)param;
            bundle.putFloat(logkey,value);
        }else if(param instanceof Long){
            long value = (long)param;
            bundle.putLong(logkey,value);
        }else if(param instanceof Boolean){
            boolean value = (boolean)param;
            bundle.putBoolean(logkey,value);
        }else{
            // Any other type is stored as its toString form, so a List ends up as one string
            // value.
            String value = param.toString();
            bundle.putString(logkey,value);
        }
    }

    /**
     * Called only from the app instance id callback in Init, after that task has succeeded.
     */
    private void getpushtoken() {
        Logs.i("SollaFenSDKLog", "LT_Analytics getpushtoken start ");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the exception is logged and nothing is forwarded.
                        if (!task.isSuccessful()) {
                            Logs.i("SollaFenSDKLog", "getInstanceId failed  = " + task.getException());
                            return;
                        }

                        if(task.getResult() != null)
                        {
                            // Get new Instance ID token
                            String token = task.getResult();
                            // The token is passed on before it is logged.
                            calltapjoyDeviceToken(token);
                            Logs.i("SollaFenSDKLog", "Get new Instance ID token   = " + token);
                        }else{
                            Logs.i("SollaFenSDKLog", " getpushtoken task.getResult == null ");
                        }

                    }
                });
    }

    /**
     * The class is looked up by name at runtime, so this code builds and runs even when that class
     * is absent; a lookup failure is only logged.
     */
    private void calltapjoyDeviceToken(String token) {
        String classname = "com.tapjoy.Tapjoy";
        String MethodName = "setDeviceToken";
        Class<?> ClassObj = null;
        try {
            ClassObj = Class.forName(classname);
            if (ClassObj != null) {
                Method SetPushToken = ClassObj.getMethod(MethodName, String.class);
                // The null receiver means setDeviceToken is called as a static method taking one
                // String.
                SetPushToken.invoke(null,token);
            }
        } catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " Zenmelin_Analytics_Firebase calltapjoyDeviceToken base IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " Zenmelin_Analytics_Firebase calltapjoyDeviceToken base ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " Zenmelin_Analytics_Firebase calltapjoyDeviceToken base Exception e = " + e.getMessage());
        }
    }
}
