// Stand-in for the host SDK's share/login channel base: the share base (SollaFenManage) and every
// share channel extend it; the host forwards the activity's lifecycle and the game's shares to it.
package com.zenmelin.sdk.base.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class SollaFenShareLogin {
    public abstract void Init(Activity activity);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void Destroyed();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Type: 1 QQ, 2 QZone, 3 WeChat, 4 WeChat moments, 5 Weibo, 6 Facebook, 7 Twitter, 8 system share. */
    public abstract void SollaFenSendShare(int type, LTShareParams params, LTShareCallback callback);

    public abstract void SollaFenSendShare(LTShareParams params, LTShareCallback callback);

    public abstract void SollaFenSendShareTask(int type, String taskid, LTShareParams params, LTShareCallback callback);

    public abstract void SollaFenSendShareTask(String taskid, LTShareParams params, LTShareCallback callback);

    /** Only login channels (QQ, WeChat, Weibo) log in; a share-only channel does nothing. */
    public void Login(int loginType, LTLoginCallback loginCallback) {
    }

    public void Logout() {
    }
}
