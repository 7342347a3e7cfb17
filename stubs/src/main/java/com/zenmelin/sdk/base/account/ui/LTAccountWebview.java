// Stand-in for the host SDK's account webview: a webview dialog for the login, account-switch and
// user-centre pages; when it shows a page it registers its bridge handlers (invokeSdkThirdLogin,
// invokeSdkClose). A channel's subclass replaces invokeSdkThirdLogin with its own logins.
package com.zenmelin.sdk.base.account.ui;

import android.content.Context;

import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

public class LTAccountWebview extends LTJsWebviewBase {
    public LTAccountWebview(Context context) {
        this(context, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    public LTAccountWebview(Context context, int theme) {
        super(context, theme);
    }

    public LTAccountWebview(Context context, int theme, ZenmeLin_Webview_Base_Close_callback callback) {
        super(context, theme, callback);
    }

    public LTAccountWebview(Context context, ZenmeLin_Webview_Base_Close_callback callback) {
        this(context, android.R.style.Theme_NoTitleBar_Fullscreen, callback);
    }

    @Override
    public void show_webview(String url) {
        super.show_webview(url);
        invokeSdkThirdLogin();
        invokeSdkClose();
    }

    /** The page asks for a third-party login by name; the host alone has none, so it answers "false". */
    protected void invokeSdkThirdLogin() {
        mWebView.registerHandler("invokeSdkThirdLogin", new BridgeHandler() {
            @Override
            public void handler(String value, CallBackFunction callBackFunction) {
                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
            }
        });
    }

    /** The page closes the webview. */
    protected void invokeSdkClose() {
        mWebView.registerHandler("invokeSdkClose", new BridgeHandler() {
            @Override
            public void handler(String value, CallBackFunction callBackFunction) {
                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                dismiss();
            }
        });
    }
}
