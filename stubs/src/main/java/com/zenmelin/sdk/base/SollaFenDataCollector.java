// Stand-in for the host SDK's data collector: the one place where the host keeps the game's
// activity and application, the current user, the net-init, charge, role, game and local init data,
// and where plug-ins read the game's assets/ltgame.cfg.
package com.zenmelin.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTGameInfo;
import com.zenmelin.sdk.base.bean.LTLocalInitData;
import com.zenmelin.sdk.base.bean.LTNetInitData;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class SollaFenDataCollector {

    /** Set while a login runs; the login verify clears it when the login ends. */
    public static boolean isExecuteLogin = false;

    private static SollaFenDataCollector mInstance;

    private Activity mActivity;
    private Application mApplication;
    private LTUserInfo mUserInfo = new LTUserInfo();
    private LTNetInitData mNetInitData = new LTNetInitData();
    private LTChargeInfo mChargeInfo = new LTChargeInfo();
    private LTRoleInfo mRoleInfo = new LTRoleInfo();
    private LTGameInfo mGameInfo = new LTGameInfo();
    private LTLocalInitData mLocalInitData = new LTLocalInitData();
    private String mPcode = "";
    private HashMap<String, String> mNetHeader = new HashMap<>();
    private HashMap<String, String> mMapPhoneInfo = new HashMap<>();
    private Locale mUserLocale;
    private boolean mZenmeLinOfficialLogin;
    private int mCurrentUserLoginType;

    public static synchronized SollaFenDataCollector getInstance() {
        if (mInstance == null) {
            mInstance = new SollaFenDataCollector();
        }
        return mInstance;
    }

    public Activity getmActivity() { return mActivity; }
    public void setmActivity(Activity activity) { mActivity = activity; }
    public Application getApplication() { return mApplication; }
    public void setApplication(Application application) { mApplication = application; }
    public LTUserInfo getUserInfo() { return mUserInfo; }
    public void setUserInfo(LTUserInfo userInfo) { mUserInfo = userInfo; }
    public LTNetInitData getNetInitData() { return mNetInitData; }
    public LTChargeInfo getChargeInfo() { return mChargeInfo; }
    public void setChargeInfo(LTChargeInfo chargeInfo) { mChargeInfo = chargeInfo; }
    public LTRoleInfo getRoleInfo() { return mRoleInfo; }
    public LTGameInfo getGameInfo() { return mGameInfo; }
    public LTLocalInitData getLocalInitData() { return mLocalInitData; }
    public String getPcode() { return mPcode; }
    /** Headers that every server request carries; the host puts them here. */
    public HashMap<String, String> getNetHeader() { return mNetHeader; }
    /** The device's info by key (p_info_mac, p_info_phonenum ...); the host puts it here. */
    public HashMap<String, String> getMapPhoneInfo() { return mMapPhoneInfo; }
    public Locale getmUserLocale() { return mUserLocale; }
    public void setmUserLocale(Locale locale) { mUserLocale = locale; }
    public void setZenmeLinOfficialLogin(boolean officialLogin) { mZenmeLinOfficialLogin = officialLogin; }
    /** 0: the saved user's automatic login, 1: the user chose the account in the login page (kept for the host's own use). */
    public void setCurrentUserLoginType(int loginType) { mCurrentUserLoginType = loginType; }

    /**
     * The value of key in the game's assets/ltgame.cfg (key=value lines, UTF-8), read through the
     * activity or, before there is one, the application; def when the file or key is missing.
     */
    public String getPropCfgKeyValue(String key, String def) {
        Context context = mActivity != null ? mActivity : mApplication;
        if (context == null) {
            return def;
        }
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("ltgame.cfg")) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", "getPropCfgKeyValue no ltgame.cfg: " + e.getMessage());
            return def;
        }
        String value = props.getProperty(key);
        return value == null ? def : value.trim();
    }

    /** Sends one SDK custom point to the game-info log, in the form the plug-ins send theirs. */
    public void SendSDKCustomPoint(String actId, String actName, String actType, String actTypeName, String detail) {
        HashMap<String, Object> logValue = new HashMap<>();
        logValue.put("actId", actId);
        logValue.put("actName", actName);
        logValue.put("actType", actType);
        logValue.put("actTypeName", actTypeName);
        logValue.put("detail", detail);
        SollaFenSDK.getInstance(mActivity).SollaFenSDKSendGameInfoLog("2990", "sdk-custom-debug", logValue);
    }
}
