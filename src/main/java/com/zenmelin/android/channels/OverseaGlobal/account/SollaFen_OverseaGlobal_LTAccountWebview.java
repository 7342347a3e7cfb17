/*
 * Account web view whose invokeSdkThirdLogin registers a bridge handler that maps a provider name
 * decoded from the page to a channel extension call. The four names GoogleLogin, FBLogin,
 * appleLogin and TwitterLogin are passed unchanged to LTChannelsManage.Channel_Extend with a
 * listener. The first argument that listener receives is encoded and sent back as the page's
 * reply. Any other name is answered with "false" at once.
 */
package com.zenmelin.android.channels.OverseaGlobal.account;

import android.content.Context;

import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

public class SollaFen_OverseaGlobal_LTAccountWebview extends LTAccountWebview {
    public SollaFen_OverseaGlobal_LTAccountWebview(Context context) {
        super(context);
    }

    public SollaFen_OverseaGlobal_LTAccountWebview(Context context, int theme) {
        super(context, theme);
    }

    public SollaFen_OverseaGlobal_LTAccountWebview(Context context, int theme, LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, theme, callback);
    }

    public SollaFen_OverseaGlobal_LTAccountWebview(Context context, LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, callback);
    }

    protected void invokeSdkThirdLogin() {
        mWebView.registerHandler("invokeSdkThirdLogin", new BridgeHandler() {
            @Override
            public void handler(String value, CallBackFunction callBackFunction) {

                String data = LTSDKUtils.WebViewDataDeCode(value);
                // Matching is exact and case-sensitive, so "AppleLogin" or "googleLogin" falls
                // through to the "false" reply. Calling equals on the literal also sends a null
                // decoded value there instead of throwing.
                if ("GoogleLogin".equals(data)) {
                    /*** 登录结果回调监听器*/
                    LTChannelsManage.getInstance().Channel_Extend("GoogleLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String id, String... arg) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_GOOGLE 调用谷歌登录 arg[0]：" + arg[0]);
                            // Only arg[0] is relayed; any further arguments are dropped.
                            callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(arg[0]));
                        }
                    });
                } else if ("FBLogin".equals(data)) {
                    /*** 登录结果回调监听器*/
                    LTChannelsManage.getInstance().Channel_Extend("FBLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String id, String... arg) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK 调用FB登录");
                            callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(arg[0]));
                        }
                    });
                } else if ("appleLogin".equals(data)) {
                    /*** 登录结果回调监听器*/
                    LTChannelsManage.getInstance().Channel_Extend("appleLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String id, String... arg) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_AppleSign 调用苹果登录");
                            callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(arg[0]));
                        }
                    });
                } else if ("TwitterLogin".equals(data)) {
                    /*** 登录结果回调监听器*/
                    LTChannelsManage.getInstance().Channel_Extend("TwitterLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String id, String... arg) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_Twitter 调用推特登录");
                            callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(arg[0]));
                        }
                    });
                } else {
                    // Unrecognised names never reach channel code.
                    callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
            }
        });
    }
}
