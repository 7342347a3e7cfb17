// Stand-in for the host SDK's account logins: tourist, tourist-auth (a saved tourist by its id),
// access-token and account-name logins, each posted to the user centre (service
// palm.platform.ucenter.UserLoginServer with its loginType); a user it accepts becomes the current
// user, is saved and is reported as LoginSuccess, anything else as LoginFail.
package com.zenmelin.sdk.base.account.ui;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LTAccountLogin extends LTNetBase {
    private static final String SERVICE = "palm.platform.ucenter.UserLoginServer";

    private LTUserInfo mUser;
    private String mLoginType;

    public LTAccountLogin(Context context) {
        super(context);
    }

    /** A new tourist account. */
    public void Login_Tourist() {
        login("touristLogin", new LTUserInfo(), new JSONObject());
    }

    /** The saved tourist, by its user id. */
    public void Login_TouristAuth(String userId) {
        login("touristAuthLogin", new LTUserInfo(), put(new JSONObject(), "userId", userId));
    }

    /** A saved user by its access token. */
    public void Login_AutoLogin_accessToken(String userName, String accessToken, LTUserInfo user) {
        login("accessTokenLogin", user, put(put(put(new JSONObject(), "userId", user.getUserID()), "userName", userName), "accessToken", accessToken));
    }

    /** A saved user by its account name (phone, email or name) and password. */
    public void Login_AutoLogin(String accountName, String pwd, LTUserInfo user) {
        login("accountNameLogin", user, put(put(put(new JSONObject(), "accountName", accountName), "userPwd", pwd), "currentUserType", user.getCurrentUserType()));
    }

    private void login(String loginType, LTUserInfo user, JSONObject req) {
        mLoginType = loginType;
        mUser = user;
        String url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        if (LTSDKUtils.isEmpty(url)) {
            fail(-2, LTRhelperUtil.getString(mContext, "sollafen_net_usercenterurl_error"));
            return;
        }
        put(req, "service", SERVICE);
        put(req, "loginType", loginType);
        put(req, "sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
        put(req, "activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
        Logs.i("SollaFenSDKLog", " LTAccountLogin " + req);
        startTask(url, req.toString());
    }

    @Override
    protected boolean Response(String data) {
        if (LTSDKUtils.isEmpty(data)) {
            fail(-1, LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail"));
            return false;
        }
        try {
            JSONObject json = new JSONObject(data);
            if (!"1".equals(json.optString("status"))) {
                fail(13, json.optString("errorDesc"));
                return false;
            }
            mUser.praseToBaseInfo_Server(json);
            mUser.setUserIsLTUser(1);
            if (LTSDKUtils.isEmpty(mUser.getUserLoginType())) {
                mUser.setUserLoginType(mLoginType);
            }
            SollaFenDataCollector.getInstance().setUserInfo(mUser);
            LTUserInfoDatabase.save(mContext, mUser);
            SollaFenDataCollector.isExecuteLogin = false;
            LTLoading.stop_Loading();
            SollaFenUnionCallBack.LoginSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), data);
            return true;
        } catch (JSONException e) {
            fail(13, data);
            return false;
        }
    }

    private void fail(int code, String message) {
        SollaFenDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        SollaFenUnionCallBack.LoginFail(code, message);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
