/*
 * Handles a tap on a local notification: on builds below Android 12 the broadcast PendingIntent
 * from SollaFen_Push_FireBaseNotifiCation is aimed at this receiver. It checks the
 * package-specific click action, then uses isAppAlive and the current activity held by
 * SollaFenDataCollector to choose a path. With no live task or no recorded activity it starts the
 * app's launcher intent; otherwise it brings that activity's class to the front. Either way it
 * then sends an explicit broadcast to LTPushBaseWakedResultReceiver.
 */
package com.zenmelin.android.channels.Push.LocalService;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.List;

//处理通知点击：启动或切回应用，并通知唤醒结果接收器
public class SollaFen_Push_NotificationClickReceiver  extends BroadcastReceiver {
    /**
     * A prefix only: the package name is appended here and in getStartAppIntent, and the two must
     * stay the same for taps to be accepted.
     */
    public static final String ClickReceiverAction = "sollafen.pushserver.noticeClick.";
    public static final String WakedResultReceiverAction = "com.longtupush.android.intent.WakedReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if(context==null||intent==null) return;
        String Action = intent.getAction();
        Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver onReceive Action = " + Action);
        if(!LTSDKUtils.isEmpty(Action)&&Action.equals(ClickReceiverAction+context.getPackageName()))
        {
            // Only zero versus non-zero matters below; the value 1 or 2 is just logged.
            int isAppRuning =isAppAlive(context, context.getPackageName());
            Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver isAppRuning = " + isAppRuning);
            String LaunchClassName = null;
            if(SollaFenDataCollector.getInstance().getmActivity()!=null) {
                LaunchClassName = SollaFenDataCollector.getInstance().getmActivity().getClass().getName();
            }
            // getLong gives 0 when the extra is absent; the id is only logged here.
            long notificaiton = intent.getExtras().getLong("sollafenNotifiCationID");
            Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver LaunchClassName = " + LaunchClassName + " notificaiton = " + notificaiton);
            // A cold start is taken when no recent task belongs to this package (0), or when no
            // current activity is recorded, because there is then no class to return to.
            if(isAppRuning==0||LTSDKUtils.isEmpty(LaunchClassName)){
                Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver 不存在 ");
                Intent launchIntent = null;
                launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver launchIntent = " + launchIntent);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
            }else{
                Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver 存活着 ");
                Intent launchIntent = null;
                try {
                    // The class is resolved by the current activity's full class name.
                    launchIntent = new Intent(context, Class.forName(LaunchClassName));
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // SINGLE_TOP lets an instance already on top of its task receive the intent
                    // through onNewIntent rather than being stacked again.
                    launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver launchIntent  = " +launchIntent);
                // Reached when the class could not be loaded, so the tap still opens the app
                // through its launcher entry.
                if(launchIntent==null){
                    launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                Logs.fi("LTPush", "SollaFen_Push_NotificationClickReceiver launchIntent = " +launchIntent);
                context.startActivity(launchIntent);
            }
            // Sent on both paths, after the activity start has been requested.
            sendStartBroadcast(context,intent);
        }
    }


    /**
     * The target is named by a class-name string with an explicit ComponentName, so the broadcast
     * goes straight to that receiver, and the package name is added as a category.
     */
    private void sendStartBroadcast(Context con,Intent intent) {
        ComponentName componentName = new ComponentName(con,"com.zenmelin.android.channels.Push.Receiver.LTPushBaseWakedResultReceiver");
        Intent sendintent = new Intent();
        sendintent.setAction(WakedResultReceiverAction);
        sendintent.addCategory(con.getPackageName());
        sendintent.setComponent(componentName);
        con.sendBroadcast(sendintent);
    }


    /**
     * Looks at up to 20 running tasks. It returns 1 when the first task's top activity is in
     * packageName, 2 when a later one is, and 0 when none is; for example, with tasks [another
     * app, this app] the result is 2.
     */
    public int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> listInfos = activityManager.getRunningTasks(20);
        if(!listInfos.isEmpty() && listInfos.get(0).topActivity.getPackageName().equals( packageName )){
            return 1;
        }
        for (ActivityManager.RunningTaskInfo info : listInfos) {
            if (info.topActivity.getPackageName().equals( packageName )) {
                return 2;
            }
        }
        return 0;
    }
}
