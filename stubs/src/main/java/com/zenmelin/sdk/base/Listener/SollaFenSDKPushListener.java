// Stand-in for the host SDK's push listener: the push channel's token (601 with the token, 602 with "").
package com.zenmelin.sdk.base.Listener;

public interface SollaFenSDKPushListener {
    void SollaFenSDKPushToken(int code, String token);
}
