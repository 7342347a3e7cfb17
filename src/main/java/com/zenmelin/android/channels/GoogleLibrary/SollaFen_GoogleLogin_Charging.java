/*
 * Wraps Google Sign-In for the host. Init must run before anything else: it builds sign-in options
 * that ask for the email, plus an ID token when the default_web_client_id string resource is
 * non-empty, and creates the client for the activity held by SollaFenDataCollector. Login opens
 * the sign-in screen under RC_SIGN_IN, and the host must pass the activity result to
 * onActivityResult, which gives the account or a failure to the listener. Channel_Spreads runs the
 * sign-out or revoke-access command named by its first argument and tells the listener only when
 * it succeeds.
 */
package com.zenmelin.android.channels.GoogleLibrary;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * Google 登录：Login 启动登录界面，结果经 onActivityResult 交给监听；
 * Channel_Spreads 处理 "GLoginMethodName_" 命令（登出、撤销授权）。
 */
public class SollaFen_GoogleLogin_Charging {

    private static final String Log = "SollaFenSDKLog";
    private static final String Log_Tag = " GoogleLogin ==> ";

    /**
     * Results with any other request code are ignored, so activity results meant for other
     * plug-ins pass through untouched.
     */
    private static final int RC_SIGN_IN = 9001; // Google 登录 requestCode
    private static final String MethodName_SignOut = "GLoginMethodName_signOut";
    private static final String MethodName_RevokeAccess = "GLoginMethodName_revokeAccess";

    // 游戏的服务器 client id（google-services 生成的字符串），有才请求 idToken
    private static final String WebClientId_Res = "default_web_client_id";

    /**
     * Null until Init; Login and Channel_Spreads use it unchecked, so calling them first throws
     * NullPointerException.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Not checked for null: it must be set before a sign-in result or a command completion
     * arrives.
     */
    private SollaFen_GooleLogin_Listener mListener;

    public void setGooleLoginListener(SollaFen_GooleLogin_Listener listener) {
        mListener = listener;
    }

    public void Init() {
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        String clientId = LTRhelperUtil.getString(activity, WebClientId_Res);
        // Without the client id the sign-in still asks for the email but returns no ID token.
        if (!LTSDKUtils.isEmpty(clientId)) {
            builder.requestIdToken(clientId);
        }
        mGoogleSignInClient = GoogleSignIn.getClient(activity, builder.build());
        Logs.i(Log, Log_Tag + " Init end, idToken requested: " + !LTSDKUtils.isEmpty(clientId));
    }

    public void Login() {
        Logs.i(Log, Log_Tag + " Login start ");
        // The result comes back to the collector's activity, which must forward it to
        // onActivityResult below.
        SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i(Log, Log_Tag + " onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // 结果只看返回的 Intent：有账号即成功，取消或失败时带状态码
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            mListener.onLoginSuccess(task.getResult());
        } else {
            // The failure's exception message carries the status code and is logged before the
            // listener hears of the failure.
            Logs.i(Log, Log_Tag + " onActivityResult sign-in failed, status: " + task.getException().getMessage());
            mListener.onLoginFaile();
        }
    }

    public void Channel_Spreads(String... data) {
        // data must hold at least one item, or reading data[0] throws; an unknown command is only
        // logged.
        Logs.i(Log, Log_Tag + " Channel_Spreads data[0] = " + data[0]);
        if (MethodName_SignOut.equals(data[0])) {
            mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // A failed sign-out is not reported to the listener at all; revoke-access
                    // below behaves the same way.
                    if (task.isSuccessful()) {
                        mListener.onLogoutSuccess();
                    }
                }
            });
        } else if (MethodName_RevokeAccess.equals(data[0])) {
            mGoogleSignInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        mListener.onRevokeAccessSuccess();
                    }
                }
            });
        }
    }
}
