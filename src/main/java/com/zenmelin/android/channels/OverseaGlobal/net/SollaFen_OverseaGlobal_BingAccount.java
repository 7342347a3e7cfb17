/*
 * Sends a request that binds a third-party login to the current account, and applies the server's
 * reply to the shared user info. start reads the user-centre URL from SollaFenDataCollector and
 * builds the JSON body with requestData. It then hands both to startTask from LTNetBase, and the
 * raw reply comes back through Response. On status "1" the shared user info is refreshed from the
 * reply and tagged with the requested platform id and the login type "thirdHiddenLogin". Results
 * go to the OnCompleteListener given to the public constructor.
 */
package com.zenmelin.android.channels.OverseaGlobal.net;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述  绑定隐藏账号
 */
public class SollaFen_OverseaGlobal_BingAccount extends LTNetBase {

	private Context mContext;
	protected OnCompleteListener mOnCompleteListener;
	/**
	 * Both are filled from errorCode and errorDesc of the last parsed reply; reset becomes the
	 * failure code when status is not 1.
	 */
	private String reset,message;
	private LTTip mLTTip;
	/**
	 * Kept by start so Response can write it into the user info after a successful bind.
	 */
	private String mUserPlatformId;
	/**
	 * Leaves mContext and mOnCompleteListener null; only the public constructor sets them, and
	 * start and Response rely on both.
	 */
	protected SollaFen_OverseaGlobal_BingAccount(Context context) {
		super(context);
	}
	
	/**
	 * 构造
	 * @param con
	 * @param callback
	 */
	public SollaFen_OverseaGlobal_BingAccount(Context con, OnCompleteListener callback)
	{
		super(con);
		mContext = con;
		mOnCompleteListener=callback;
	}
	
	/**
	 * Reports -2 when no user-centre URL is configured and 14 when requestData yields null or
	 * empty, each with a localized message and without sending anything.
	 */
	public void start(String userPlatformId, String userType, HashMap<String, String> logindata) {

		String url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
		mUserPlatformId = userPlatformId;
		if (LTSDKUtils.isEmpty(url)) {
			String tiperror = LTRhelperUtil.getString(mContext, "sollafen_net_usercenterurl_error");
            mOnCompleteListener.onComplete_Fail(-2,tiperror);
            return;
        }
        
        String req = requestData(userPlatformId,userType,logindata);
        
        if (LTSDKUtils.isEmpty(req)) {
        	String tiperror = LTRhelperUtil.getString(mContext, "sollafen_tip_paramserror");
            mOnCompleteListener.onComplete_Fail(14,tiperror);
            return;
		} 
        startTask(url, req);
    
    }
	
	/**
	 * 请求数据
	 */
	private String requestData(String userPlatformId,String userType,HashMap<String, String> logindata) {
		String result = null;
		try {
			JSONObject cjson_params = new JSONObject();
			JSONObject cjson_sdkparams = new JSONObject();
			cjson_params.put("service", "palm.platform.ucenter.BindThirdUserServer");
			cjson_params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
			cjson_params.put("userPlatformId",userPlatformId);
			Iterator iter = logindata.keySet().iterator();  
	        while (iter.hasNext()) {  
		        String key = (String) iter.next();  
		        String val = logindata.get(key);  
		        cjson_sdkparams.put(key, val);
	        }  
			cjson_params.put("sdkParams", cjson_sdkparams);
			cjson_params.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));//激活的session
			cjson_params.put("userType", userType);//绑定那种登录类型
			cjson_params.put("originalUserId", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
			
			Logs.i("SollaFenSDKLog", " LoginCheck  cjson_params.toString() = "+cjson_params.toString());
			result = cjson_params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	protected boolean Response(String data)  {
			
		Logs.i("SollaFenSDKLog", "_BingAccount  data== " +data);
		// An empty reply is reported as code -1.
		if (LTSDKUtils.isEmpty(data)) {
			mOnCompleteListener.onComplete_Fail(-1,message);
			return false;
		}
		
		try {
			JSONObject json = new JSONObject(data);
			// getString throws when status, errorCode or errorDesc is missing, so such replies
			// land in the catch and are reported as 13.
			String status = json.getString("status");
			reset = json.getString("errorCode");
			message = json.getString("errorDesc");

			if ("1".equals(status))
			{
				SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(json);
				SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
				SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType();
				Logs.i("SollaFenSDKLog", " Response getUserInfo1 : "+SollaFenDataCollector.getInstance().getUserInfo().toString());
				// These are set after praseToBaseInfo_Server, so the platform id and login type of
				// this request win over whatever parsing stored.
				SollaFenDataCollector.getInstance().getUserInfo().setUserPlatformID(mUserPlatformId);
				SollaFenDataCollector.getInstance().getUserInfo().setUserLoginType("thirdHiddenLogin");
				Logs.i("SollaFenSDKLog", " Response getUserInfo2 : "+SollaFenDataCollector.getInstance().getUserInfo().toString());

                    //成功	
				 	mOnCompleteListener.onComplete_Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),data);
			}else 
			{
					
				// The server's errorCode is the failure code; a non-numeric code throws before
				// this call and is reported as 13 by the catch.
				mOnCompleteListener.onComplete_Fail(Integer.parseInt(reset),data);
					
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog", "BingAccount, e == "+e);
			mOnCompleteListener.onComplete_Fail(13, data);
			
		}
		

		// True for any reply that is not empty, whether the bind succeeded or failed.
		return true;
	}

	
	/**
	 * Success gets the session id from the shared init data plus the raw reply; failure gets a
	 * code plus either a message or the raw reply.
	 */
	public interface OnCompleteListener
	{
		void onComplete_Success(String token, String data);
		void onComplete_Fail(int resetCode, String message);
		
	}
}
