/*
 * Handles the login-check reply for this channel, reusing SollaFenLoginVerify for the request and
 * overriding Response. With status 1 the reply's limit block is read first: if isLimit is "1", a
 * tip shows limitDesc and failure is reported only after the user confirms. Otherwise the user
 * info is refreshed and either the CDK prompt web view opens (login limit 3) or success is
 * reported. The shared SollaFenDataCollector.isExecuteLogin flag is cleared once handling ends; in
 * the limit case this happens only on confirm.
 */
package com.zenmelin.android.channels.OverseaGlobal.net;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.net.SollaFenLoginVerify;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SollaFen_OverseaGlobal_LoginVerify extends SollaFenLoginVerify {

	private Context mContext;
	private String reset,message;
	private LTTip mLTTip;
	
	/**
	 * 构造
	 * @param con
	 * @param callback
	 */
	public SollaFen_OverseaGlobal_LoginVerify(Context con,String userPlatformId, SollaFenLoginVerify.OnCompleteListener callback)
	{
		super(con,userPlatformId,callback);
		mContext = con;
	}
	
	/**
	 * 开始请求
	 */
	@Override
	public void start(HashMap<String, String> logindata)
	{
		super.start(logindata);
	}
	
	
	protected boolean Response(String data) {
		Logs.i("SollaFenSDKLog", "LoginCheckResult  data== " +data);
		
		// Default text, used only for the empty-reply failure; errorDesc replaces it once the
		// reply parses.
		message = LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail");
		
		if (LTSDKUtils.isEmpty(data)) {
			mOnCompleteListener.onComplete_Fail(-1,message);
			SollaFenDataCollector.isExecuteLogin =false;
			return false;
		}
		try {
			JSONObject json = new JSONObject(data);
			String status = json.getString("status"); 
			reset = json.getString("errorCode"); 
			message = json.getString("errorDesc"); 
				
			if ("1".equals(status))
			{
				// A missing data, limit, isLimit or limitDesc throws and is reported as 13.
				JSONObject dataJson = json.getJSONObject("data");
				
				JSONObject limit = dataJson.getJSONObject("limit");
				
				String isLimit = limit.getString("isLimit");
				
				String limitDesc = limit.getString("limitDesc");

				
				// Returns false before any user info changes; the listener hears nothing until the
				// user taps confirm, and cancel does nothing.
				if ("1".equals(isLimit)) {


					mLTTip = new LTTip(mContext, true, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), null, limitDesc, new LTTip.OnTipClickListener()
					{
						
						@Override
						public void onClickConfirm() {
							mLTTip.cancel();
							SollaFenDataCollector.isExecuteLogin=false;
							mOnCompleteListener.onComplete_Fail(13,data);
							
						}

						@Override
						public void onClickCancel() {
						}
					
					});
					
					mLTTip.show();
					
					return false;
					
				}

				SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(json);
				SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
				
				dataJson.put("userName", "");
				// With login limit 3 the CDK prompt page opens instead, and no listener callback
				// is made here.
				if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginIsLimit() == 3) {
					LTAccountLoginWebview.getInstance(mContext).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getCdkPromptUrl());
				}
				else {
					//成功	
					mOnCompleteListener.onComplete_Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),data);	
				}				
			}else 
			{
				// Any status other than "1" is reported as 13 with the raw reply, whatever
				// errorCode the server sent.
				mOnCompleteListener.onComplete_Fail(13,data);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog", "LoginCheckResult, e == "+e);
			mOnCompleteListener.onComplete_Fail(13,data);
			
		}
		// Reached after success, failure or the CDK web view; the empty-reply and limit paths
		// clear the flag themselves.
		SollaFenDataCollector.isExecuteLogin =false;
		return true;
	}

	
	
	/**
	 * Maps null to an empty string and returns other values unchanged.
	 */
	private String isStringNull(String arg)
	{
		return null==arg?"":arg;
	}
	

}
