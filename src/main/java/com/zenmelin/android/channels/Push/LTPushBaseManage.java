/*
 * Sends push calls to at most one remote push channel, which Init loads by reflection, and
 * schedules local notifications itself through AlarmManager broadcasts. Init stores the activity,
 * picks the HuaWei class or, if it cannot be loaded, the Firebase class, and starts it. It then
 * registers the two local-push receivers. Every forwarding method reads mPushChannels, which only
 * Init creates, so Init must run before any other call. Local pushes are saved in LTPushLocalSql
 * when scheduled, and removeLocalPush, removeAllLocalPush and RemoveLocalNotification read that
 * store back to rebuild the matching alarm or notification id. Destroyed stops the channels and
 * unregisters the receivers.
 */
package com.zenmelin.android.channels.Push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.android.channels.Push.LocalPush.LTPushLocalSql;
import com.zenmelin.android.channels.Push.LocalService.SollaFen_Push_Alarm_BroadcastReceiver;
import com.zenmelin.android.channels.Push.LocalService.SollaFen_Push_NotificationClickReceiver;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.push.LTPushChannelsInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * ************************
 * <p>
 * 主要推送功能通信接口
 * **************************
 */

public class LTPushBaseManage extends LTPushChannelsInterface {
    /**
     * 推送渠道实现类名 用于反射加载
     */

    private final String Class_Name_JPUSH = "com.zenmelin.android.channels.Push.JiguangPush.LTPushJiGuang";
    private final String Class_Name_GoogleFireBase = "com.zenmelin.android.channels.Push.FireBasePush.LTPushFireBase";
    /**
     * Tried first in Init; the Firebase class is loaded only when this one returns null.
     */
    private final String Class_Name_HuaWeiPush = "com.zenmelin.android.channels.Push.HuaWeiPush.LTPushHuaWei";

    /**
     * 管理类 所有的推送插件
     */
    private ArrayList<LTPushChannelsInterface> mPushChannels;

    /**
     * 活动游戏
     */
    private Activity mActivity;

    /**
     * 已注册的本地推送广播 注销时使用同一实例
     */
    private SollaFen_Push_Alarm_BroadcastReceiver mAlarm_BroadcastReceiver;
    private SollaFen_Push_NotificationClickReceiver mNotificationClickReceiver;

    @Override
    public void Init(Activity activity) {
        Logs.fi("LTPush"," Init Version:50004.012");
        // Kept for addLocalNotification, delePush and receiver registration, which all call
        // methods on it without a null check.
        mActivity = activity;
        //初始化数据类型
        mPushChannels = new ArrayList<>();
        /**
         * 获取 华为 和 FireBase 最终推送通道
         * 注意华为 优先级 大于 FireBase
         */
        LTPushChannelsInterface HuaWei = (LTPushChannelsInterface) this.init_BaseClass(this.Class_Name_HuaWeiPush);
        // init_BaseClass returns null for a missing or non-instantiable class, so the list ends up
        // with at most one entry: HuaWei if it loads, otherwise Firebase, otherwise nothing.
        if (HuaWei != null){
            mPushChannels.add(HuaWei);
        }else {
            LTPushChannelsInterface Firebase = (LTPushChannelsInterface) this.init_BaseClass(this.Class_Name_GoogleFireBase);
            if (Firebase != null){
                mPushChannels.add(Firebase);
            }
        }

        // With an empty list Init still sends the log and registers the local receivers, so local
        // notifications are scheduled and delivered without any remote channel.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.Init(activity);
        }

        /**
         * 渠道服 日志体
         */
        HashMap<String ,Object> logValue = new HashMap<>();
        logValue.put("actId" ,"channels_init");
        logValue.put("actName" ,"插件初始化");
        logValue.put("actType" ,"init");
        logValue.put("actTypeName" ,"初始化");
        logValue.put("detail" ," 示例推送base ltversion: 50004.012");
        // The log is sent through the SDK instance built from the data collector's activity, not
        // from the activity passed to Init.
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("2990","sdk-custom-debug",logValue);

