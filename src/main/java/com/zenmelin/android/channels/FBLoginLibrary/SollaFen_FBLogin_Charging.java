/*
 * Adapts Facebook login to the SollaFen channel interface so that a host can start a login through
 * an extend call and get the outcome back as strings. Init sends a load log, creates the callback
 * manager and registers the login callback, and onActivityResult then has to forward the login
 * activity's result so that this callback fires. A fresh login and an existing unexpired token
 * both end in LoginSuccess, which makes sure a current Profile exists before it notifies
 * mLTFBOnCompleteListener. The payment, account switch, user center and floating frame hooks do no
 * more than log or return fixed values.
 */
package com.zenmelin.android.channels.FBLoginLibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.bh.sdk.Interface.SollaFenSDK;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_FBLogin_Charging extends  LTChannelsBaseInterface {

    /**
     * Tag and prefix passed to every Logs.i call in this class.
     */
    private static final String Log = "ltfblogin";
    private static final String Log_Tag = " FBPlay ==> ";

    /**
     * Activity used as the launch context for the login UI.
     */
    private Activity mActivity = null;
    /**
     * Created in Init and null until then, which is why onActivityResult checks it.
     */
    public CallbackManager callbackManager;

    /**
     * Receives the final login outcome; each notification checks it for null, so outcomes are
     * dropped while none is set.
     */
    private LTFBOnCompleteListener mLTFBOnCompleteListener;

    /**
     * Extend listener from the most recent Channel_Extend call; the adapter in
     * mSollaFen_OtherLTFBOnCompleteListener calls it without a null check, so it must be set
     * before that adapter is installed.
     */
    private SollaFenExtendListener mSollaFenExtendListenerOtherCall;

    public SollaFen_FBLogin_Charging(Activity activity) {
        super();
        mActivity = activity;
    }

    /**
     * Replaces any earlier listener, so only the latest one receives outcomes.
     */
    public void setFBOnCompleteListener(LTFBOnCompleteListener Listener){
        mLTFBOnCompleteListener=Listener;
    }

    /**
     * Must run before Login, because the callback registered here is what turns the login activity
     * result into onSuccess, onCancel or onError.
     */
    @Override
    public void Init() {
        Logs.i(Log, Log_Tag + " Init start FBVersion: "+FacebookSdk.getSdkVersion());
        HashMap<String, Object> logValue = new HashMap<String, Object>();
        logValue.put("actId", "channels_init");
        logValue.put("actName", "插件初始化");
        logValue.put("actType", "init");
        logValue.put("actTypeName", "初始化");
        logValue
                .put("detail", "ltversion: 50033.020 facebooklgin:"+FacebookSdk.getSdkVersion());
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity())
                .SollaFenSDKSendGameInfoLog("2990", "sdk-custom-debug",
                        logValue);
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKChannelExtend(new String[]{"SollaFenSDK_loadchannels_sdkid","50033","1"});

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,mFacebookLoginCallback);
    }

    /**
     * Invoked through callbackManager once onActivityResult forwards the login result.
     */
    private FacebookCallback<LoginResult> mFacebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Logs.i(Log, Log_Tag + " onSuccess callbackManager = "+loginResult.getAccessToken().toString());
            final AccessToken fbAccessToken = loginResult.getAccessToken();
            Logs.i(Log, Log_Tag + " onSuccess fbAccessToken = "+fbAccessToken.getUserId());
            // This fetch runs asynchronously, so the profile read next may still be null;
            // LoginSuccess handles that case by asking for the user data itself.
            Profile.fetchProfileForCurrentAccessToken();
            Profile currentProfile = Profile.getCurrentProfile();
            if(currentProfile!=null) {
                String facebookId = currentProfile.getId();
                String facebookName = currentProfile.getName();
                Logs.i(Log, Log_Tag + " currentProfile  facebookId = "+facebookId +" facebookName = "+facebookName);
            }

            LoginSuccess(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            Logs.i(Log, Log_Tag + " onCancelonCancelonCancelonCancel ");
            if(mLTFBOnCompleteListener!=null) {
                mLTFBOnCompleteListener.onCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            Logs.i(Log, Log_Tag + " onErroronErroronErroronError error = "+error.toString());
            if(mLTFBOnCompleteListener!=null) {
                mLTFBOnCompleteListener.onError(error);
            }
        }
    };

    /**
     * No purchase flow exists here, and callers always get false.
     */
    @Override
    public boolean Pay() {
        Logs.i(Log, Log_Tag + " Pay start ");
        return false;
    }

    public final static String userPlatformId = "0231";

    /**
     * Permission names; Login requests only PROFILE.
     */
    public final static String STATUS = "user_status";
    public final static String PROFILE = "public_profile";
    public final static String FRIENDS = "user_friends";

    /**
     * Opens the login UI when there is no unexpired token, otherwise reports the current token at
     * once; it returns true either way, so the outcome only arrives through the listener.
     */
    @Override
    public boolean Login() {
        Logs.i(Log, Log_Tag + " Login start ");

        // Ends any earlier session first, which clears the SDK's current token and profile before
        // they are read below.
        LoginManager.getInstance().logOut();

        Profile currentProfile = Profile.getCurrentProfile();
        AccessToken fbAccessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = fbAccessToken != null
                && !fbAccessToken.isExpired();
        Logs.i(Log, Log_Tag + " Login isLoggedIn = "+isLoggedIn);
        if (!isLoggedIn) {
            // The outcome returns through onActivityResult and mFacebookLoginCallback, not through
            // this call.
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(PROFILE));
        } else {
            String facebookUserID = fbAccessToken.getUserId();
            Logs.i(Log, Log_Tag + " Login 有登录状态，facebookUserID = "+facebookUserID+" getApplicationId = "+fbAccessToken.getApplicationId());
            if(currentProfile!=null){
                String facebookId = currentProfile.getId();
                String facebookName = currentProfile.getName();
                Logs.i(Log, Log_Tag + " currentProfile  facebookId = "+facebookId +" facebookName = "+facebookName);
            }
            LoginSuccess(fbAccessToken);
        }
        return true;
    }

    /**
     * Calls the listener's onCompleted with the given token in every branch, and loads a profile
     * first when the SDK has none cached.
     */
    public void LoginSuccess(final AccessToken fbAccessToken){
        final Profile currentProfile = Profile.getCurrentProfile();
        // The JSON built for the host reads the nickname from the current Profile, so without a
        // cached one the Graph "me" data is requested before reporting.
        if (currentProfile == null) {
            //跟FB要nickname string

            Utility.getGraphMeRequestWithCacheAsync(
                    fbAccessToken.getToken(),
                    new Utility.GraphMeRequestWithCacheCallback() {
                        @Override
                        public void onSuccess(JSONObject userInfo) {
                            String id = userInfo.optString("id");

                            // Defensive: the id should never be null.
                            if (id == null) {
                                return;
                            }
                            String link = userInfo.optString("link");
                            // Missing fields come back from optString as empty strings rather than
                            // null, so the profile always gets string values and the link is
                            // parsed as a Uri.
                            Profile profile = new Profile(
                                    id,
                                    userInfo.optString("first_name"),
                                    userInfo.optString("middle_name"),
                                    userInfo.optString("last_name"),
                                    userInfo.optString("name"),
                                    link != null ? Uri.parse(link) : null);
                            // Stored globally so that later Profile.getCurrentProfile calls, such
                            // as the one building the host JSON, see this user.
                            Profile.setCurrentProfile(profile);

                            if(mLTFBOnCompleteListener!=null) {
                                mLTFBOnCompleteListener.onCompleted(fbAccessToken);
                            }

                        }

                        @Override
                        public void onFailure(FacebookException error) {
                            Logs.i(Log, Log_Tag+"Got unexpected exception: "+error);
                            if(mLTFBOnCompleteListener!=null) {
                                mLTFBOnCompleteListener.onCompleted(fbAccessToken);
                            }
                        }
                    });
        } else {
            // The profile is already known, so the outcome is reported at once.
            if(mLTFBOnCompleteListener!=null) {
                mLTFBOnCompleteListener.onCompleted(fbAccessToken);
            }
        }

    }

    /**
     * Only logs; the SDK session is not ended here.
     */
    @Override
    public void Destroyed() {
        Logs.i(Log, Log_Tag + " Destroyed start ");
    }

    @Override
    public void SwitchAccount() {
        Logs.i(Log, Log_Tag + " SwitchAccount start ");
    }

    @Override
    public void Goto_UserCenter() {
    }

    /**
     * Clears the SDK session even though isLogoutEnable reports false.
     */
    @Override
    public void logout() {
        Logs.i(Log, Log_Tag + " logout start ");
        LoginManager.getInstance().logOut();
    }

    @Override
    public boolean isUserCenterEnable() {
        return false;
    }

    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    @Override
    public boolean isLogoutEnable() {
        return false;
    }

    @Override
    public void ShowFloatFrame() {
    }

    @Override
    public void CloseFloatFrame() {
    }

    /**
     * Accepts any charge info without reading it.
     */
    @Override
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
        return true;
    }

    @Override
    public void onStart() {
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
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
    /**
     * Has to be called from the host activity's onActivityResult; only the login request code is
     * passed on, and nothing happens if Init has not yet created callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i(Log, Log_Tag + " onActivityResult >  requestCode = "+requestCode+" resultCode = "+resultCode+"  data = "+data);
        // 64206 is the Facebook login request code
        if(requestCode== 64206&&callbackManager!=null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }



    /**
     * Only "FacebookLogin" does anything beyond the base call: it installs the adapter listener
     * and starts Login, and the outcome arrives later through extendListener. The listener is
     * stored for every funName, replacing the previous one, and the return value is always null.
     */
    @Override
    public String Channel_Extend(String funName, HashMap<String, Object> value,
                                 SollaFenExtendListener extendListener) {
        super.Channel_Extend(funName, value, extendListener);
        mSollaFenExtendListenerOtherCall = extendListener;
        if ("FacebookLogin".equals(funName)) {
            setFBOnCompleteListener(mSollaFen_OtherLTFBOnCompleteListener);
            Login();
        }
        return null;
    }

    /**
     * Turns each login outcome into one extend callback made of an event name and a one-element
     * string array.
     */
    private LTFBOnCompleteListener mSollaFen_OtherLTFBOnCompleteListener = new LTFBOnCompleteListener() {

        @Override
        public void onCompleted(AccessToken accessToken) {
            // For example, a login with a known profile yields an object with Uid, accessToken,
            // NickName and toString, and NickName is left out when no profile is set.
            JSONObject loginJson = new JSONObject();
            try {
                loginJson.put("Uid",accessToken.getUserId());
                loginJson.put("accessToken",accessToken.getToken());
                Profile currentProfile = Profile.getCurrentProfile();
                if(currentProfile!=null) {
                    loginJson.put("NickName",currentProfile.getName());
                }
                loginJson.put("toString",accessToken.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSollaFenExtendListenerOtherCall.extendListener("onCompleted"
                    ,new String[]{loginJson.toString()});
        }

        @Override
        public void onCancel() {
            // Cancel carries a single empty string, so the argument array is never empty.
            mSollaFenExtendListenerOtherCall.extendListener("onCancel",new String[]{""});
        }

        @Override
        public void onError(FacebookException exception) {
            // The error's text is sent as the only argument.
            mSollaFenExtendListenerOtherCall.extendListener("onError",new String[]{exception.toString()});
        }
    };
}
