/*
 * Fetches the Google Play billing product list from a server and reports it through a callback.
 * startGetPropList finds the billing base URL in the network init data or, failing that, in an
 * asset config file. It then builds a JSON body from a common header and the pCode and passes the
 * URL and body to the inherited startTask. call encrypts a body with a fresh DES key, sends it,
 * and decrypts the reply with that same key. Response parses a reply and reports to mCallback,
 * which only startGetPropList sets, so that method must run before a response is handled.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_GoolePay_GetPropList extends LTNetBase{

	/**
	 * Base URL joined with b_List_Url; this is the address handed to startTask.
	 */
	private String GetBilling_Url;

	public SollaFen_GoolePay_GetPropList(Context context) {
		super(context);
	}

	private GetGSCPropList_Net_callback mCallback;
	
	public static final String b_List_Url = "/getProductId/list.do";

	/**
	 * 根据返回结果处理回调逻辑
	 */
	public interface GetGSCPropList_Net_callback {

		public void Success(int result, JSONArray list);

		public void Fail(int result, String msg);

	}

	public void startGetPropList(GetGSCPropList_Net_callback callback) {

		this.mCallback = callback;
		String BillingUrl="";
		if(SollaFenDataCollector.getInstance().getNetInitData()!=null
				&&!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())){
			BillingUrl=SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl();
		}else{
			BillingUrl=parseLocalData(SollaFenDataCollector.getInstance().getmActivity());
		} 
		// The join happens before the emptiness check, but the check returns before this URL is
		// used.
		GetBilling_Url=BillingUrl+b_List_Url;
		// No URL from either source ends the request with Fail(-1, "") and sends nothing;
		// parseLocalData yields null when the asset cannot be read.
		if(LTSDKUtils.isEmpty(BillingUrl)){
			mCallback.Fail(-1, "");
			return;
		}
		JSONObject JsonStr = new JSONObject();
		JSONObject options = new JSONObject();
		try {
			options.put("pCode",SollaFenDataCollector.getInstance().getPcode());
			JsonStr.put("common", ReqData_head());
			JsonStr.put("options", options);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startTask(GetBilling_Url, JsonStr.toString()); 
	}
	
	

	/**
	 * Builds the "common" block with the fixed interface id "0009" and a nested "device" object;
	 * isStringNull turns null fields into "".
	 */
	private JSONObject ReqData_head() {
		JSONObject common = new JSONObject();
		try {
			JSONObject device = new JSONObject();

			common.put("interfaceId", "0009");
			common.put("tokenId",
					isStringNull(SollaFenDataCollector.getInstance().getUserInfo()
							.getUserToken()));
			common.put("sessionId",
					isStringNull(SollaFenDataCollector.getInstance()
							.getNetInitData().getSessionId()));
			common.put("serviceId",
					isStringNull(SollaFenDataCollector.getInstance()
							.getLocalInitData().getServiceId()));
			common.put("channelId", isStringNull(SollaFenDataCollector.getInstance()
					.getLocalInitData().getChannelId()));
			common.put("deviceGroupId",
					isStringNull(SollaFenDataCollector.getInstance()
							.getLocalInitData().getDeviceGroupId()));
			common.put("localeId",
					isStringNull(SollaFenDataCollector.getInstance()
							.getLocalInitData().getLocaleId()));

			device.put("mac", isStringNull(SollaFenDataCollector.getInstance()
					.getMapPhoneInfo().get("p_info_mac")));
			// idfa and deviceUniqueId are always sent as empty strings.
			device.put("idfa", "");//PAD序列号（唯一）
			device.put("deviceUniqueId", "");//手机串号(唯一)
			device.put("phoneNum", isStringNull(SollaFenDataCollector.getInstance()
					.getMapPhoneInfo().get("p_info_phonenum")));
			common.put("device", device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return common;
	}

	private String isStringNull(String arg) {
		if(arg==null)
			return "";
		else
			return arg;
	}
	
	private String isStringNull_2(String arg) {
		if(!LTSDKUtils.isEmpty(arg)){
			return arg;
		}else{
			return "-1";
		}
	}

	/**
	 * 加密请求数据并发送，返回解密后的结果
	 */
	protected String call(String data) {
		String res = null;
		LTHttpGoHttp go_http = null;
		try {
			go_http = new LTHttpGoHttp(mContext);
				Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  data length = " + (data == null ? 0 : data.length()));
				// A new key is made per call and kept locally so the same key can decrypt the
				// reply.
				String key = LTSDKUtils.CreateSecretKey();
				String dataEn = LTCreateSecret.EncryptByDESFromStringKey(data.toString(), key);
				String keyEn = LTSDKUtils.EncryptByDESFromdefKey(key);

				// The body goes out as jsonStr and the key, encrypted under the default key, as
				// dk.
				String res_tem = go_http.Get_HttpString(Url, "jsonStr=" + dataEn + "&dk="
						+ keyEn, false, true,SollaFenDataCollector.getInstance().getNetHeader(), 0);
				// A null reply leaves res null, and so does any exception caught below.
				if (res_tem != null) {
					res = LTSDKUtils.DecryptByDESFromStringKey(res_tem, key);
				}
				Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  res = " + res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}
	 
	/**
	 * 获取数据后对请求返回结果进行相应处理，成功或者失败的原因
	 */
	protected boolean Response( String data) {

		Logs.i("SollaFenSDKLog", "Response data:" + data);
		JSONObject res = null;
		if (data != null && data.length() > 0) {
			try {
				res = new JSONObject(data);
				JSONObject commonJson = null;
				JSONObject options = null;
				JSONArray props = null;
				commonJson = res.getJSONObject("common");
				String reset = commonJson.getString("reset");
				String status = commonJson.getString("status");
				Logs.i("SollaFenSDKLog", "Response reset：" + reset + " status:" + status);
				// Only status "0" counts as success; reset is read only for logging. Any other
				// status, or a missing field that throws JSONException, falls through to Fail(-3).
				// For example, {"common":{"reset":"0","status":"1"}} ends in Fail(-3, ...).
				if (status.equals("0")) {
					options = res.getJSONObject("options");
					props = options.getJSONArray("props");
					Logs.i("SollaFenSDKLog", "Response props.length()" + ":"
							+ props.length());
					mCallback.Success(0, props);
					return true;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			mCallback.Fail(-3, LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
			return false;

		} else {
			// This branch is the only one that checks the callback for null.
			if (mCallback != null)
				mCallback.Fail(-3, LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
			return false;
		}
	}

	private String getPropertyString(Properties props, String key) {

		String value = props.getProperty(key);

		try {
			// Properties.load decodes as ISO-8859-1, so re-encoding to those bytes and decoding
			// them as UTF-8 recovers UTF-8 text. A missing key leaves value null; getBytes then
			// throws, the catch logs it, and null is returned.
			value = new String(value.getBytes("ISO-8859-1"), "UTF-8");

		} catch (Exception e) {
			Logs.fi("SollaFenSDKLog", "getPropertyString, props == " + props + " key = " + key);
			
		}

		return value;

	}

	/***
	 * 读取游戏配置文件中的 initBillingUrl 信息
	 */
	public String parseLocalData(Context context) {

		Properties pro =  new Properties();
		InputStream in;
		String BillingUrl = null;

		// Any failure here, such as a missing ltgame.cfg asset or a read error, is swallowed and
		// null is returned.
		try {
			in = new BufferedInputStream(context.getAssets().open("ltgame.cfg"));

			pro.load(in);

			BillingUrl = getPropertyString(pro, "initBillingUrl");

			in.close();

		} catch (Exception e1) {
		}
		return BillingUrl;
	}
}