        /**
         * 注册 本地推送服务
         */
        registerLocalPushReceiver();
    }

    /**
     * 动态加载类 如果没有 就返回null
     * @param classname
     * @return
     */
    private Object init_BaseClass(String classname){

        Logs.i("LTPush"," init_BaseClass classname = " + classname);
        Object classbase = null;
        if (LTSDKUtils.isEmpty(classname) || LTSDKUtils.isEmpty(classname)){
            return classbase;
        }
        try {

            // newInstance needs an accessible no-argument constructor; any failure, including a
            // missing class, is caught below and only logged, leaving classbase null.
            classbase = (Class.forName(classname)).newInstance();

        } catch (InstantiationException e) {
            Logs.i("LTPush"," init_BaseClass InstantiationException classname = " + classname);
        } catch (IllegalAccessException e) {
            Logs.i("LTPush"," init_BaseClass IllegalAccessException classname = " + classname);
        } catch (ClassNotFoundException e) {
            Logs.i("LTPush"," init_BaseClass ClassNotFoundException classname = " + classname);
        }catch (Exception e){
            Logs.i("LTPush"," init_BaseClass Exception classname = " + classname);
        }
        return classbase;
    }



    @Override
    public void Destroyed() {

        // Channels are stopped first; unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered, so that step is wrapped and a failure is only logged.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.Destroyed();
        }

        //手动取消广播
        try {
            unregisterLocalPushReceiver();
        }catch (Exception e){
            Logs.i("SollaFenSDKLog", " unregisterLocalPushReceiver e:" + e.getMessage());
        }

    }

    @Override
    public void onStart() {

        // This and the lifecycle methods below only pass the call on to the selected channel, if
        // there is one, and add no local behaviour.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.onStart();
        }

    }

    @Override
    public void onResume() {

        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.onResume();
        }

    }

    @Override
    public void onPause() {

        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.onPause();
        }

    }

    @Override
    public void onStop() {

        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.onStop();
        }

    }

    @Override
    public void onRestart() {
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.onRestart();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.onConfigurationChanged(configuration);
        }

    }

    //渠道 推送监听回调
    @Override
    public void setPushListener(SollaFenSDKPushListener sollaFenSDKPushListener) {

        // Only the channels receive the listener; this class keeps no reference to it for its own
        // local pushes.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.setPushListener(sollaFenSDKPushListener);
        }
    }

    /**
     * 获取推送 token
     */
    @Override
    public void getPushToken(){

        // Returns nothing itself; each channel is asked to fetch its token.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.getPushToken();
        }

    }

    /**
     * 特定时间内收到推送
     * @param set_weeks 周期 星期几
     * @param start_hours 开始时间
     * @param end_hours 结束时间
     */
    @Override
    public void setPushTime(Set<Integer> set_weeks,int start_hours ,int end_hours){

        // Only forwarded; addLocalNotification in this class does not consult these weekdays or
        // hours when it sets its alarms.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.setPushTime(set_weeks,start_hours,end_hours);
        }

    }

    /**
     * 特定时间段 本地推送免打扰
     * @param start_hour
     * @param start_minute
     * @param end_hour
     * @param end_minute
     */
    @Override
    public void setSilenceTime(int start_hour,int start_minute,int end_hour,int end_minute){

        // Only forwarded; the alarms set in this class are not checked against this silence window
        // here.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.setSilenceTime(start_hour,start_minute,end_hour,end_minute);
        }

    }

    /**
     * 添加一个本地推送
     * @param ltPushLocalData
     */
    @Override
    public void addLocalNotification(final LTPushLocalData ltPushLocalData){

        // Channels receive the data before the notification id and pushId are filled in below, so
        // they see the caller's original values.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.addLocalNotification(ltPushLocalData);
        }

        //局部本地推送生效
        Logs.i("LTPush", " localPushMessage statrt");
        // The action is the Notice_Broadcast prefix plus the package name, the same action
        // registerLocalPushReceiver gives the alarm receiver, so the alarm is delivered to it.
        Intent AlarmIntent = new Intent(LTPushConstant.Notice_Broadcast + mActivity.getPackageName());
        AlarmManager mAlarmManager = (AlarmManager) mActivity.getSystemService(Activity.ALARM_SERVICE);

        //获取当前游戏 所在的界面
        String launchName = "";
        // If the data collector has no activity, the launch name stays an empty string.
        if (SollaFenDataCollector.getInstance().getmActivity() != null) {
            launchName = SollaFenDataCollector.getInstance().getmActivity().getLocalClassName();
        }
        Bundle bundle = new Bundle();

        // The random id is the default; a caller id from 1 to Integer.MAX_VALUE minus one replaces
        // it. For example, an id of 0 keeps the random one and an id of 42 uses 42.
        long PushNotificationid = RandomNotificationId();

        //判断是否有自定义id 或者拓展id 判断是否数据越界 超过代表 有问题
        if (ltPushLocalData.getNotificationId() > 0 && ltPushLocalData.getNotificationId() < Integer.MAX_VALUE) {
            PushNotificationid = ltPushLocalData.getNotificationId();
        }

        //更新数据到 setNotificationId
        ltPushLocalData.setNotificationId(PushNotificationid);

        /**
         * 如果 本地推送 没有 pushId 使用通知id
         */
        if (LTSDKUtils.isEmpty(ltPushLocalData.getPushId())){
            // For example, id 42 becomes pushId "42", which parses below to request code 42, so
            // the alarm request code and the notification id are the same number.
            ltPushLocalData.setPushId(String.valueOf(PushNotificationid));
        }

        bundle.putParcelable(LTPushConstant.SOLLAFEN_LocalPushData_KEY, ltPushLocalData);
        bundle.putString(LTPushConstant.SOLLAFEN_LaunchClassName_KEY, launchName);
        AlarmIntent.putExtra(LTPushConstant.SOLLAFEN_ExtraBundle_KEY, bundle);


        int pushidint = 0;
        try {
            pushidint = Integer.parseInt(ltPushLocalData.getPushId());
        } catch (NumberFormatException e) {
            pushidint = ltPushLocalData.getPushId().hashCode();
        }

        PendingIntent mPendingIntent;
        // The PendingIntent request code is the parsed pushId (the hash of a pushId that is not a
        // decimal int), so scheduling again with the same pushId replaces the earlier alarm and its
        // extras, and delePush can rebuild a matching PendingIntent to cancel it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
            // there; older versions take FLAG_UPDATE_CURRENT alone.
            mPendingIntent  = PendingIntent.getBroadcast(mActivity, pushidint,
                    AlarmIntent,PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            mPendingIntent  = PendingIntent.getBroadcast(mActivity, pushidint,
                    AlarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // RTC_WAKEUP reads getBroadcastTime() as wall-clock milliseconds since the epoch and wakes
        // the device then; a time already past fires at once. The record is saved afterwards so
        // the remove methods can find and cancel it later.
        mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, ltPushLocalData.getBroadcastTime(), mPendingIntent);  // 触发服务的起始时间
        //保存推送
        LTPushLocalSql.getInstance().savePushData(mActivity, ltPushLocalData);
        Logs.i("LTPush", " localPushMessage end");
    }

    /**
     * 移除指定一条推送
     * @param pushID
     */
    public void RemoveLocalNotification(String pushID){
        // Only dismisses a notification already shown; the alarm and the saved record are left
        // alone, unlike removeLocalPush.
        Logs.fi("LTPush" , " RemoveLocalNotification pushID:" + pushID);
        // Does nothing when the data collector has no activity or the pushId is empty.
        if (SollaFenDataCollector.getInstance().getmActivity() != null && !LTSDKUtils.isEmpty(pushID)) {
            NotificationManager nManager = (NotificationManager) SollaFenDataCollector.getInstance().getmActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
            int NotificatioID = 0;
            // The pushId is used directly as the notification id; a pushId that is not a decimal
            // int takes the notification id of its saved record.
            try {
                NotificatioID = Integer.parseInt(pushID);
            } catch (NumberFormatException e) {
                NotificatioID = (int) LTPushLocalSql.getInstance().getLTPushLocal(SollaFenDataCollector.getInstance().getmActivity(), pushID).getNotificationId();
            }
            // cancel(int) uses a null tag, so it removes only a notification posted with this id
            // and no tag.
            nManager.cancel(NotificatioID);
        }
    }


    /**
     * 清楚掉所有通知栏的消息
     */
    public void ClearAllNotification(){
        Logs.fi("LTPush" , " ClearAllNotification ");
        if (SollaFenDataCollector.getInstance().getmActivity() != null){
            NotificationManager nManager = (NotificationManager) SollaFenDataCollector.getInstance().getmActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
            // Removes every notification this app has posted, including those from remote
            // channels, but pending alarms still fire later.
            nManager.cancelAll();
        }
    }

    /**
     * 根据 id 移除本地推送
     *
     * @param pushID
     */
    @Override
    public void removeLocalPush(String pushID) {
        Logs.i("LTPush" , " removeLocalPush pushID: " +  pushID);
        // After the channels, the saved record is looked up and passed to delePush, which cancels
        // its alarm and deletes it from the store.
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.removeLocalPush(pushID);
        }

        // If nothing is stored for pushID, pushData is an empty record with no pushId, which
        // delePush skips.
        LTPushLocalData pushData = LTPushLocalSql.getInstance().getLTPushLocal(mActivity,pushID);
        Logs.i("LTPush" , " removeLocalPush pushData: " +  pushData.toString());
        delePush(pushData);

    }

    /**
     * 移除所有本地推送
     */
    @Override
    public void removeAllLocalPush() {
        for (LTPushChannelsInterface channel:mPushChannels) {
            channel.removeAllLocalPush();
        }

        // Only alarms that have a saved record are reached; each one goes through the same
        // cancel-and-delete path as removeLocalPush.
        ArrayList<LTPushLocalData> pushList = LTPushLocalSql.getInstance().getLTPushLocalAllList(mActivity);
        for (LTPushLocalData data: pushList) {
            delePush(data);
        }
    }

    /**
     * 注册本地推送广播
     */
    private void registerLocalPushReceiver() {
        // 本地自定义广播推送
        IntentFilter Alarmfilter = new IntentFilter();
        // Must match the action of the Intent built in addLocalNotification and delePush, or the
        // alarm broadcasts would not reach this receiver.
        Alarmfilter.addAction(LTPushConstant.Notice_Broadcast + mActivity.getPackageName());
        mAlarm_BroadcastReceiver = new SollaFen_Push_Alarm_BroadcastReceiver();
        registerAppReceiver(mAlarm_BroadcastReceiver, Alarmfilter);

        // 点击通知栏 触发广播
        IntentFilter notificationClickFilter = new IntentFilter();
        // Gets its own receiver; the Intent that uses this click action is not built in this
        // class.
        notificationClickFilter.addAction(LTPushConstant.Notice_Broadcast_Click + mActivity.getPackageName());
        mNotificationClickReceiver = new SollaFen_Push_NotificationClickReceiver();
        registerAppReceiver(mNotificationClickReceiver, notificationClickFilter);
    }

    /**
     * 注册仅接收本应用广播的接收器
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a receiver for non-system broadcasts can declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, which includes the alarm
        // PendingIntents created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销推送本地广播
     */
    private void unregisterLocalPushReceiver() {
        // Each field is cleared after unregistering, so a second call skips it instead of
        // throwing.
        if (mActivity != null) {
            if (mAlarm_BroadcastReceiver != null) {
                mActivity.unregisterReceiver(mAlarm_BroadcastReceiver);
                mAlarm_BroadcastReceiver = null;
            }

            //手动 注销 local 广播
            if (mNotificationClickReceiver != null) {
                mActivity.unregisterReceiver(mNotificationClickReceiver);
                mNotificationClickReceiver = null;
            }
        }
    }

    /**
     * 本地推送 移除一条
     * @param data
     */
    private void delePush(LTPushLocalData data) {
        Logs.i("LTPush" , " delePush data: " +  data.getPushId());
        if (data.getPushId() == null) {
            return;
        }

        // Uses mActivity, so this is only valid after Init.
        AlarmManager am = (AlarmManager) mActivity.getSystemService(mActivity.ALARM_SERVICE);
        Intent AlarmIntent = new Intent(LTPushConstant.Notice_Broadcast + mActivity.getPackageName());
        //获取当前游戏 所在的界面
        String launchName = "";
        if (SollaFenDataCollector.getInstance().getmActivity() != null) {
            launchName = SollaFenDataCollector.getInstance().getmActivity().getLocalClassName();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(LTPushConstant.SOLLAFEN_LocalPushData_KEY, data);
        bundle.putString(LTPushConstant.SOLLAFEN_LaunchClassName_KEY, launchName);
        AlarmIntent.putExtra(LTPushConstant.SOLLAFEN_ExtraBundle_KEY, bundle);

        // Must map the pushId to a request code exactly as addLocalNotification does, for example
        // "42" to 42 and any other text to its String.hashCode; otherwise the rebuilt
        // PendingIntent matches nothing.
        int pushidint = 0;
        try {
            pushidint = Integer.parseInt(data.getPushId());
        } catch (NumberFormatException e) {
            pushidint = data.getPushId().hashCode();
        }


        PendingIntent  mPendingIntent;
        // Cancelling only works if this PendingIntent matches the one made in
        // addLocalNotification. Matching uses the action and request code, not the extras, so the
        // rebuilt bundle only needs the same action string, the same pushId and the same flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPendingIntent  = PendingIntent.getBroadcast(mActivity, pushidint,
                    AlarmIntent,PendingIntent.FLAG_MUTABLE);
        }else {
            mPendingIntent  = PendingIntent.getBroadcast(mActivity, pushidint,
                    AlarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Without FLAG_NO_CREATE, getBroadcast returns a PendingIntent even when no matching one
        // exists, so for any non-null pushId the cancel and the store deletion both run.
        if (mPendingIntent != null) {
            am.cancel(mPendingIntent); // 取消指定的pendingIntent任务
            //本地缓存 删掉
            LTPushLocalSql.getInstance().delete(mActivity, data.getPushId());
            Logs.i("LTPush", " pushID:" + data.getPushId() + " 移除 成功");

        } else {
            Logs.i("LTPush", " pushID:" + data.getPushId() + " 移除 失败");
        }
    }


    /**
     * 用于本地推送随机生成id
     *
     * @return
     */
    public static int RandomNotificationId() {
        // A new Random is made on each call; the result is the default notification id, and its
        // decimal string is the default pushId.
        Random random = new Random();
        return Math.abs(random.nextInt());
    }


}
