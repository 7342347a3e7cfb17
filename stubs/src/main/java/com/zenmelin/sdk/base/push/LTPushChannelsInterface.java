// Stand-in for the host SDK's push channel base: the push base (LTPushBaseManage) and each push
// channel (Firebase) extend it; the host hands it the activity, its lifecycle and the game's calls.
package com.zenmelin.sdk.base.push;

import android.app.Activity;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;

import java.util.Set;

public abstract class LTPushChannelsInterface {
    public abstract void Init(Activity activity);

    public abstract void Destroyed();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void setPushListener(SollaFenSDKPushListener listener);

    public abstract void getPushToken();

    public abstract void setPushTime(Set<Integer> days, int fromHour, int toHour);

    public abstract void setSilenceTime(int fromHour, int fromMinute, int toHour, int toMinute);

    public abstract void addLocalNotification(LTPushLocalData data);

    public abstract void RemoveLocalNotification(String pushID);

    public abstract void ClearAllNotification();

    public abstract void removeLocalPush(String pushID);

    public abstract void removeAllLocalPush();
}
