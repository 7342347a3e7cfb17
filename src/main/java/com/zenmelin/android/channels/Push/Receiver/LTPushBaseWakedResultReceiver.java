/*
 * Broadcast receiver that only writes two log lines per broadcast, the second naming the intent's
 * target package; it sets no result and keeps no state.
 */
package com.zenmelin.android.channels.Push.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTPushBaseWakedResultReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Logs.fi("LTPush", " LTPushBaseWakedResultReceiver onReceive");
        // getPackage() returns null when the intent is not limited to one package, so the log then
        // reads "null".
        Logs.fi("LTPush", " LTPushBaseWakedResultReceiver onReceive intent:" + intent.getPackage());
    }
}
