/*
 * Chooses the login path from the first entry of the locally stored user list. An empty list
 * starts a new tourist login. A stored user whose login flag is 0 is signed in automatically by
 * tourist, access-token or account-name login. Any other flag opens the account-switch web page.
 * Only the web-page path uses the context argument; all other paths use the activity held by
 * SollaFenDataCollector.
 */
package com.zenmelin.android.channels.OverseaGlobal.account;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLogin;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.List;

public class SollaFen_OverseaGlobal_LTAccount {
    public static void Login(Context context) {
        List<LTUserInfo> mUserList = LTUserInfoDatabase.getUserInfoList(SollaFenDataCollector.getInstance().getmActivity(), false, false);
        Logs.i("SollaFenSDKLog", " mUserList.size = " + mUserList.size());

        if (mUserList.size() > 0) {
            // Only the first stored user is considered; getUserInfoList decides the order.
            LTUserInfo mUserInfo = mUserList.get(0);
            Logs.i("SollaFenSDKLog", " mUserList.getUserLoginFlag = " + mUserInfo.getUserLoginFlag());
            if (mUserInfo.getUserLoginFlag() == 0) {
                LTAccountLogin mAccount_Login = new LTAccountLogin(SollaFenDataCollector.getInstance().getmActivity());

                // Login type 0 marks the automatic paths below; 1 marks the web-page path.
                SollaFenDataCollector.getInstance().setCurrentUserLoginType(0);
                // User type 1 is checked before the login-type prefixes, so a tourist never takes
                // the token path.
                if (mUserInfo.getUserType() == 1) {
                    //游客登录自动登录
                    SollaFenDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_start","自动登录开始","自动登录","自动登录","UserType 游客登录");
                    mAccount_Login.Login_TouristAuth(mUserInfo.getUserID());
                } else if (mUserInfo.getUserLoginType().startsWith("accessToken")
                        || mUserInfo.getUserLoginType().startsWith("thirdHidden")
                        || mUserInfo.getUserLoginType().startsWith("phoneVerifyCodeLogin")
                        || mUserInfo.getUserLoginType().startsWith("phoneVerifyCodeRegister")
                        ||mUserInfo.getUserLoginType().startsWith("QRLogin")) {
                    //Access token 登录 自动登录
                    mUserInfo.setUserLoginType("accessTokenLogin");
                    // The login type was rewritten just above, so this event always reports
                    // "accessTokenLogin". For example, a saved "thirdHiddenGoogle" matches the
                    // "thirdHidden" prefix and is reported as "accessTokenLogin".
                    SollaFenDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_start","自动登录开始","自动登录","自动登录","UserLoginType TokenLogin:"+mUserInfo.getUserLoginType()+" name:"+mUserInfo.getUserName());
                    mAccount_Login.Login_AutoLogin_accessToken(mUserInfo.getUserName(), mUserInfo.getUserPwd(), mUserInfo);

                } else {
                    // This initial value is replaced in every branch below: phone or email selects
                    // that field, and any other type keeps the user name.
                    String accountName = mUserInfo.getUserName();

                    if (mUserInfo.getCurrentUserType().equals("phone")) {
                        accountName = mUserInfo.getUserPhone();
                    } else if (mUserInfo.getCurrentUserType().equals("email")) {
                        accountName = mUserInfo.getUserEmail();
                    } else {
                        accountName = mUserInfo.getUserName();
                    }
                    SollaFenDataCollector.getInstance().SendSDKCustomPoint("sdkclient_autologin_start","自动登录开始","自动登录","自动登录","CurrentUserType accountNameLogin:"+mUserInfo.getCurrentUserType()+" name:"+accountName);
                    //正常账号登录 自动登录
                    mAccount_Login.Login_AutoLogin(accountName, mUserInfo.getUserPwd(), mUserInfo);
                }

            } else {
                SollaFenDataCollector.getInstance().setCurrentUserLoginType(1);
                LTAccountLoginWebview.getInstance(context).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl());
            }
        } else {
            // With no stored user, the official-login flag is cleared before a new tourist login
            // starts.
            SollaFenDataCollector.getInstance().setZenmeLinOfficialLogin(false);
            LTAccountLogin mLTAccountLogin = new LTAccountLogin(SollaFenDataCollector.getInstance().getmActivity());
            mLTAccountLogin.Login_Tourist();
        }
    }
}
