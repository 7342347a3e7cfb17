/*
 * Builds an encrypted pre-registration request for a billing server and reports the server's
 * verdict through a callback supplied by the caller. PreRegistration stores the callback and picks
 * the billing base URL, first from network init data and otherwise from the initBillingUrl entry
 * of the ltgame.cfg asset. It then builds a JSON body from a common header (ReqData_head) and an
 * options block (optionsJson) and passes URL and body to the inherited startTask. The call
 * override encrypts and sends a body, and the Response override parses a reply. Because Response
 * calls the callback directly for any non-empty reply, setmPreRegistrationCallBack or
 * PreRegistration must have run before a reply arrives.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenConstant;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_GooglePay_PreRegistration extends LTNetBase {
	/**
	 * Full endpoint: the chosen base URL with /gameClient/main.do appended, rebuilt on every
	 * PreRegistration call.
	 */
	private String GetBilling_Url;
	/**
	 * Response reads this field when it runs, so whichever callback was set last receives the
	 * outcome.
	 */
	private LTPreRegistration_Net_callback mPreRegistrationCallBack;

	public SollaFen_GooglePay_PreRegistration(Context pContext) {
		super(pContext);
	}

	/**
	 * Entry point: type and receipt go unchanged into the options block. If neither source yields
	 * a base URL, Fail("-1", "") fires at once and no request is started.
	 */
	public void PreRegistration(String type, String receipt,
			LTPreRegistration_Net_callback callBack) {
		setmPreRegistrationCallBack(callBack);

		Logs.i(SollaFen_GooglePay_SaveResult.LOG_TAG,
				"lt_GooglePay PreRegistrationtype  = " + type);
		String BillingUrl = "";
		// The server-provided billing URL wins; the local asset is read only when init data is
		// missing or its URL is empty.
		if (SollaFenDataCollector.getInstance().getNetInitData() != null
				&& !LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())) {
			BillingUrl = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl();
		} else {
			BillingUrl = parseLocalData(SollaFenDataCollector.getInstance().getmActivity());

		}
		if (LTSDKUtils.isEmpty(BillingUrl)) {
			mPreRegistrationCallBack.Fail("-1", "");
			return;
		}
		GetBilling_Url = BillingUrl + "/gameClient/main.do";
		JSONObject JsonStr = new JSONObject();

		// A JSONException here is only printed, so the request still goes out with whatever keys
		// were added before the failure.
		try {
			JsonStr.put("common", ReqData_head());
			JsonStr.put("options", optionsJson(type, receipt));
		} catch (JSONException e1) {
			e1.printStackTrace();

		}
		Logs.i(SollaFen_GooglePay_SaveResult.LOG_TAG,
				"lt_GooglePay PreRegistrationtype  JsonStr= "
						+ JsonStr.toString());
		startTask(GetBilling_Url, JsonStr.toString());
	}

	/**
	 * The prop and virtual-coin fields are always sent as empty strings. User, version, role and
	 * game fields are added only when the matching collector object is non-null, so a missing
	 * object leaves those keys out entirely. A null value inside a present object is sent as "".
	 */
	private JSONObject optionsJson(String type, String receipt)
			throws JSONException {
		JSONObject options = new JSONObject();
		options.put("pCode", SollaFenDataCollector.getInstance().getPcode());
		options.put("type", type);
		options.put("receipt", receipt);
		options.put("extendParams", "");
		options.put("propCount", "");
		options.put("propId", "");
		options.put("propName", "");
		options.put("virtualCoin", "");
		options.put("virtualCoinUnit", "");
		options.put("sdkVersion", isStringNull(SollaFenConstant.SDKVER));

		if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
			options.put("userId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
			options.put("userIdV1", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1()));
			options.put("userIdV2", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2()));
		}
		if (SollaFenDataCollector.getInstance().getNetInitData() != null) {
			options.put("userVersion", isStringNull(SollaFenDataCollector.getInstance().getNetInitData().
					getUserVersion()));
		}
		if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
			options.put("gameServerId", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getGameServerId()));
			options.put("roleId", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleId()));
			options.put("roleLevel", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv()));
			options.put("roleName", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
			options.put("roleVipLevel", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv()));
		}
		if (SollaFenDataCollector.getInstance().getGameInfo() != null) {
			options.put("gameClientVersion",
					isStringNull(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion()));
			options.put("gameType",
					isStringNull(SollaFenDataCollector.getInstance().getGameInfo().getGameType()));
		}
		return options;
	}

	/**
	 * Makes a fresh key with CreateSecretKey and uses it to DES-encrypt the body, then encrypts
	 * that key with the default key. Both are sent as the string jsonStr=...&dk=... to the
	 * inherited Url rather than GetBilling_Url. Any exception, or a null reply, makes this return
	 * null.
	 */
	@Override
	protected String call(String data) {
		String res = null;
		LTHttpGoHttp go_http = null;
		try {
			go_http = new LTHttpGoHttp(mContext);
			Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  data = " + data);
			// The same per-request key later decrypts the reply, so it must not be regenerated
			// between encrypting and decrypting.
			String key = LTSDKUtils.CreateSecretKey();
			String dataEn = LTCreateSecret.EncryptByDESFromStringKey(data.toString(), key);
			String keyEn = LTSDKUtils.EncryptByDESFromdefKey(key);
			
			String res_tem = go_http.Get_HttpString(Url,
					"jsonStr=" + dataEn + "&dk=" + keyEn, false, true,SollaFenDataCollector.getInstance().getNetHeader(),0);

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
	 * Succeeds only when common.status is "0" and common.reset is "120", calling Success(reset,
	 * desc) and returning true. Any other pair, or a missing common, reset, status or desc, ends
	 * in Fail with whatever reset was read and a localized no-data message. For example, status
	 * "0" with reset "121" gives Fail("121", ...).
	 */
	@Override
	protected boolean Response(String data) {
		Logs.i("SollaFenSDKLog", "Response data:" + data);
		JSONObject res = null;
		if (data != null && data.length() > 0) {
			// These defaults are what gets reported when parsing stops early; for example, a reply
			// without common yields Fail("-1", ...).
			String reset = "-1";
			String status = "";
			String desc = "";
			try {
				res = new JSONObject(data);
				JSONObject commonJson = null;
				commonJson = res.getJSONObject("common");
				reset = commonJson.getString("reset");
				status = commonJson.getString("status");
				desc = commonJson.getString("desc");
				Logs.i("SollaFenSDKLog", "Response reset：" + reset + " status:" + status + " desc:" + desc);

				if ("0".equals(status) && "120".equals(reset)) {
					mPreRegistrationCallBack.Success(reset, desc);
					return true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			mPreRegistrationCallBack.Fail(reset, LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
			return false;
		} else {
			// Only this branch tolerates an unset callback; in that case the failure goes
			// unreported.
			if (null != mPreRegistrationCallBack) {
				mPreRegistrationCallBack.Fail("-1",
						LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
			}
			return false;
		}
	}

	/**
	 * reSet carries the server's reset code, or "-1" when none was read. desc is the server
	 * description on success, and a localized message or "" on failure.
	 */
	public interface LTPreRegistration_Net_callback {
		public void Success(String reSet, String desc);

		public void Fail(String reSet, String desc);
	}

	public void setmPreRegistrationCallBack(LTPreRegistration_Net_callback callback) {
		mPreRegistrationCallBack = callback;
	}

	/**
	 * getLocalInitData and getMapPhoneInfo are dereferenced without checks, so both must be
	 * populated before a request is built. tokenId and sessionId are included only when user info
	 * or net init data exist, while idfa and deviceUniqueId are always empty.
	 */
	private JSONObject ReqData_head() {
		JSONObject commonObject = new JSONObject();
		try {

			JSONObject deviceObject = new JSONObject();
			commonObject.put("interfaceId", "0012");
			if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
				commonObject.put("tokenId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserToken()));
			}
			if (SollaFenDataCollector.getInstance().getNetInitData() != null) {
				commonObject.put("sessionId", isStringNull(SollaFenDataCollector.getInstance().getNetInitData().getSessionId()));
			}
			commonObject.put("serviceId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getServiceId()));
			commonObject.put("channelId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getChannelId()));
			commonObject.put("deviceGroupId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
			commonObject.put("localeId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId()));
			deviceObject.put("mac", isStringNull((String) SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
			deviceObject.put("idfa", "");
			deviceObject.put("deviceUniqueId", "");
			deviceObject.put("phoneNum", isStringNull((String) SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_phonenum")));
			commonObject.put("device", deviceObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonObject;
	}

	/**
	 * Turns null into "", because Android's JSONObject.put with a null value removes the key
	 * instead of storing it.
	 */
	private String isStringNull(String arg) {
		if (null == arg) {
			return "";
		} else {
			return arg;
		}
	}
	/**
	 * Properties.load reads the stream as ISO-8859-1, so converting the chars back to those bytes
	 * and decoding them as UTF-8 recovers UTF-8 text from the file. For a missing key the value is
	 * null, getBytes throws, and the failure is logged while null is returned.
	 */
	private String getPropertyString(Properties props, String key) {

		String value = props.getProperty(key);
		try {
			value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
			Logs.fi("SollaFenSDKLog", "getPropertyString, props == " + props + " key = " + key);
		}
		return value;
	}
	/**
	 * Returns null when the asset is missing or unreadable or lacks initBillingUrl, because every
	 * exception is swallowed. PreRegistration then passes that null to its emptiness check.
	 */
	public String parseLocalData(Context context) {
		String BillingUrl = null;
		Properties props = new Properties();
		try {
			InputStream in = new BufferedInputStream(context.getAssets().open("ltgame.cfg"));
			props.load(in);
			BillingUrl = getPropertyString(props, "initBillingUrl");

			in.close();
		} catch (Exception e) {
		}
		return BillingUrl;
	}
}
