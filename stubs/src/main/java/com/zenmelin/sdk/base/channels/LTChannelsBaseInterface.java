// Stand-in for the host SDK's channel base: the channel (SollaFen_OverseaGlobal_Charging) and the
// login modules it loads (SollaFen_FBLogin_Charging, ...) extend it; LTChannelsManage hands the
// game's calls to it.
package com.zenmelin.sdk.base.channels;

import android.content.Intent;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class LTChannelsBaseInterface {
    public abstract void Init();

    public abstract void Destroyed();

    public abstract boolean Pay();

    public abstract boolean Login();

    public abstract void SwitchAccount();

    public abstract void Goto_UserCenter();

    public abstract void logout();

    public abstract boolean isUserCenterEnable();

    public abstract boolean isSwitchAccountEnable();

    public abstract boolean isLogoutEnable();

    public abstract void ShowFloatFrame();

    public abstract void CloseFloatFrame();

    public abstract boolean Analysis_ChargrInfo(JSONObject jsonObject);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /** A named call with values; the answer goes to the listener. Nothing by default. */
    public String Channel_Extend(String funName, HashMap<String, Object> value, SollaFenExtendListener listener) {
        return null;
    }

    /** A command and its arguments in one array. Nothing by default. */
    public String Channel_Extend(String... data) {
        return null;
    }

    public boolean openUserAgreement() {
        return false;
    }

    /** The host calls it once a login that the channel verified is accepted. */
    public void LoginVerifySuccess() {
    }
}
