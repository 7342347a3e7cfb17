// Stand-in for the host SDK's login webview holder: shows one account webview at a time (the
// channel's own where it is packaged, see LTAccount.createWebview) with the page it is given.
package com.zenmelin.sdk.base.account.ui;

import android.content.Context;

import com.zenmelin.sdk.base.account.LTAccount;

public class LTAccountLoginWebview {
    private static LTAccountLoginWebview instance;
    private Context mContext;
    private LTAccountWebview mWebview;

    public static synchronized LTAccountLoginWebview getInstance(Context context) {
        if (instance == null) {
            instance = new LTAccountLoginWebview();
        }
        instance.mContext = context;
        return instance;
    }

    /** Closes the webview shown before, then shows url in a new one. */
    public void show_webview_login(String url) {
        close();
        mWebview = LTAccount.createWebview(mContext);
        mWebview.show_webview(url);
    }

    public LTAccountWebview getWebview() {
        return mWebview;
    }

    public void close() {
        if (mWebview != null && mWebview.isShowing()) {
            mWebview.dismiss();
        }
        mWebview = null;
    }
}
