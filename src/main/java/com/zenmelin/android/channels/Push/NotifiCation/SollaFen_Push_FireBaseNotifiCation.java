/*
 * Builds and posts one local notification. showNotificationBean unpacks an LTPushLocalData and
 * fixes public visibility, all defaults and default priority, then calls showNotification_ex. That
 * method picks the small icon, falls back to the app label for an empty title and draws the app
 * icon as the large icon. On Android 8.0 and later it first creates a channel and uses
 * Notification.Builder; otherwise it uses NotificationCompat.Builder. The tap target depends on
 * the SDK level: an activity PendingIntent on Android 12 and later, and a broadcast to
 * SollaFen_Push_NotificationClickReceiver below that. The static mIntent and mPendingIntent are
 * overwritten on each call and shared by every instance.
 */
package com.zenmelin.android.channels.Push.NotifiCation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenmelin.android.channels.Push.LocalService.SollaFen_Push_NotificationClickReceiver;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class SollaFen_Push_FireBaseNotifiCation {
    private final String TAG_MSG ="SollaFen_Push_FireBaseNotifiCation >> ";
    private final String TAG = "LTPush";

    private Context mContext;
    private static PendingIntent mPendingIntent;
    private static Intent mIntent;

    public SollaFen_Push_FireBaseNotifiCation(Context context){
        this.mContext = context;
    }

    /**
     * notifyid comes in separately from the data; the alarm receiver passes the data's own
     * notification id.
     */
    public void showNotificationBean(long notifyid,LTPushLocalData mPushLocalData){
        showNotification_ex(notifyid,mPushLocalData.getPushId(),
                mPushLocalData.getTitle(),mPushLocalData.getContent(),
                mPushLocalData.getSubtext(),mPushLocalData.getTicker(),
                mPushLocalData.isAutocancel(),mPushLocalData.isOnlyalertonce(),
                NotificationCompat.VISIBILITY_PUBLIC,Notification.DEFAULT_ALL,NotificationCompat.PRIORITY_DEFAULT,
                mPushLocalData.getCommand(),mPushLocalData.getCommandContent(),
                mPushLocalData.getPushChannelID(),mPushLocalData.getPushChannelName());
    }
    public void showNotification_ex(long notifyid,String msgid,String title,String msg, String SubText,
                                    String Ticker, boolean AutoCancel, boolean OnlyAlertOnce,int Visibility, int Defaults, int Priority, String Command, String CommandContent,String PushChannelID,String PushChannelName) {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo info = null;
        try {
            // The ApplicationInfo is kept so the app icon can be loaded below as the large icon.
            info = pm.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The small icon starts as the drawable with this fixed name. Manifest meta-data can
        // override it, but only with a name that resolves to an id greater than 0. A name that
        // resolves to 0 keeps the default.
        int SmallIcon = LTRhelperUtil.getDrawableResIDByName(mContext,"sollafen_push_base_notification_smallicon");
        try {
            String SmallIconName = (String)LTSDKUtils.getApplicationInfoMetaData(mContext,"sollafen_push_base_smallicon_name","");
            if(!LTSDKUtils.isEmpty(SmallIconName)){
                int SmallIconid = LTRhelperUtil.getDrawableResIDByName(mContext,SmallIconName);
                if (SmallIconid >0)
                    SmallIcon =SmallIconid;
            }
        }catch (Exception e){}

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Logs.i(TAG, "showNotification_ex sdk version=" + Build.VERSION.SDK_INT + "  Priority =   " + Priority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 在 Android 8.0 及以上版本，通知必须有用户可见的名称和重要性级别
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String channelId="sollafen_LocalPush_google";
            String channelName="Local_Message";
            // An empty or null channel id or name from the data keeps the built-in default, so
            // every notification without its own channel shares one channel.
            if(!LTSDKUtils.isEmpty(PushChannelID)){
                channelId=PushChannelID;
            }
            if(!LTSDKUtils.isEmpty(PushChannelName)){
                channelName=PushChannelName;
            }
            // Calling this with an id that already exists does not create a second channel.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(mChannel);
            Notification.Builder notification = new Notification.Builder(mContext, channelId);
            notification.setSmallIcon(SmallIcon);
            // A null or empty title is replaced by the application label from getAppName.
            if (title != null && !title.equals("")) {
                notification.setContentTitle(title);
            } else {
                notification.setContentTitle(getAppName(mContext));
            }
            notification.setContentText(msg);
            if (SubText != null) notification.setSubText(SubText);
            if (Ticker != null) notification.setTicker(Ticker);
            notification.setWhen(System.currentTimeMillis());
            // On Android 8.0 and later the channel's importance, not this priority, decides how
            // intrusive the notification is.
            notification.setPriority(Priority);
            notification.setAutoCancel(AutoCancel);
            notification.setOnlyAlertOnce(OnlyAlertOnce);
            notification.setLargeIcon(drawableToBitmap(info.loadIcon(pm)));
            notification.setVisibility(Visibility);
            notification.setDefaults(Defaults);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                mIntent=getStartAppActivityIntent(notifyid,CommandContent);
                // Request code 0 with fixed intent contents means all these notifications share
                // one PendingIntent.
                mPendingIntent = PendingIntent.getActivity(mContext, 0, mIntent,PendingIntent.FLAG_IMMUTABLE);
            }else{
                mIntent = getStartAppIntent(notifyid,CommandContent);
                // The notification id is the request code, so each notification keeps its own
                // PendingIntent and a tap reports that notification's id.
                mPendingIntent = PendingIntent.getBroadcast(mContext, (int) notifyid, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notification.setContentIntent(mPendingIntent);
            // The same channel id the builder was created with.
            notification.setChannelId(channelId);
            Logs.i(TAG, "showNotification_ex PushNotificationid PushNotificationid=" + notifyid);
            // The long id is cast to int, so high bits are dropped; for example, 4294967297L posts
            // as id 1 and would replace a notification with id 1.
            manager.notify((int) notifyid, notification.build());
        } else {
            // Below Android 8.0 there are no channels, so the compat builder is created without a
            // channel id.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext);
            notification.setSmallIcon(SmallIcon);
            if (title != null && !title.equals("")) {
                notification.setContentTitle(title);
            } else {
                notification.setContentTitle(getAppName(mContext));
            }
            notification.setContentText(msg);
            if (SubText != null) notification.setSubText(SubText);
            if (Ticker != null) notification.setTicker(Ticker);
            notification.setWhen(System.currentTimeMillis());
            notification.setPriority(Priority);
            notification.setAutoCancel(AutoCancel);
            notification.setOnlyAlertOnce(OnlyAlertOnce);
            notification.setLargeIcon(drawableToBitmap(info.loadIcon(pm)));
            notification.setVisibility(Visibility);
            notification.setDefaults(Defaults);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                mIntent=getStartAppActivityIntent(notifyid,CommandContent);
                mPendingIntent = PendingIntent.getActivity(mContext, 0, mIntent,PendingIntent.FLAG_IMMUTABLE);
            } else{
                mIntent = getStartAppIntent(notifyid,CommandContent);
                mPendingIntent = PendingIntent.getBroadcast(mContext, (int) notifyid, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notification.setContentIntent(mPendingIntent);
            Logs.i(TAG, "showNotification_ex PushNotificationid else PushNotificationid=" + notifyid);
            manager.notify((int) notifyid, notification.build());
        }
    }

    /**
     * Builds an explicit broadcast to the click receiver, with the package-specific action it
     * checks. The notification id is stored as a long under "sollafenNotifiCationID", which the
     * receiver reads back with getLong.
     */
    private Intent getStartAppIntent(long notifyid,String CommandContent){
        Intent broadcastIntent = new Intent(mContext, SollaFen_Push_NotificationClickReceiver.class);
        broadcastIntent.setAction(SollaFen_Push_NotificationClickReceiver.ClickReceiverAction+mContext.getPackageName());
        broadcastIntent.putExtra("sollafenNotifiCationID",notifyid);
        broadcastIntent.putExtra("sollafenLaunchName", CommandContent);
        return broadcastIntent;
    }

    /**
     * Targets the class of the activity currently held by SollaFenDataCollector, so a tap returns
     * to that screen instead of restarting the app.
     */
    private Intent getStartAppActivityIntent(long notifyid,String CommandContent){
        Intent launchIntent = null;
        String LaunchClassName = null;
        if(SollaFenDataCollector.getInstance().getmActivity()!=null) {
            LaunchClassName = SollaFenDataCollector.getInstance().getmActivity().getClass().getName();
        }
        try {
            // A null LaunchClassName or a failed load leaves launchIntent null, and the app's
            // launcher intent is used instead.
            launchIntent = new Intent(mContext, Class.forName(LaunchClassName));
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The fallback flags reset the task only if needed, which resumes an existing task from
        // its launcher entry.
        if (launchIntent == null) {
            launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return launchIntent;
    }
    /**
     * Renders the drawable at its intrinsic size. An opaque drawable uses RGB_565 at 2 bytes per
     * pixel, and any other uses ARGB_8888 at 4. A 192x192 opaque icon therefore takes 73,728 bytes
     * instead of 147,456.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 得到应用程序的名称
     */
    public static String getAppName(Context con) {
        // Stays null when the label lookup throws; the caller passes the result straight to
        // setContentTitle.
        String appName = null;
        String packageName = con.getPackageName();
        try {
            ApplicationInfo packageinfo = con.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appName = con.getPackageManager().getApplicationLabel(packageinfo).toString();
        } catch (Exception e) { e.printStackTrace(); }
        return appName;
    }
}
