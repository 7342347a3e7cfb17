// Stand-in for the host SDK's third-party login verify: start sends the platform id and the sign-in's
// login data to the user centre (service palm.platform.ucenter.ThirdUserLoginServer); -2 when there
// is no user-centre URL. A channel's subclass reads the answer in its Response.
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SollaFenLoginVerify extends LTNetBase {
    private static final String SERVICE = "palm.platform.ucenter.ThirdUserLoginServer";

    public interface OnCompleteListener {
        void onComplete_Success(String user_token, String userinfo);

        void onComplete_Fail(int code, String message);
    }

    protected OnCompleteListener mOnCompleteListener;
    protected String mUserPlatformId;

    public SollaFenLoginVerify(Context context, String userPlatformId, OnCompleteListener listener) {
        super(context);
        mUserPlatformId = userPlatformId;
        mOnCompleteListener = listener;
    }

    public void start(HashMap<String, String> logindata) {
        String url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        if (LTSDKUtils.isEmpty(url)) {
            SollaFenDataCollector.isExecuteLogin = false;
            mOnCompleteListener.onComplete_Fail(-2, LTRhelperUtil.getString(mContext, "sollafen_net_usercenterurl_error"));
            return;
        }
        JSONObject req = new JSONObject();
        try {
            JSONObject sdkParams = new JSONObject();
            for (Map.Entry<String, String> e : logindata.entrySet()) {
                sdkParams.put(e.getKey(), e.getValue());
            }
            req.put("service", SERVICE);
            req.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
            req.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
            req.put("userPlatformId", mUserPlatformId);
            req.put("sdkParams", sdkParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("SollaFenSDKLog", " SollaFenLoginVerify start " + req);
        startTask(url, req.toString());
    }
}
