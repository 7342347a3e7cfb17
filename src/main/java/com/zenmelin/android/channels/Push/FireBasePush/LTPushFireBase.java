/*
 * Connects Firebase Cloud Messaging to the SDK's push-channel interface, and fetching the device
 * token is its only working operation. Init keeps the activity and writes a log line.
 * setPushListener keeps the listener that getPushToken later calls back asynchronously, with 601
 * and the token on success or 602 and an empty string on failure. The lifecycle hooks and the
 * push-time, silence-time and local-notification overrides do nothing, and the two removal helpers
 * only log.
 */
package com.zenmelin.android.channels.Push.FireBasePush;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.push.LTPushChannelsInterface;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Set;

public class LTPushFireBase extends LTPushChannelsInterface {

    private   Activity mActivity;
    /**
     * Receives the token result, so it needs to be set through setPushListener before a
     * getPushToken task finishes, because the callback calls it without a null check.
     */
    private   SollaFenSDKPushListener mSollaFenSDKPushListener;

    @Override
    public void setPushListener(SollaFenSDKPushListener listener) {
        mSollaFenSDKPushListener = listener;
    }

    @Override
    public void Init(Activity activity) {
        mActivity = activity;
        Logs.fi("LTPush", " InitInit statrt V: 60000.004");

    }

    @Override
    public void Destroyed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void getPushToken() {
        Logs.fi("LTPush", " getPushToken statrt");
        // The token request runs asynchronously, so the method returns at once and the result
        // reaches the listener later through onComplete.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Logs.i("LTPush", "getInstanceId failed  = " + task.getException());
                    // A failed task is reported as code 602 with an empty token, and the return
                    // stops getResult from being read on a failed task.
                    mSollaFenSDKPushListener.SollaFenSDKPushToken(602, "");
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult();
                // Success is reported as code 601 with the token Firebase returned.
                mSollaFenSDKPushListener.SollaFenSDKPushToken(601, token);
                Logs.i("LTPush", "Get new Instance ID token   = " + token);
            }
        });
    }

    @Override
    public void setPushTime(Set<Integer> mDays, int pFromHour, int pToHour) {

    }

    @Override
    public void setSilenceTime(int pFromHour, int pFromMinute, int pToHour, int pToMinute) {

    }

    @Override
    public void addLocalNotification(LTPushLocalData mLTPushLocalData) {

    }

    @Override
    public void RemoveLocalNotification(String mPushID) {

    }

    @Override
    public void ClearAllNotification() {

    }

    /**
     * This helper and removeAllLocalPush are not overrides and only log their call.
     */
    public void removeLocalPush(String pPushId ) {
        Logs.i("LTPush", " removeLocalPush pushID: " + pPushId );
    }

    public void removeAllLocalPush(  ) {
        Logs.i("LTPush", " removeAllLocalPush start ");
    }

}
