// Stand-in for the host SDK's account entry: Login, SwitchAccount and UserCenter open the account
// webview with their page (the channel's SollaFen_OverseaGlobal_LTAccountWebview where it is packaged,
// else the host's LTAccountWebview); logout drops the current user and reports LogoutSuccess.
package com.zenmelin.sdk.base.account;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;

public class LTAccount {
    private static final String Channel_Webview_ClassName = "com.zenmelin.android.channels.OverseaGlobal.account.SollaFen_OverseaGlobal_LTAccountWebview";

    public static void Login(Context context) {
        LTLoading.stop_Loading();
        LTAccountLoginWebview.getInstance(context).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getAccountLoginUrl());
    }

    public static void SwitchAccount(Context context) {
        LTAccountLoginWebview.getInstance(context).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl());
    }

    public static void UserCenter(Context context) {
        LTAccountLoginWebview.getInstance(context).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getUserCenterPageUrl());
    }

    public static void logout() {
        SollaFenDataCollector.getInstance().setUserInfo(new LTUserInfo());
        SollaFenUnionCallBack.LogoutSuccess();
    }

    /** The channel's account webview, found by name, or the host's own when it is not packaged. */
    public static LTAccountWebview createWebview(Context context) {
        try {
            return (LTAccountWebview) Class.forName(Channel_Webview_ClassName).getConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " LTAccount no channel webview: " + e);
            return new LTAccountWebview(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
