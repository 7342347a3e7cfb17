/*
 * Launch activity built on the SDK logo screen. It checks the launch intent's extras for push keys
 * and, when a push message id is present, sends a wake-up broadcast scoped to this app's package.
 * The other lifecycle overrides only call super.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmelin.sdk.base.logo.SollaFenLogoScreenActivity;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

public class SollaFen_OverseaGlobal_LaunCherActivity extends SollaFenLogoScreenActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read on every start; with a persistable mode the platform's other onCreate
        // overload calls this one too.
        if (this.getIntent().getExtras() !=null) {
            Logs.fi("LTPush", " this.getIntent().getExtras() : "+ this.getIntent().getExtras().toString());
            Bundle pushBundle = this.getIntent().getExtras();
            // Both push keys are logged, but only google.message_id decides whether the broadcast
            // is sent.
            String message_id  = pushBundle.getString("google.message_id");
            Logs.fi("LTPush", " PUSH value key :  google.message_id  value  : "+message_id);
            String message_test  = pushBundle.getString("google.test");
            Logs.fi("LTPush", " PUSH value key :  google.test  value  : "+message_test);
            // Launches whose extras lack the id send nothing.
            if (!LTSDKUtils.isEmpty(message_id)){
                sendStartBroadcast(this);
            }
        }else{
            Logs.fi("LTPush", " this.getIntent().getExtras() : null");
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 打开 APP 时发送广播
     */
    private void sendStartBroadcast( Context con) {
        //得到对应的 Receiver 的 intent
        Intent sendintent = new Intent();

        sendintent.setAction("com.longtupush.android.intent.WakedReceiver");
        // With the package name added as a category, only receivers whose intent filter lists that
        // same category match this implicit broadcast. A receiver registered only for the action
        // does not match.
        sendintent.addCategory( con.getPackageName());

        //发送广播
        con.sendBroadcast(sendintent);
    }
}
