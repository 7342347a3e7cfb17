// Stand-in for the host SDK's game-facing callback: each report the plug-ins make (init, login,
// logout, pay, bind) reaches the listener that the game sets, as an event name and its values.
package com.zenmelin.sdk.base;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Arrays;

public class SollaFenUnionCallBack {

    /** The game's listener: event is the report's name (InitSuccess, PaymentFail ...). */
    public interface Listener {
        void onUnionCallBack(String event, Object... data);
    }

    private static Listener mListener;

    public static void setListener(Listener listener) {
        mListener = listener;
    }

    /** Hands one report to the game's listener; without a listener it is only logged. */
    public static void report(String event, Object... data) {
        Logs.i("SollaFenSDKLog", "SollaFenUnionCallBack " + event + " " + Arrays.toString(data));
        if (mListener != null) {
            mListener.onUnionCallBack(event, data);
        }
    }

    public static void InitSuccess() { report("InitSuccess"); }

    public static void LoginSuccess(String tokenId, String userInfo) { report("LoginSuccess", tokenId, userInfo); }

    public static void LoginFail(int code, String message) { report("LoginFail", code, message); }

    public static void LogoutSuccess() { report("LogoutSuccess"); }

    public static void PaymentSuccess() { report("PaymentSuccess"); }

    public static void PaymentFail(int code) { report("PaymentFail", code); }

    public static void PaymentOrderSuccess() { report("PaymentOrderSuccess"); }

    public static void AccountBindListener(boolean success, int code, String tokenId) { report("AccountBindListener", success, code, tokenId); }
}
