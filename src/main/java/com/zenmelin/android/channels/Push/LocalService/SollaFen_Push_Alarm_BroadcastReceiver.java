/*
 * Turns the local-push alarm broadcast into a posted notification. The receiver accepts only the
 * action built from "sollafen.pushserver.notice." plus the app's package name. It takes the
 * LTPushLocalData parcel from the "sollafenPushExtraBundle" extra and passes it to
 * SollaFen_Push_FireBaseNotifiCation, using the data's own notification id. Runtime failures while
 * building or posting are logged and not rethrown, so the broadcast ends quietly.
 */
package com.zenmelin.android.channels.Push.LocalService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmelin.android.channels.Push.NotifiCation.SollaFen_Push_FireBaseNotifiCation;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.utils.Log.Logs;

public class SollaFen_Push_Alarm_BroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, and overwritten with the context of the most recent broadcast on each onReceive.
     */
    private static Context mContext = null;
    private static int index = 0;
    private SollaFen_Push_FireBaseNotifiCation mSollaFen_Push_FireBaseNotifiCation;
    @Override
    public void onReceive(Context context, Intent intent) {
        String Action = intent.getAction();
        mContext = context;
        Logs.fi("LTPush", "SollaFen_Push_Alarm_BroadcastReceiver onReceive Action = " + Action);
        Logs.fi("LTPush", "SollaFen_Push_Alarm_BroadcastReceiver getPackageName  = " + "sollafen.pushserver.notice." + mContext.getPackageName());
        // The action is matched per package, so two apps that share this code do not react to each
        // other's alarms; for package com.example.game the expected action is
        // "sollafen.pushserver.notice.com.example.game", and anything else is ignored.
        if(Action.equals("sollafen.pushserver.notice."+mContext.getPackageName())) {
            //处理推送本地事务
            Logs.fi("LTPush", " SollaFen_Push_Alarm_BroadcastReceiver  getExtrass() = " + intent.getExtras().toString());
            // A missing "sollafenPushExtraBundle" extra makes the next line throw, because the
            // bundle is used without a null check.
            Bundle bundle = intent.getBundleExtra("sollafenPushExtraBundle");
            bundle.getString("sollafenLaunchName");//获取启动activity名称
            // The parcel carries every notification field; without it there is nothing to show, so
            // the receiver returns below.
            LTPushLocalData mLTPushLocalData = bundle.getParcelable("sollafenLocalPushData");
            //判断空
            if(mLTPushLocalData == null)
                return;


            Logs.fi("LTPush", " SollaFen_Push_Alarm_BroadcastReceiver  pushMap = " + mLTPushLocalData.toString());

            Logs.fi("LTPush"," SollaFen_Push_Alarm_BroadcastReceiver  PushNotificationid = "+mLTPushLocalData.getNotificationId() );
            try {
                // A new notifier is made for each broadcast; the field only holds the latest one.
                mSollaFen_Push_FireBaseNotifiCation = new SollaFen_Push_FireBaseNotifiCation(mContext);
                // The data's id is the id the notification is posted under, so a later alarm with
                // the same id replaces the earlier notification instead of adding one.
                mSollaFen_Push_FireBaseNotifiCation.showNotificationBean(mLTPushLocalData.getNotificationId(), mLTPushLocalData);
            }catch (RuntimeException e){
                //不要在此处崩溃，只记录日志
                Logs.fi("LTPush", " SollaFen_Push_Alarm_BroadcastReceiver  RuntimeException = " + e.getMessage());
            }catch (Exception e){
                Logs.fi("LTPush", " SollaFen_Push_Alarm_BroadcastReceiver  Exception = " + e.getMessage());
            }//end try
        }
    }
}
