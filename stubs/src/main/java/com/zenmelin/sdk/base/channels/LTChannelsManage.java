// Stand-in for the host SDK's channel manager: loads the channel that the game packages (named by
// com.zenmelin.android.channels.Info.SollaFen_Channels_Info) and hands the game's calls to it.
package com.zenmelin.sdk.base.channels;

import android.content.Intent;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

public class LTChannelsManage {
    private static final String Info_ClassName = "com.zenmelin.android.channels.Info.SollaFen_Channels_Info";

    private static LTChannelsManage instance;
    private LTChannelsBaseInterface mChannel;

    public static synchronized LTChannelsManage getInstance() {
        if (instance == null) {
            instance = new LTChannelsManage();
        }
        return instance;
    }

    /**
     * Loads the channel named by the Info class's getPackageName() + "." + getClassName() and keeps
     * it; null when either class is not packaged.
     */
    public LTChannelsBaseInterface loadChannel() {
        try {
            Class<?> infoClass = Class.forName(Info_ClassName);
            Object info = infoClass.getDeclaredConstructor().newInstance();
            String className = infoClass.getMethod("getPackageName").invoke(info) + "." + infoClass.getMethod("getClassName").invoke(info);
            Logs.i("SollaFenSDKLog", " LTChannelsManage loadChannel " + className);
            mChannel = (LTChannelsBaseInterface) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " LTChannelsManage loadChannel failed: " + e);
            mChannel = null;
        }
        return mChannel;
    }

    public void Init() { if (mChannel != null) mChannel.Init(); }
    public boolean Login() { return mChannel != null && mChannel.Login(); }
    public void SwitchAccount() { if (mChannel != null) mChannel.SwitchAccount(); }
    public void Goto_UserCenter() { if (mChannel != null) mChannel.Goto_UserCenter(); }
    public void logout() { if (mChannel != null) mChannel.logout(); }
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) { return mChannel != null && mChannel.Analysis_ChargrInfo(jsonObject); }
    public boolean Pay() { return mChannel != null && mChannel.Pay(); }
    public boolean openUserAgreement() { return mChannel != null && mChannel.openUserAgreement(); }
    public void LoginVerifySuccess() { if (mChannel != null) mChannel.LoginVerifySuccess(); }

    public String Channel_Extend(String funName, HashMap<String, Object> value, SollaFenExtendListener listener) {
        return mChannel == null ? null : mChannel.Channel_Extend(funName, value, listener);
    }

    public String Channel_Extend(String... data) {
        return mChannel == null ? null : mChannel.Channel_Extend(data);
    }

    public void onStart() { if (mChannel != null) mChannel.onStart(); }
    public void onResume() { if (mChannel != null) mChannel.onResume(); }
    public void onPause() { if (mChannel != null) mChannel.onPause(); }
    public void onStop() { if (mChannel != null) mChannel.onStop(); }
    public void onRestart() { if (mChannel != null) mChannel.onRestart(); }
    public void onConfigurationChanged(Configuration newConfig) { if (mChannel != null) mChannel.onConfigurationChanged(newConfig); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { if (mChannel != null) mChannel.onActivityResult(requestCode, resultCode, data); }
    public void Destroyed() { if (mChannel != null) mChannel.Destroyed(); }
}
