/*
 * Web view dialog that registers two JavaScript bridge handlers each time a URL is shown, one to
 * read and one to write two privacy switches kept in the SDK's shared-preference store. The read
 * handler builds a JSON object from the cached values. The write handler parses the page's JSON
 * and stores it. Both go through the SDK's web-view encode and decode helpers and use the activity
 * held by SollaFenDataCollector as context.
 */
package com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_UserAgreement_WebviewDialog extends LTJsWebviewBase {
    public SollaFen_UserAgreement_WebviewDialog(Context context) {
        // Uses the translucent full-screen theme when no theme is given.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public SollaFen_UserAgreement_WebviewDialog(Context context, int theme) {
        super(context, theme);
    }

    public SollaFen_UserAgreement_WebviewDialog(Context context, int theme, ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, theme, callback);
    }

    public SollaFen_UserAgreement_WebviewDialog(Context context, ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, callback);
    }

    @Override
    public void show_webview(String url) {
        // Handlers are registered after the base class has handled the URL, once per call.
        super.show_webview(url);
        Logs.i("SollaFenSDKLog", "show_webview url = " + url);

        invokeSdkUbiPrivacySettingGet();//获取隐私
        invokeSdkUbiPrivacySettingSet();//设置隐私
    }

    private void invokeSdkUbiPrivacySettingGet() {
        mWebView.registerHandler("invokeSdkUbiPrivacySettingGet", new BridgeHandler() {
            @Override
            public void handler(String value, CallBackFunction callBackFunction) {

                // The decoded request is only logged, so every input gets the same answer.
                String data = LTSDKUtils.WebViewDataDeCode(value);
                Logs.i("SollaFenSDKLog" , "invokeSdkUbiPrivacySettingGet data = "+data);
                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(GetUbiPrivacySetting()));
            }
        });
    }

    private void invokeSdkUbiPrivacySettingSet() {
        mWebView.registerHandler("invokeSdkUbiPrivacySettingSet", new BridgeHandler() {
            @Override
            public void handler(String value, CallBackFunction callBackFunction) {

                String  data = LTSDKUtils.WebViewDataDeCode(value);
                Logs.i("SollaFenSDKLog" , "invokeSdkUbiPrivacySettingSet data = "+data);
                setUbiPrivacySetting(data);
                // The reply is "true" whatever the parse outcome, since setUbiPrivacySetting
                // catches its own errors.
                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }


    /**
     * 获取本地缓存的个性化服务开关状态
     * @return
     *         个性化服务开关状态值，用json表示，例如：{'personalizedDiscounts':0,'marketingPurposes':0}
     * personalizedDiscounts：个性化服务开关状态，0关闭1开启;marketingPurposes营销目的开关状态，0关闭1开启
     * */
    public String GetUbiPrivacySetting() {
        // Both values are stored and returned as strings, so with nothing cached the result is
        // {"personalizedDiscounts":"1","marketingPurposes":"1"}, not the numeric form shown above.
        JSONObject privacyJson = new JSONObject();
        String marketingPurposes = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_ubiprivacy_marketing","1");//默认为开启
        String personalizedDiscounts = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_ubiprivacy_personalized","1");//默认为开启
        try {
            privacyJson.put("personalizedDiscounts", personalizedDiscounts);
            privacyJson.put("marketingPurposes", marketingPurposes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return privacyJson.toString();
    }

    /**
     * 保存个性化服务开关状态到本地缓存
     *
     * @param ubiPrivacySetting
     * json，包含 personalizedDiscounts 与 marketingPurposes；解析失败时两项均保存为 0
     */
    public void setUbiPrivacySetting(String ubiPrivacySetting) {
        /**
         *json本地缓存，当返回个性化服务设置 1 表示允许， 0 表示不允许
         **/
        String personalized ="0";
        String marketing = "0";
        try {
            // getString coerces non-string values, so
            // {"personalizedDiscounts":1,"marketingPurposes":0} stores "1" and "0". Fields are
            // read in order: if only personalizedDiscounts is present, its value is kept and
            // marketing stays "0". Text that is not JSON leaves both at "0".
            JSONObject privacyJson = new JSONObject(ubiPrivacySetting);
            personalized = privacyJson.getString("personalizedDiscounts");
            marketing = privacyJson.getString("marketingPurposes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both keys are written even after a parse failure, which turns both switches off.
        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_ubiprivacy_marketing", marketing);
        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_ubiprivacy_personalized", personalized);
    }
}
