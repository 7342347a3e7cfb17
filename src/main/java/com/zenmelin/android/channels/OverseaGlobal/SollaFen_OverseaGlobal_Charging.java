/*
 * Bridges the shared SDK singletons (SollaFenDataCollector, SollaFenUnionCallBack) to overseas
 * login, account-binding and purchase providers. Init creates the Google login, Facebook login and
 * Google Pay helpers directly. It loads the Twitter, Apple sign-in, mSollaFenWemix and
 * mSollaFenHuoBiGS modules, plus one SollaFenInterfaceClass module, by class name, and any of
 * these may be null. A map-form Channel_Extend call starts a provider flow; the provider listener
 * turns its result into a platform ID and a credential map, which loginVerify or BindVerify sends
 * to a server verifier. The verifier's completion listener builds a status/data/reset JSON string
 * for the most recently stored SollaFenExtendListener, while the isWemixVerify flag can instead
 * route bind outcomes back to the mSollaFenWemix or mSollaFenHuoBiGS module.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.bh.sdk.Interface.SollaFenSDK;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenmelin.android.channels.FBLoginLibrary.SollaFen_FBLogin_Charging;
import com.zenmelin.android.channels.FBLoginLibrary.LTFBOnCompleteListener;
import com.zenmelin.android.channels.GoogleLibrary.SollaFen_GoogleLogin_Charging;
import com.zenmelin.android.channels.GoogleLibrary.SollaFen_GooleLogin_Listener;
import com.zenmelin.android.channels.GooglePayLibrary.SollaFenGooglePaymentListener;
import com.zenmelin.android.channels.GooglePayLibrary.SollaFen_GooglePay_Charging;
import com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt.SollaFen_UserAgreement_WebviewDialog;
import com.zenmelin.android.channels.OverseaGlobal.account.SollaFen_OverseaGlobal_LTAccount;
import com.zenmelin.android.channels.OverseaGlobal.net.SollaFen_OverseaGlobal_BingAccount;
import com.zenmelin.android.channels.OverseaGlobal.net.SollaFen_OverseaGlobal_LoginVerify;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.net.SollaFenLoginVerify;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shared SDK drives this adapter through Init, Login, Pay, SwitchAccount and the two
 * Channel_Extend overloads. User, charge and net-init data are read from and written to the
 * SollaFenDataCollector singleton, so a verification result changes what later calls such as
 * sendPaymentSuccessLog see.
 */
public class SollaFen_OverseaGlobal_Charging extends LTChannelsBaseInterface{
    /**
     * Platform IDs are sent with each verification request and compared with the stored user
     * platform ID: Apple "0493" maps to login-other-type 5, Google "0494" to 3, Facebook "0231" to
     * 4 and Twitter "0507" to 6, in LoginVerifySuccess and in the bind completion listener.
     */
    private static final String userPlatformIdAppleSign = "0493";
    /**
     * Loaded reflectively by initChannelsBase; if the class is not on the classpath,
     * mLTGame_AppleSignIn stays null and the three Apple entry points in Channel_Extend do
     * nothing.
     */
    private static final String SollaFen_AppleLogin_ClassName="com.ltgame.applesignin.lib.LTGame_AppleSignIn";
    /**
     * The login, bind and authorize flows all send this same function name to the Apple module;
     * only the listener passed with it decides how the result is handled.
     */
    private static final String AppleLogin_Login_FunName = "AppleLogin";


    private static final String Twitter_ClassName = "com.zenmelin.android.channels.TwitterLibrary.SollaFen_Twitter_Library";
    /**
     * Serves three roles: the key matched in the map-form Channel_Extend, the function name sent
     * to the Twitter module for both login and bind, and the funName that both Twitter listeners
     * require before reading the result.
     */
    private static final String Twitter_Login_FunName = "TwitterLogin";

    private static final String Wemix_ClassName = "com.zenmelin.android.channels.WemixLogin.SollaFen_Oversea_WEMIXLogin";
    /**
     * These public keys are compared with data[0] in the varargs Channel_Extend; the sign key
     * forwards the whole argument array, while the check and bind keys forward only the key
     * itself.
     */
    public static final String SollaFen_MethodName_WeMixSign = "LTMethodName_WeMixSign";
    public static final String SollaFen_MethodName_CheckBindWemix = "LTMethodName_CheckBindWemix";
    public static final String SollaFen_MethodName_BindWemix = "LTMethodName_BindWemix";

    /**
     * The install and get-URL keys are forwarded to mSollaFenHuoBiGS without touching
     * isWemixVerify, unlike the sign, check and bind keys below.
     */
    public static final String SollaFen_MethodName_HuoBIGSInstall = "LTMethodName_isInstall";
    public static final String SollaFen_MethodName_HuoBIGSGetUrl = "LTMethodName_GetInstallUrl";
    private static final String HuoBIGS_ClassName = "com.zenmelin.android.channels.HuoBIGSLogin.SollaFen_Oversea_HuoBIGSLogin";
    public static final String SollaFen_MethodName_HuoBIGSSign = "LTMethodName_HuoBIGSSign";
    public static final String SollaFen_MethodName_CheckBindHuoBIGS = "LTMethodName_CheckBindHuoBIGS";
    public static final String SollaFen_MethodName_BindHuoBIGS = "LTMethodName_BindHuoBIGS";

    /**
     * Used twice: once to create mSollaFen_TabJoyLibrary_Charging in Init, and again in
     * callTapjoyTJPlacement to resolve showTJPlacement reflectively on the same class.
     */
    private static final String Tapjoy_ClassName =  "com.zenmelin.android.channels.TapJoyLibrary.SollaFen_TabJoyLibrary_Charging";

    private static final String userPlatformIdGoogle = "0494";
    private static final String userPlatformIdFacebook = "0231";
    private static final String userPlatformIdTwitter = "0507";

    /**
     * Created unconditionally in Init, so these three are non-null once Init has run; the null
     * checks elsewhere only matter for calls made before Init.
     */
    private SollaFen_GooglePay_Charging mSollaFen_GooglePay_Charging;
    private SollaFen_GoogleLogin_Charging mGoogleLogin_Charging;
    private SollaFen_FBLogin_Charging mSollaFen_FBLogin_Charging;

    /**
     * Reflectively loaded; null when the module's class is missing or cannot be instantiated, and
     * every use is guarded by a null check.
     */
    private LTChannelsBaseInterface mTwitterLogin_Charging;
    private LTChannelsBaseInterface mLTGame_AppleSignIn;

    /**
     * Each flag is set just before its helper starts a flow and cleared when the next
     * onActivityResult arrives, so a helper receives at most one activity result per flow it
     * started.
     */
    private boolean isGoogleLogining = false;
    private boolean isFBLogining = false;
    private boolean isGooglePaying = false;
    private boolean isTwitterLogining =false;

    /**
     * Replaced on every map-form Channel_Extend call before dispatch. The results of all login,
     * bind and authorize flows go to whichever listener was stored last, so overlapping flows
     * share one destination.
     */
    private SollaFenExtendListener mSollaFenExtendListener;
    /**
     * Set to true only after a sign request is forwarded to mSollaFenWemix or mSollaFenHuoBiGS.
     * Login, SwitchAccount, Goto_UserCenter and the check/bind requests clear it, and the bind
     * outcome consumes it. While true, bind results go to that module rather than to
     * mSollaFenExtendListener.
     */
    private boolean isWemixVerify = false;
    /**
     * Each verifier is held only while its request is in flight; the matching completion listener
     * sets the field back to null.
     */
    private SollaFen_OverseaGlobal_LoginVerify mSollaFen_OverseaGlobal_AccountVerify ;
    private SollaFen_OverseaGlobal_BingAccount mSollaFen_OverseaGlobal_BingAccount;
    /**
     * Holds the last Google account seen, so GoogleLoginVerify can fall back to it when passed
     * null.
     */
    private GoogleSignInAccount mGoogleSignInAccount;

    /**
     * Passed as the product ID to GooglePay each time Pay runs.
     */
    private String SKU;

    private SollaFenInterfaceClass mSollaFen_TabJoyLibrary_Charging;

    private SollaFen_UserAgreement_WebviewDialog mSollaFen_UserAgreement_WebviewDialog;

    private static final String SOLLAFEN_funName_SetUBIDnaID = "SollaFen_setUbiDnaId";
    public static final  String SOLLAFEN_UbiPrivacy_METADATA_MARKETING= "sollafen_ubiprivacy_marketing";
    public static final  String SOLLAFEN_UbiPrivacy_METADATA_PERSONALIZED= "sollafen_ubiprivacy_personalized";
    public static final String SOLLAFEN_SP_USERPRIVACCY_LITS = "userAgreementPrivacy";//保存的sp文件名字

    /**
     * Manifest meta-data keys read in Init. If the lookup or the read throws, the exception is
     * caught and AppleRedirectUrl and AppleClentID remain null, and those nulls are then passed
     * into the Apple request map.
     */
    private  final String SollaFen_Meta_RedirectUrl_KEY = "SollaFen_applesign_RedirectUrl";
    private  final String SollaFen_Meta_ClientID_KEY = "SollaFen_applesig_clientId";
    private  String AppleRedirectUrl;
    private  String AppleClentID;
    private LTChannelsBaseInterface mSollaFenWemix;
    private LTChannelsBaseInterface mSollaFenHuoBiGS;

    /**
     * Read once in Init from the property config; it picks which account entry point Login opens.
     */
    private boolean isAutoLogin = false;

    /**
     * Setup order: Apple meta-data, then the auto-login setting, then the three direct helpers
     * with their default listeners, then the optional modules. Because each optional module is
     * null-checked, a missing module only disables its own features.
     */
    @Override
    public void Init() {
        Logs.fi("SollaFenSDKLog", " SollaFen_OverseaGlobal_Charging Init VER:10507.028");
        ApplicationInfo Info = null;
        try {
            PackageManager packageManager = SollaFenDataCollector.getInstance().getmActivity().getPackageManager();
            // GET_META_DATA is required here; without it, ApplicationInfo.metaData is not
            // populated, getString throws on null, and both Apple values stay null.
            Info = packageManager.getApplicationInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
            AppleRedirectUrl = Info.metaData.getString(SollaFen_Meta_RedirectUrl_KEY);
            AppleClentID = Info.metaData.getString(SollaFen_Meta_ClientID_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must run before any Login call, since Login branches on isAutoLogin.
        getPropCfgAutoLogin();
        mGoogleLogin_Charging = new SollaFen_GoogleLogin_Charging();
        mGoogleLogin_Charging.Init();
        // This only installs a default listener: GoogleLogin and GoogleBind each reinstall the
        // listener they need, because one helper serves both flows.
        mGoogleLogin_Charging.setGooleLoginListener(mSollaFen_GooleLogin_Listener);

        mSollaFen_FBLogin_Charging = new SollaFen_FBLogin_Charging(SollaFenDataCollector.getInstance().getmActivity());
        mSollaFen_FBLogin_Charging.Init();
        // As with Google, FBLogin and FBBind reinstall their own listener before each flow, so
        // this one is only the initial choice.
        mSollaFen_FBLogin_Charging.setFBOnCompleteListener(mLTFBOnCompleteListener);
        
        mSollaFen_GooglePay_Charging = new SollaFen_GooglePay_Charging();
        mSollaFen_GooglePay_Charging.Init();
        // Every purchase outcome returns through mSollaFenGooglePaymentListener, which maps the
        // numeric code onto the union payment callbacks.
        mSollaFen_GooglePay_Charging.setPaymentListener(mSollaFenGooglePaymentListener);

        mTwitterLogin_Charging = initChannelsBase(Twitter_ClassName);
        if (mTwitterLogin_Charging !=null) {
            mTwitterLogin_Charging.Init();
        }
        mSollaFenWemix = initChannelsBase(Wemix_ClassName);
        if (mSollaFenWemix !=null) {
            mSollaFenWemix.Init();
        }
        // Unlike the other optional modules, this one is a SollaFenInterfaceClass, and its Init
        // takes the activity directly.
        mSollaFen_TabJoyLibrary_Charging = initInterfaceClassBase(Tapjoy_ClassName);
        if (mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.Init(SollaFenDataCollector.getInstance().getmActivity());
        }
        mSollaFenHuoBiGS = initChannelsBase(HuoBIGS_ClassName);
        if (mSollaFenHuoBiGS != null) {
            mSollaFenHuoBiGS.Init();
        }
        mLTGame_AppleSignIn = initChannelsBase(SollaFen_AppleLogin_ClassName);
        if (mLTGame_AppleSignIn !=null) {
            mLTGame_AppleSignIn.Init();
        }

        // Init success is reported one second later on the UI thread, whether or not the optional
        // modules loaded. Timer runs its task on a background thread, so the callback must be
        // posted back to the activity. The timer is cancelled once its one task runs, which ends
        // its thread.
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SollaFenUnionCallBack.InitSuccess();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Only the exact string "1" turns auto-login on; the default "0", a missing key, "true" or "
     * 1" all leave isAutoLogin false.
     */
    private void getPropCfgAutoLogin(){
        String at_first_lanch = SollaFenDataCollector.getInstance().getPropCfgKeyValue("auto_login_at_first_lanch","0");
        if ("1".equals(at_first_lanch)){
            isAutoLogin = true;
        }else {
            isAutoLogin = false;
        }
        Logs.i("SollaFenSDKLog"," at_first_lanch:"+at_first_lanch+" isAutoLogin:"+isAutoLogin);
    }

    /**
     * Code 11 sends the purchase analytics and then PaymentSuccess. Codes 12, 13, -4, 103 and 102
     * call PaymentFail with that code. Any other code, for example 0 or 14, falls through to
     * PaymentOrderSuccess.
     */
    private SollaFenGooglePaymentListener mSollaFenGooglePaymentListener = new SollaFenGooglePaymentListener() {
        public void SollaFenSDKPayCallBack(int code, String pbid, String orderID) {
            if (11 == code) {//购买成功
                sendPaymentSuccessLog(code, pbid, orderID);
                SollaFenUnionCallBack.PaymentSuccess();
            } else if (12 == code
                    || 13 == code
                    || -4 == code
                    || 103 == code
                    || 102 == code) {
                SollaFenUnionCallBack.PaymentFail(code);
            } else {
                SollaFenUnionCallBack.PaymentOrderSuccess();
            }
        }
    };

    /**
     * Builds up to three analytics events from the current charge info; code and pbid are not put
     * into any of them.
     */
    private void sendPaymentSuccessLog(int code, String pbid, String orderID){
        float currentprice =0;
        String price = SollaFenDataCollector.getInstance().getChargeInfo().getOtherPrice();
        // A non-empty alternate price takes precedence. For example, an otherPrice of "4.99" is
        // used even when currencyPrice is "600", which is read only when otherPrice is empty.
        if(LTSDKUtils.isEmpty(price)){
            price = SollaFenDataCollector.getInstance().getChargeInfo().getCurrencyPrice();
        }
        Logs.fi("SollaFenSDKLog", " sendPaymentSuccessLog price  = " + price);
        // The chosen price string must parse as a float. A non-numeric value throws
        // NumberFormatException here, before any event is sent and before PaymentSuccess is
        // reported.
        currentprice = Float.parseFloat(price);
        String currency=SollaFenDataCollector.getInstance().getChargeInfo().getOthercCurrencyType();
        // The currency falls back the same way as the price, so a price and its currency can come
        // from different sources if only one of the alternate fields is filled.
        if(LTSDKUtils.isEmpty(currency)){
            currency= SollaFenDataCollector.getInstance().getChargeInfo().getCurrencyType();
        }
        // A payment count of 0 adds a firstPurchase event and 1 adds a secondPurchase event; any
        // other count adds neither, and the purchase event below is sent in every case.
        if(SollaFenDataCollector.getInstance().getChargeInfo().getPaymentNum()==0){
            HashMap<String, Object> logValue = new HashMap<>();
            logValue.put("userId",SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            logValue.put("orderId", orderID);
            SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("firstPurchase", logValue);
        } else if(SollaFenDataCollector.getInstance().getChargeInfo().getPaymentNum()==1){
            HashMap<String, Object> logValue = new HashMap<>();
            logValue.put("userId", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            logValue.put("orderId", orderID);
            SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("secondPurchase", logValue);
        }
        HashMap<String, Object> logValue = new HashMap<>();
        logValue.put("price", currentprice);
        logValue.put("userId", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
        logValue.put("orderId", orderID);
        logValue.put("currency", currency);
        logValue.put("contentId", SollaFenDataCollector.getInstance().getChargeInfo().getPropId());
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("purchase", logValue);
    }

    public void Destroyed() {
    }

    /**
     * Shows a loading dialog and starts the purchase. The true return value only means the request
     * was issued; the outcome arrives later through mSollaFenGooglePaymentListener.
     */
    public boolean Pay() {
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_success_prompt_tencent"), false);
        GooglePay(SKU);
        return true;
    }

    /**
     * isWemixVerify and SollaFenDataCollector.isExecuteLogin are reset before the account UI
     * opens, so a leftover sign state cannot redirect a later bind result.
     */
    public boolean Login() {
        Logs.fi("SollaFenSDKLog"," Login start");
        isWemixVerify = false;
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"), false);

        SollaFenDataCollector.isExecuteLogin = false;
        // With auto-login off, the shared LTAccount login dialog opens; with it on, this package's
        // SollaFen_OverseaGlobal_LTAccount variant runs instead, and the log text marks that path
        // as the default guest login.
        if (!isAutoLogin) {
            Logs.fi("SollaFenSDKLog"," Login start 使用登录框登录 ");
            LTAccount.Login(SollaFenDataCollector.getInstance().getmActivity());
        }else {
            Logs.fi("SollaFenSDKLog"," Login start 使用默认游客登录 ");
            SollaFen_OverseaGlobal_LTAccount.Login(SollaFenDataCollector.getInstance().getmActivity());
        }
        return true;
    }

    /**
     * Clears the same two flags as Login before handing control to LTAccount, so account switching
     * starts from a clean bind state.
     */
    public void SwitchAccount() {
        Logs.i("SollaFenSDKLog"," SwitchAccount  start");
        SollaFenDataCollector.isExecuteLogin = false;
        isWemixVerify = false;
        LTAccount.SwitchAccount(SollaFenDataCollector.getInstance().getmActivity());
    }

    /**
     * Clears isWemixVerify first, so bind requests made from the user center are answered through
     * the extend listener.
     */
    public void Goto_UserCenter() {
        Logs.fi("SollaFenSDKLog", "  Goto_UserCenter start ");
        isWemixVerify = false;
        LTAccount.UserCenter(SollaFenDataCollector.getInstance().getmActivity());
    }

    public void logout(){
        Logs.i("SollaFenSDKLog"," logout  start");
        LTAccount.logout();
    }

    /**
     * Charge info parsing is left entirely to the Google Pay helper. True is returned even when
     * the helper is null.
     */
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
        Logs.i("SollaFenSDKLog", "Analysis_ChargrInfo  jsonObject = " + jsonObject);
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.Analysis_ChargrInfo(jsonObject);
        }
        return true;
    }

    /**
     * The user center, account switching and logout are always reported as available, matching the
     * LTAccount entry points above.
     */
    public boolean isUserCenterEnable() {
        return true;
    }

    public boolean isSwitchAccountEnable() {
        return true;
    }

    public boolean isLogoutEnable() {
        return true;
    }

    public void ShowFloatFrame() {

    }

    public void CloseFloatFrame() {
    }

    /**
     * Only the Google Pay, Facebook and mSollaFen_TabJoyLibrary_Charging helpers receive lifecycle
     * calls, always in that order; the Google login, Twitter, Apple and the two other optional
     * modules receive none. The following lifecycle methods follow the same pattern.
     */
    public void onStart() {
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.onStart();
        }
        if(mSollaFen_FBLogin_Charging != null) {
            mSollaFen_FBLogin_Charging.onStart();
        }
        if(mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.onStart();
        }
    }

    public void onResume() {
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.onResume();
        }
        if(mSollaFen_FBLogin_Charging != null) {
            mSollaFen_FBLogin_Charging.onResume();
        }
        if(mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.onResume();
        }
    }

    public void onPause() {
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.onPause();
        }
        if(mSollaFen_FBLogin_Charging != null) {
            mSollaFen_FBLogin_Charging.onPause();
        }
        if(mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.onPause();
        }
    }

    public void onStop() {
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.onStop();
        }
        if(mSollaFen_FBLogin_Charging != null) {
            mSollaFen_FBLogin_Charging.onStop();
        }
        if(mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.onStop();
        }
    }

    public void onRestart() {
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.onRestart();
        }
        if(mSollaFen_FBLogin_Charging != null) {
            mSollaFen_FBLogin_Charging.onRestart();
        }
        if(mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.onRestart();
        }
    }

    /**
     * Configuration changes reach the same three helpers as the lifecycle calls, in the same
     * order.
     */
    public void onConfigurationChanged(Configuration configuration) {
        if(mSollaFen_GooglePay_Charging != null) {
            mSollaFen_GooglePay_Charging.onConfigurationChanged(configuration);
        }
        if(mSollaFen_FBLogin_Charging != null) {
            mSollaFen_FBLogin_Charging.onConfigurationChanged(configuration);
        }
        if(mSollaFen_TabJoyLibrary_Charging != null){
            mSollaFen_TabJoyLibrary_Charging.onConfigurationChanged(configuration);
        }
    }


    /**
     * 打开用户用户协议webview
     */
    public boolean openUserAgreement() {
        Logs.fi("SollaFenSDKLog", " openUserAgreement start ");
        // Each call builds a new dialog and replaces the stored reference. The page address is the
        // privacy URL from the net init data, so this call depends on that data having been
        // loaded.
        mSollaFen_UserAgreement_WebviewDialog = new SollaFen_UserAgreement_WebviewDialog(SollaFenDataCollector.getInstance().getmActivity());
        mSollaFen_UserAgreement_WebviewDialog.show_webview(SollaFenDataCollector.getInstance().getNetInitData().getUcenterPrivacy());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.fi("SollaFenSDKLog", " onActivityResult requestCode =" + requestCode + ",resultCode = " + resultCode + ",data = " + data);
        // If two flows were both pending, for example a Google login and a Google Pay purchase,
        // each flagged helper receives the same result and must filter it by requestCode.
        if(mGoogleLogin_Charging != null && isGoogleLogining){
            isGoogleLogining = false;
            mGoogleLogin_Charging.onActivityResult(requestCode, resultCode, data);
        }
        if(mSollaFen_FBLogin_Charging != null && isFBLogining){
            isFBLogining = false;
            mSollaFen_FBLogin_Charging.onActivityResult(requestCode, resultCode, data);
        }
        if(mSollaFen_GooglePay_Charging != null && isGooglePaying){
            isGooglePaying = false;
            mSollaFen_GooglePay_Charging.onActivityResultPay(requestCode, resultCode, data);
        }
        if(mTwitterLogin_Charging !=null && isTwitterLogining){
            isTwitterLogining = false;
            mTwitterLogin_Charging.onActivityResult(requestCode,resultCode,data);
        }
        if (mSollaFenWemix !=null){
            mSollaFenWemix.onActivityResult(requestCode,resultCode,data);
        }
        if (mSollaFenHuoBiGS !=null) {
            mSollaFenHuoBiGS.onActivityResult(requestCode, resultCode, data);
        }
        if (mSollaFen_TabJoyLibrary_Charging !=null){
            mSollaFen_TabJoyLibrary_Charging.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 对外交互的方法，Google 登录，绑定，facebook登录，绑定
     * @param funName
     * @param value
     * @param listener
     */
    @Override
    public String Channel_Extend(String funName, HashMap<String, Object> value, SollaFenExtendListener listener){
        Logs.i("SollaFenSDKLog", " Channel_Extend funName =" + funName );
        // The listener is stored before dispatch, even for unrecognised names, so every later
        // result, including one from a flow started by an earlier call, goes to this listener.
        mSollaFenExtendListener = listener;
        // Names are matched exactly and case-sensitively. For example, "googleLogin" matches
        // nothing and only replaces the listener. The value map is not read by any branch.
        if (funName.equals("GoogleLogin")) {
            GoogleLogin();
        }else if (funName.equals("FBLogin")) {
            FBLogin();
        }else if (funName.equals("GoogleBind")) {
            // A bind requested while a module sign is pending first tells that module to close its
            // bind webview. mSollaFenWemix is checked before mSollaFenHuoBiGS, and isWemixVerify
            // stays set, so the bind outcome is later routed back to the module.
            if (mSollaFenWemix !=null && isWemixVerify) {
                mSollaFenWemix.Channel_Extend("bindwebview_close");
            }else if (mSollaFenHuoBiGS !=null && isWemixVerify) {
                mSollaFenHuoBiGS.Channel_Extend("bindwebview_close");
            }
            GoogleBind();
        }else if (funName.equals("FBBind")) {
            if (mSollaFenWemix !=null && isWemixVerify) {
                mSollaFenWemix.Channel_Extend("bindwebview_close");
            }else if (mSollaFenHuoBiGS !=null && isWemixVerify) {
                mSollaFenHuoBiGS.Channel_Extend("bindwebview_close");
            }
            FBBind();
        }else if (funName.equals(Twitter_Login_FunName)) {
            TwitterLogin();
        }else if (funName.equals("TwitterBind")) {
            if (mSollaFenWemix !=null && isWemixVerify) {
                mSollaFenWemix.Channel_Extend("bindwebview_close");
            }else if (mSollaFenHuoBiGS !=null && isWemixVerify) {
                mSollaFenHuoBiGS.Channel_Extend("bindwebview_close");
            }
            TwitterBind();
        }else if(funName.equals("appleBind")){
            // Each Apple request gets a fresh random state from newAppleState, together with the
            // manifest client ID and redirect URL read in Init.
            AppleBind(AppleClentID,AppleRedirectUrl,newAppleState());
        }else if(funName.equals("appleAuthorize")){
            AppleAuthorize(AppleClentID,AppleRedirectUrl,newAppleState());
        }else if(funName.equals("appleLogin")){
            AppleLogin(AppleClentID,AppleRedirectUrl,newAppleState());
        }
        // The reply always comes through the stored listener, so the return value is always null.
        return null;
    }

    /**
     * 对外交互的方法，wemix ,google play 购买
     * @param data
     */
    @Override
    public String Channel_Extend(String...data ){
        // At least one element is required: data[0] is read before any branch, and an empty array
        // throws ArrayIndexOutOfBoundsException.
        Logs.fi("SollaFenSDKLog", " Channel_Extend data[0]: " + data[0]);
        // The whole array, including any extra arguments, is forwarded. isWemixVerify becomes true
        // only when the module is loaded, so a missing module leaves the flag unchanged.
        if (SollaFen_MethodName_WeMixSign.equals(data[0])){
            if (mSollaFenWemix!=null){
                mSollaFenWemix.Channel_Extend(data);
                isWemixVerify = true;
            }
        }else if (SollaFen_MethodName_CheckBindWemix.equals(data[0])){
            // Check and bind requests pass only the key, dropping any further arguments, and then
            // clear isWemixVerify so later bind results go to the extend listener.
            if (mSollaFenWemix!=null){
                mSollaFenWemix.Channel_Extend(SollaFen_MethodName_CheckBindWemix);
                isWemixVerify = false;
            }
        }else if (SollaFen_MethodName_BindWemix.equals(data[0])){
            if (mSollaFenWemix!=null){
                mSollaFenWemix.Channel_Extend(SollaFen_MethodName_BindWemix);
                isWemixVerify = false;
            }
        }else if ("SollaFenToTapJoyAd".equals(data[0])) {
            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_SHOW_TapJoyAd_FunName");
            if (mSollaFen_TabJoyLibrary_Charging != null) {
                callTapjoyTJPlacement(data[1]);
            }
        }  else if (SollaFen_MethodName_HuoBIGSSign.equals(data[0])){
            if (mSollaFenHuoBiGS!=null){
                mSollaFenHuoBiGS.Channel_Extend(data);
                isWemixVerify = true;
            }
        }else if (SollaFen_MethodName_CheckBindHuoBIGS.equals(data[0])){
            if (mSollaFenHuoBiGS!=null){
                mSollaFenHuoBiGS.Channel_Extend(SollaFen_MethodName_CheckBindHuoBIGS);
                isWemixVerify = false;
            }
        }else if (SollaFen_MethodName_BindHuoBIGS.equals(data[0])){
            if (mSollaFenHuoBiGS!=null){
                mSollaFenHuoBiGS.Channel_Extend(SollaFen_MethodName_BindHuoBIGS);
                isWemixVerify = false;
            }
        }else if (SollaFen_MethodName_HuoBIGSInstall.equals(data[0])){
            Logs.i("SollaFenSDKLog"," Channel_Extend SollaFen_MethodName_HuoBIGSInstall mSollaFenHuoBiGS " +mSollaFenHuoBiGS);
            if (mSollaFenHuoBiGS!=null){
                mSollaFenHuoBiGS.Channel_Extend(SollaFen_MethodName_HuoBIGSInstall);
            }
        }else if (SollaFen_MethodName_HuoBIGSGetUrl.equals(data[0])){
            Logs.i("SollaFenSDKLog"," Channel_Extend SollaFen_MethodName_HuoBIGSGetUrl mSollaFenHuoBiGS " +mSollaFenHuoBiGS);
            if (mSollaFenHuoBiGS!=null){
                mSollaFenHuoBiGS.Channel_Extend(SollaFen_MethodName_HuoBIGSGetUrl);
            }
        }else {
            // Unmatched keys are routed by the text before the first underscore. For example,
            // "GLoginMethodName_token" yields "GLoginMethodName" and goes to the Google login
            // helper, while "Foo_Bar" yields "Foo" and any key without an underscore is used
            // whole; both go to the Google Pay helper.
            String MethodName = data[0].split("_")[0];
            if (!LTSDKUtils.isEmpty(MethodName) && MethodName.equals("GLoginMethodName")) {
                mGoogleLogin_Charging.Channel_Spreads(data);
            } else {
                mSollaFen_GooglePay_Charging.Channel_Spreads(data);
            }
        }

        return null;
    }

    /**
     * In the login flow, success sends the account to server verification as a login. Failure
     * reports code 10, which becomes reset "2".
     */
    private SollaFen_GooleLogin_Listener mSollaFen_GooleLogin_Listener = new SollaFen_GooleLogin_Listener() {
        public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleLogin_Listener onLoginSuccess googleSignInAccount ");
            Logs.i("SollaFenSDKLog", " mSollaFen_GooleLogin_Listener onLoginSuccess googleSignInAccount id =" + googleSignInAccount.getId());
            GoogleLoginVerify(false,googleSignInAccount);
        }

        public void onLoginFaile() {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleLogin_Listener  onLoginFaile ");
            UnionCallBackLoginFail(10, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_login_login_fail"));
        }

        // A Google logout reported by the login helper is passed straight to the union logout
        // callback.
        public void onLogoutSuccess() {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleLogin_Listener  onLogoutSuccess ");
            SollaFenUnionCallBack.LogoutSuccess();
        }

        // Revoke-access success is only logged; no callback is made.
        public void onRevokeAccessSuccess() {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleLogin_Listener  onRevokeAccessSuccess ");

        }
    };

    /**
     * The listener for Facebook login: completion goes to server verification, cancel becomes code
     * 11 (reset "1") and error becomes code 10 (reset "2"), each with a localized message.
     */
    private LTFBOnCompleteListener mLTFBOnCompleteListener = new LTFBOnCompleteListener() {
        public void onCompleted(AccessToken accessToken) {
            Logs.fi("SollaFenSDKLog", " mLTFBOnCompleteListener onCompleted ");
            Logs.fi("SollaFenSDKLog", " mLTFBOnCompleteListener onCompleted accessToken = " + accessToken.toString());
            FacebookVerify(false,accessToken);
        }

        public void onCancel() {
            Logs.fi("SollaFenSDKLog", " mLTFBOnCompleteListener onCancel ");
            UnionCallBackLoginFail(11, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_LoginFail_Login_Cancel"));
        }

        public void onError(FacebookException e) {
            Logs.fi("SollaFenSDKLog", " mLTFBOnCompleteListener onError e = " + e.toString());
            UnionCallBackLoginFail(10, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_login_login_fail"));
        }
    };

    /**
     * Events whose funName is not the Twitter function name are ignored. For a matching event,
     * logindata[0] must be "onLoginSuccess" for logindata[1] to be read as the credential JSON;
     * any other first value is treated as a login failure.
     */
    private SollaFenExtendListener mTwitterLoginListener = new SollaFenExtendListener(){
        @Override
        public void extendListener(String funName,String... logindata) {
            if(funName.equals(Twitter_Login_FunName)){
                String LoginResult = logindata[0];
                if(LoginResult.equals("onLoginSuccess")){
                    TwitterLoginVerify(false,logindata[1]);
                }else{
                    Logs.i("SollaFenSDKLog", " mSollaFen_Twitter_LoginListener onLoginFaile  ");
                    UnionCallBackLoginFail(10,LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_login_login_fail"));
                }
            }
        }
    };

    /**
     * This is the bind version of the Twitter listener: success verifies with isBind true, and any
     * other result reports bind failure code 10 with an empty message.
     */
    private SollaFenExtendListener mTwitterBindListener = new SollaFenExtendListener(){
        @Override
        public void extendListener(String funName,String... logindata) {
            Logs.i("SollaFenSDKLog", " mTwitterBindListener funName: "+funName);
            if(funName.equals(Twitter_Login_FunName)){
                String LoginResult = logindata[0];
                if(LoginResult.equals("onLoginSuccess")){
                    TwitterLoginVerify(true,logindata[1]);
                }else{
                    Logs.i("SollaFenSDKLog", " mSollaFen_Twitter_BindListener onLoginFaile  ");
                    UnionCallBackBindFail(10,"");
                }
            }
        }
    };
    /**
     * The listener is reinstalled on every call because GoogleBind swaps it on the same helper. If
     * the helper is null, nothing starts and no result is delivered.
     */
    private void GoogleLogin() {
        if (mGoogleLogin_Charging != null){
            isGoogleLogining = true;
            mGoogleLogin_Charging.setGooleLoginListener(mSollaFen_GooleLogin_Listener);
            mGoogleLogin_Charging.Login();
        }
    }
    /**
     * As with Google, the Facebook helper's listener is reset to the login listener, because
     * FBBind shares the same helper.
     */
    private void FBLogin() {
        if (mSollaFen_FBLogin_Charging != null){
            isFBLogining = true;
            mSollaFen_FBLogin_Charging.setFBOnCompleteListener(mLTFBOnCompleteListener);
            mSollaFen_FBLogin_Charging.Login();
        }
    }

    /**
     * A bind uses the same Login call on the helper; only the bind listener makes the result go to
     * BindVerify instead of loginVerify.
     */
    private void GoogleBind() {
        if (mGoogleLogin_Charging != null){
            isGoogleLogining = true;
            mGoogleLogin_Charging.setGooleLoginListener(mSollaFen_GooleBind_Listener);
            mGoogleLogin_Charging.Login();
        }
    }

    /**
     * Uses the same Facebook login as FBLogin, with the bind listener installed so the token goes
     * to BindVerify.
     */
    private void FBBind() {
        if (mSollaFen_FBLogin_Charging != null){
            isFBLogining = true;
            mSollaFen_FBLogin_Charging.setFBOnCompleteListener(mLTFBBindOnCompleteListener);
            mSollaFen_FBLogin_Charging.Login();
        }
    }

    /**
     * isGooglePaying makes onActivityResult forward the next activity result to
     * onActivityResultPay.
     */
    private void GooglePay(String skuId) {
        if (mSollaFen_GooglePay_Charging != null){
            isGooglePaying = true;
            mSollaFen_GooglePay_Charging.Pay(skuId);
        }
    }

    /**
     * Sends the Facebook user ID and token under platform "0231". NickName is added only when a
     * current Facebook Profile exists, so the map has two or three entries.
     */
    private void FacebookVerify(boolean isBind, AccessToken fbtoken) {
        Profile profile = Profile.getCurrentProfile();
        String userId = fbtoken.getUserId();
        String accessToken = fbtoken.getToken();

        HashMap<String, String> HashMap_Login = new HashMap<>();
        HashMap_Login.put("Uid", userId);
        HashMap_Login.put("accessToken", accessToken);
        if(profile != null){
            HashMap_Login.put("NickName", profile.getName());
        }
        if(isBind){
            BindVerify(userPlatformIdFacebook,HashMap_Login);
        }else{
            loginVerify(userPlatformIdFacebook,HashMap_Login);
        }
    }

    /**
     * The Twitter module receives no value map. Its result arrives through mTwitterLoginListener,
     * and isTwitterLogining lets onActivityResult forward the next result to it.
     */
    private void TwitterLogin() {
        Logs.fi("SollaFenSDKLog", " TwitterLogin start mTwitterLogin_Charging:"+mTwitterLogin_Charging);
        if (mTwitterLogin_Charging != null){
            isTwitterLogining = true;
            mTwitterLogin_Charging.Channel_Extend(Twitter_Login_FunName,null,mTwitterLoginListener);
        }
    }

    /**
     * Uses the same Twitter function name as TwitterLogin; only the listener differs, which sends
     * success to BindVerify instead.
     */
    private void TwitterBind() {
        Logs.fi("SollaFenSDKLog", " TwitterLogin start mTwitterLogin_Charging:"+mTwitterLogin_Charging);
        if (mTwitterLogin_Charging != null){
            isTwitterLogining = true;
            mTwitterLogin_Charging.Channel_Extend(Twitter_Login_FunName,null,mTwitterBindListener);
        }
    }

    /**
     * If logindata is not valid JSON, the exception is caught and verification still runs, with
     * all four fields sent as empty strings.
     */
    private void TwitterLoginVerify(boolean isBind,String logindata) {
        String accessToken ="";
        String accessTokenSecret ="";
        String userName ="";
        String userId ="";
        try {
            JSONObject LoginDataJson = new JSONObject(logindata);
            accessToken =LTSDKUtils.getJsonString(LoginDataJson, "accessToken");
            accessTokenSecret =LTSDKUtils.getJsonString(LoginDataJson, "accessTokenSecret");
            userName =LTSDKUtils.getJsonString(LoginDataJson, "userName");
            userId =LTSDKUtils.getJsonString(LoginDataJson, "userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> HashMap_Login = new HashMap<>();
        HashMap_Login.put("accessToken", accessToken);
        HashMap_Login.put("accessTokenSecret", accessTokenSecret);
        HashMap_Login.put("userName", userName);
        HashMap_Login.put("userId", userId);

        if(isBind){
            BindVerify(userPlatformIdTwitter,HashMap_Login);
        }else{
            loginVerify(userPlatformIdTwitter,HashMap_Login);
        }
    }

    /**
     * Shows a loading dialog and starts a new bind request, replacing any earlier reference; "2"
     * is passed through unchanged. The result arrives in BindOnCompleteListener, which stops the
     * loading on both success and failure.
     */
    private void BindVerify(String PlatformId,HashMap<String, String> HashMap_Login){

        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_net_logincheck_loading"), false);

        mSollaFen_OverseaGlobal_BingAccount = new SollaFen_OverseaGlobal_BingAccount(SollaFenDataCollector.getInstance().getmActivity(),BindOnCompleteListener);
        mSollaFen_OverseaGlobal_BingAccount.start(PlatformId,"2",HashMap_Login);
    }

    /**
     * A non-null account replaces the stored one, and a null argument reuses the previous account.
     * PhotoUrl is always present in the map, sent as an empty string when the account has no
     * photo.
     */
    private void GoogleLoginVerify(boolean isBind,GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount != null) {
            mGoogleSignInAccount = googleSignInAccount;
        }
        HashMap<String, String> HashMap_Login = new HashMap<>();
        HashMap_Login.put("idToken", mGoogleSignInAccount.getIdToken());
        HashMap_Login.put("Email", mGoogleSignInAccount.getEmail());
        HashMap_Login.put("DisplayName", mGoogleSignInAccount.getDisplayName());
        HashMap_Login.put("Id", mGoogleSignInAccount.getId());
        HashMap_Login.put("FamilyName", mGoogleSignInAccount.getFamilyName());
        HashMap_Login.put("GivenName", mGoogleSignInAccount.getGivenName());
        HashMap_Login.put("ServerAuthCode", mGoogleSignInAccount.getServerAuthCode());
        if (mGoogleSignInAccount.getPhotoUrl() != null) {
            HashMap_Login.put("PhotoUrl", mGoogleSignInAccount.getPhotoUrl().toString());
        } else {
            HashMap_Login.put("PhotoUrl","");
        }
        if(isBind){
            BindVerify(userPlatformIdGoogle,HashMap_Login);
        }else{
            loginVerify(userPlatformIdGoogle,HashMap_Login);
        }
    }

    /**
     * Marks the stored user as logged in and sets the login-other-type from the stored platform ID
     * (Google 3, Facebook 4, Apple 5, Twitter 6). An empty or unknown ID leaves the type
     * unchanged, and the user info is saved in every case.
     */
    public void LoginVerifySuccess(){
        Logs.i("SollaFenSDKLog"," LoginVerifySuccess");
        SollaFenDataCollector.getInstance().getUserInfo().setUserLoginFlag(1);
        if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdGoogle)) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(3);
        } else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdFacebook)) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(4);
        }else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdAppleSign)) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(5);
        }else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdTwitter)) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(6);
        }
        LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getUserInfo());
        Logs.i("SollaFenSDKLog", " SollaFenLoginVerify.OnCompleteListener   userinfo = " + SollaFenDataCollector.getInstance().getUserInfo().toString());
    }

    /**
     * Each call creates a new verifier bound to the platform ID. The result comes back through
     * mOnCompleteListener, which clears the reference and stops the loading through the union
     * callbacks.
     */
    private void loginVerify(String PlatformId,HashMap<String, String> HashMap_Login){
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_net_logincheck_loading"), false);
        mSollaFen_OverseaGlobal_AccountVerify = new SollaFen_OverseaGlobal_LoginVerify(SollaFenDataCollector.getInstance().getmActivity(), PlatformId,mOnCompleteListener);
        mSollaFen_OverseaGlobal_AccountVerify.start(HashMap_Login);
    }

    /**
     * user_token is not forwarded. On success the session ID from the net init data is passed
     * along, and userinfo becomes the data field of the login result.
     */
    private SollaFenLoginVerify.OnCompleteListener mOnCompleteListener = new SollaFenLoginVerify.OnCompleteListener() {
        @Override
        public void onComplete_Success(String user_token, String userinfo) {
            mSollaFen_OverseaGlobal_AccountVerify = null;
            UnionCallBackLoginSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),userinfo);
        }

        @Override
        public void onComplete_Fail(int code, String message) {
            mSollaFen_OverseaGlobal_AccountVerify = null;
            UnionCallBackLoginFail(code,message);
        }
    };

    /**
     * 联运登录失败回调
     * @param code
     * @param message
     */
    private void UnionCallBackLoginFail(int code, String message){
        // The "reset" value tells the caller how to react. Code 11 (cancel) maps to "1". Codes -1,
        // -2, 14 and 10 (the Google, Facebook, Twitter and Apple failures) map to "2". Code 13 maps
        // to "3" with status "0". Any other code matches no case, so the listener receives "{}".
        JSONObject loginDataJson = new JSONObject();
        try {
            switch (code) {
                case 11://用户取消
                    loginDataJson.put("status", "1");
                    loginDataJson.put("data", message);
                    loginDataJson.put("reset", "1");
                    break;
                case -1:
                case -2:
                case 14:
                case 10:
                    loginDataJson.put("status", "1");
                    loginDataJson.put("data", message);
                    loginDataJson.put("reset", "2");
                    break;
                case 13:
                    loginDataJson.put("status", "0");
                    loginDataJson.put("data", message);
                    loginDataJson.put("reset", "3");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTLoading.stop_Loading();
        // The listener receives an empty funName and the JSON string as its only value, the same
        // shape used by every result method below.
        mSollaFenExtendListener.extendListener("",loginDataJson.toString());
    }

    /**
     * tokenId is accepted but not included in the JSON; the listener sees only status "0", the
     * user info string under data, and reset "0".
     */
    private void UnionCallBackLoginSuccess(String tokenId,String userInfo ){
        JSONObject loginDataJson = new JSONObject();
        try {
            loginDataJson.put("status", "0");
            loginDataJson.put("data", userInfo );
            loginDataJson.put("reset", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTLoading.stop_Loading();
        Logs.fi("SollaFenSDKLog"," loginDataJson :" + loginDataJson.toString());
        mSollaFenExtendListener.extendListener("", loginDataJson.toString() );
    }

    /********************************Bind******************************************/
    private SollaFen_GooleLogin_Listener mSollaFen_GooleBind_Listener = new SollaFen_GooleLogin_Listener() {
        // In the bind flow, success sends the account to server verification with isBind true.
        public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
            Logs.i("SollaFenSDKLog", " mSollaFen_GooleBind_Listener onLoginSuccess googleSignInAccount id =" + googleSignInAccount.getId());
            GoogleLoginVerify(true,googleSignInAccount);
        }

        // A Google bind failure reports code 10 with an empty message. Outside a module sign, that
        // becomes status "1" with reset "3".
        public void onLoginFaile() {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleBind_Listener  onLoginFaile ");
            UnionCallBackBindFail(10,"");
        }

        // Logout during a bind flow is reported the same way as in the login listener.
        public void onLogoutSuccess() {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleBind_Listener  onLogoutSuccess ");
            SollaFenUnionCallBack.LogoutSuccess();
        }

        public void onRevokeAccessSuccess() {
            Logs.fi("SollaFenSDKLog", " mSollaFen_GooleBind_Listener  onRevokeAccessSuccess ");

        }
    };

    /**
     * The listener for Facebook bind: completion verifies the token as a bind, cancel reports code
     * 11 and error reports code 10, both with empty messages.
     */
    private LTFBOnCompleteListener mLTFBBindOnCompleteListener = new LTFBOnCompleteListener() {
        public void onCompleted(AccessToken accessToken) {
            Logs.fi("SollaFenSDKLog", " mLTFBBindOnCompleteListener onCompleted accessToken = " + accessToken.toString());
            FacebookVerify(true,accessToken);
        }

        public void onCancel() {
            Logs.fi("SollaFenSDKLog", " mLTFBBindOnCompleteListener onCancel ");
            UnionCallBackBindFail(11,"");
        }

        public void onError(FacebookException e) {
            Logs.fi("SollaFenSDKLog", " mLTFBBindOnCompleteListener onError e = " + e.toString());
            UnionCallBackBindFail(10,"");
        }
    };

    /**
     * On success, the bound IDs array is taken from the stored user (a new array if absent), and
     * the stored platform ID is appended when it is one of the four known IDs. The user type is
     * then set to 0 and the user info is saved.
     */
    private SollaFen_OverseaGlobal_BingAccount.OnCompleteListener BindOnCompleteListener = new SollaFen_OverseaGlobal_BingAccount.OnCompleteListener() {
        @Override public void onComplete_Success(String user_token, String userinfo) {
            mSollaFen_OverseaGlobal_BingAccount = null;
            Logs.i("SollaFenSDKLog", " SollaFen_OverseaJP_BingAccount.OnCompleteListener1   userinfo = " + SollaFenDataCollector.getInstance().getUserInfo().toString());
            JSONArray bindChannelIds = SollaFenDataCollector.getInstance().getUserInfo().getUserBindPlatformId();
            if(bindChannelIds == null){
                bindChannelIds = new JSONArray();
            }
            if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdGoogle)) {
                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(3);
                // JSONArray.put appends without checking for duplicates. For example, a stored
                // list of ["0494"] becomes ["0494","0494"] if the Google ID is matched again.
                bindChannelIds.put(userPlatformIdGoogle);
                SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(bindChannelIds);
            } else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdFacebook)) {
                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(4);
                bindChannelIds.put(userPlatformIdFacebook);
                SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(bindChannelIds);
            }else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdTwitter)) {
                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(6);
                bindChannelIds.put(userPlatformIdTwitter);
                SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(bindChannelIds);
            }else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdAppleSign)) {
                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(5);
                bindChannelIds.put(userPlatformIdAppleSign);
                SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(bindChannelIds);
            }
            SollaFenDataCollector.getInstance().getUserInfo().setUserType(0);
            LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getUserInfo());
            Logs.i("SollaFenSDKLog", " SollaFen_OverseaJP_BingAccount.OnCompleteListener2   userinfo = " + SollaFenDataCollector.getInstance().getUserInfo().toString());
            // During a module sign, the flag is consumed and "firstBindWemix" is sent to
            // mSollaFenWemix, or to mSollaFenHuoBiGS when only that module is loaded. In that case
            // neither the extend listener nor the union bind callback is called.
            if (isWemixVerify) {
                Logs.i("SollaFenSDKLog", " SollaFen_OverseaJP_BingAccount.OnCompleteListener isWemixVerify 通知给区块链，让区块链 去授权 ");
                isWemixVerify =false;
                LTLoading.stop_Loading();
                if (mSollaFenWemix !=null ) {
                    mSollaFenWemix.Channel_Extend("firstBindWemix");
                }else if (mSollaFenHuoBiGS !=null){
                    mSollaFenHuoBiGS.Channel_Extend("firstBindWemix");
                }
            }else{
                UnionCallBackBindSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),userinfo);
            }
        }

        @Override
        public void onComplete_Fail(int code, String message) {
            // Failures go through UnionCallBackBindFail, so a pending module sign also receives
            // the failure instead of the listener.
            mSollaFen_OverseaGlobal_BingAccount = null;
            UnionCallBackBindFail(code,message);
        }
    };

    /**
     * 联运绑定失败回调
     * @param code
     * @param message
     */
    private void UnionCallBackBindFail(int code, String message){
        Logs.fi("SollaFenSDKLog", " UnionCallBackBindFail code "+code+" message:"+message+" isWemixVerify:"+isWemixVerify);
        // During a module sign, the failure is sent back to the module as "account_Bind_fail",
        // preferring mSollaFenWemix, and the extend listener is not called.
        if (isWemixVerify) {
            isWemixVerify =false;
            LTLoading.stop_Loading();
            if (mSollaFenWemix !=null ) {
                mSollaFenWemix.Channel_Extend("account_Bind_fail");
            }else if (mSollaFenHuoBiGS !=null){
                mSollaFenHuoBiGS.Channel_Extend("account_Bind_fail");
            }
        }else{
            JSONObject loginDataJson = new JSONObject();
            try {
                // Code 11 gives status "1" with reset "1". Codes 10, -2 and 14 give status "1"
                // with reset "3". Any other code, for example -1, 13 or a server error code, gives
                // status "0" with reset "3". Unlike the login mapping, every code here produces a
                // full object.
                if(code == 11) {
                    loginDataJson.put("status", "1");
                    loginDataJson.put("data", message);
                    loginDataJson.put("reset", "1");
                }else if (code == 10 ||  code == -2 || code == 14) {
                    loginDataJson.put("status", "1");
                    loginDataJson.put("data", message);
                    loginDataJson.put("reset", "3");
                }else {
                    loginDataJson.put("status", "0");
                    loginDataJson.put("data", message);
                    loginDataJson.put("reset", "3");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LTLoading.stop_Loading();
            Logs.fi("SollaFenSDKLog", " UnionCallBackBindFail loginDataJson " + loginDataJson.toString());
            mSollaFenExtendListener.extendListener("",loginDataJson.toString());
        }
    }

    /**
     * The extend listener receives the JSON first; then the union bind callback gets true, 0 and
     * the session ID passed in as tokenId.
     */
    private void UnionCallBackBindSuccess(String tokenId,String userInfo ){
        JSONObject loginDataJson = new JSONObject();
        try {
            loginDataJson.put("status", "0");
            loginDataJson.put("data", userInfo );
            loginDataJson.put("reset", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTLoading.stop_Loading();
        Logs.fi("SollaFenSDKLog", " UnionCallBackBindSuccess loginDataJson " + loginDataJson.toString());
        mSollaFenExtendListener.extendListener("",loginDataJson.toString());
        Logs.fi("SollaFenSDKLog", " UnionCallBackBindSuccess mSollaFenAccountBindListener.SollaFenBindSuccess");
        SollaFenUnionCallBack.AccountBindListener(true, 0,tokenId);
    }

    /**
     * An empty class name returns null without a lookup. Missing classes and access or
     * instantiation errors are logged and also return null. A class that loads but is not an
     * LTChannelsBaseInterface throws ClassCastException, which is not caught here and propagates
     * to the caller.
     */
    public LTChannelsBaseInterface initChannelsBase(String className){
        LTChannelsBaseInterface mBaseInterface = null;
        try {
            Logs.i("SollaFenSDKLog", " initChannelsBase  init+++++++++++++++++++++++++++++");
            if(!LTSDKUtils.isEmpty(className)){
                Class<?> mClass = Class.forName(className);
                mBaseInterface = (LTChannelsBaseInterface) mClass.newInstance();
            }
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " initChannelsBase  ClassNotFoundException, e = " + e);
            mBaseInterface = null;
        } catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " initChannelsBase  IllegalAccessException, e = " + e);
            mBaseInterface = null;
        } catch (InstantiationException e) {
            Logs.i("SollaFenSDKLog", " initChannelsBase  InstantiationException, e = " + e);
            mBaseInterface = null;
        }
        return mBaseInterface;
    }

    /**
     * Does nothing when the Apple module is absent. The request map carries the client ID, the
     * redirect URL and the state; the result comes back to mLTGame_AppleSignIn_Listener.
     */
    private void AppleLogin(String ClientID, String redirect_uri,String state) {
        if (mLTGame_AppleSignIn != null){
            HashMap<String, Object> value = new HashMap<>();
            value.put("ClientID", ClientID);
            value.put("redirect_uri", redirect_uri);
            value.put("state", state);
            mLTGame_AppleSignIn.Channel_Extend(AppleLogin_Login_FunName, value,mLTGame_AppleSignIn_Listener);
        }
    }

    /**
     * The request is identical to AppleLogin; only the bind listener decides that success goes to
     * BindVerify.
     */
    private void AppleBind(String ClientID, String redirect_uri,String state) {
        if (mLTGame_AppleSignIn != null){
            HashMap<String, Object> value = new HashMap<>();
            value.put("ClientID", ClientID);
            value.put("redirect_uri", redirect_uri);
            value.put("state", state);
            mLTGame_AppleSignIn.Channel_Extend(AppleLogin_Login_FunName, value,mLTGame_AppleSignInBind_Listener);
        }
    }

    /**
     * The request is identical to AppleLogin; the authorize listener returns the raw code and
     * token to the caller without any server verification.
     */
    private void AppleAuthorize(String ClientID, String redirect_uri,String state) {
        if (mLTGame_AppleSignIn != null){
            HashMap<String, Object> value = new HashMap<>();
            value.put("ClientID", ClientID);
            value.put("redirect_uri", redirect_uri);
            value.put("state", state);
            mLTGame_AppleSignIn.Channel_Extend(AppleLogin_Login_FunName, value,mLTGame_AppleSignInAythorize_Listener);
        }
    }

    /**
     * Draws 16 bytes from SecureRandom and writes each as two lowercase hex digits. Negative bytes
     * are formatted as unsigned, so -1 becomes "ff" and 10 becomes "0a", and the result is always
     * 32 characters.
     */
    private static String newAppleState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * The Apple credentials are sent under platform "0493" with the keys code and identityToken.
     */
    private void AppleLoginVerify(boolean isBind,String code, String id_token) {
        HashMap<String, String> HashMap_Login = new HashMap<>();
        HashMap_Login.put("code", code);
        HashMap_Login.put("identityToken", id_token);
        if(isBind){
            BindVerify(userPlatformIdAppleSign,HashMap_Login);
        }else{
            loginVerify(userPlatformIdAppleSign,HashMap_Login);
        }
    }


    private final SollaFenExtendListener mLTGame_AppleSignIn_Listener = new SollaFenExtendListener() {
        @Override
        public void extendListener(String funName,String... jsonData) {
            // Events other than the three named ones are ignored. On success, jsonData[0] must
            // hold code and id_token; if parsing fails, the exception is swallowed and
            // verification runs with empty strings.
            if ("AppleSignIn_Success".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Success");
                String code="";
                String id_token="";

                String data = jsonData[0];
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(data);
                    code=resultJson.getString("code");
                    id_token = resultJson.getString("id_token");
                } catch (JSONException e) {
                }

                AppleLoginVerify(false,code,id_token);
            }else if ("AppleSignIn_Fail".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignIn_Listener AppleSignIn_Fail  ");
                // Apple failure and cancel map to codes 10 and 11, the same login failure codes
                // used for Google, Facebook and Twitter.
                UnionCallBackLoginFail(10,LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_login_login_fail"));
            }else if ("AppleSignIn_Cancel".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignIn_Listener AppleSignIn_Cancel  ");
                UnionCallBackLoginFail(11, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_LoginFail_Login_Cancel"));
            }
        }
    };


    private final SollaFenExtendListener mLTGame_AppleSignInBind_Listener = new SollaFenExtendListener() {
        @Override
        public void extendListener(String funName,String... jsonData) {
            // As in the login listener, a parse failure is swallowed, so a bind is still attempted
            // with empty code and token values.
            if ("AppleSignIn_Success".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Success");
                String code="";
                String id_token="";

                String data = jsonData[0];
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(data);
                    code=resultJson.getString("code");
                    id_token = resultJson.getString("id_token");
                } catch (JSONException e) {
                }

                AppleLoginVerify(true,code,id_token);
            }else if ("AppleSignIn_Fail".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Fail  ");
                // Fail and cancel report bind codes 10 and 11 with empty messages, so a pending
                // module sign is notified instead of the listener.
                UnionCallBackBindFail(10,"");
            }else if ("AppleSignIn_Cancel".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Cancel  ");
                UnionCallBackBindFail(11,"");
            }
        }
    };

    private final SollaFenExtendListener mLTGame_AppleSignInAythorize_Listener = new SollaFenExtendListener() {
        @Override
        public void extendListener(String funName,String... jsonData) {
            // The code and token are renamed to authorizationCode and identityToken and returned
            // to the caller as status "0"; no server request is made on this path.
            if ("AppleSignIn_Success".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInBind_Listener AppleSignIn_Success");
                String code="";
                String id_token="";

                String data = jsonData[0];
                JSONObject resultJson;
                // Results are delivered only when both fields parse. A parse failure is answered as
                // a failure.
                try {
                    resultJson = new JSONObject(data);
                    code=resultJson.getString("code");
                    id_token = resultJson.getString("id_token");
                    JSONObject  jsonSuccess = new JSONObject();
                    jsonSuccess.put("authorizationCode",code);
                    jsonSuccess.put("identityToken",id_token);
                    UnionCallBackAuthorize("0","appleLogin",jsonSuccess);
                } catch (JSONException e) {
                    UnionCallBackAuthorize("1","appleLogin",null);
                }
            }else if ("AppleSignIn_Fail".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInAythorize_Listener AppleSignIn_Fail  ");
                UnionCallBackAuthorize("1","appleLogin",null);
            }else if ("AppleSignIn_Cancel".equals(funName)){
                Logs.i("SollaFenSDKLog", " mLTGame_AppleSignInAythorize_Listener AppleSignIn_Cancel  ");
                UnionCallBackAuthorize("1","appleLogin",null);
            }
        }
    };

    /**
     * param is always an object. For example, a cancel produces
     * {"status":"1","type":"appleLogin","param":{}}, while success nests the two credential fields
     * under param.
     */
    private void UnionCallBackAuthorize(String status,String type, JSONObject params){
        JSONObject loginDataJson = new JSONObject();
        try {
            loginDataJson.put("status",status);
            loginDataJson.put("type", type);
            if (params ==null){
                loginDataJson.put("param", new JSONObject());
            }else {
                loginDataJson.put("param",params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTLoading.stop_Loading();
        Logs.fi("SollaFenSDKLog", " UnionCallBackAuthorize status " + status + " type:" + type);
        mSollaFenExtendListener.extendListener("",loginDataJson.toString());
    }


    /**
     * This follows the same rules as initChannelsBase, but for SollaFenInterfaceClass modules.
     */
    public SollaFenInterfaceClass initInterfaceClassBase(String className){
        SollaFenInterfaceClass mBaseInterface = null;
        try {
            Logs.i("SollaFenSDKLog", " initChannelsBase  init+++++++++++++++++++++++++++++");
            if(!LTSDKUtils.isEmpty(className)){
                Class<?> mClass = Class.forName(className);
                mBaseInterface = (SollaFenInterfaceClass) mClass.newInstance();
            }
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " initChannelsBase  ClassNotFoundException, e = " + e);
            mBaseInterface = null;
        } catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " initChannelsBase  IllegalAccessException, e = " + e);
            mBaseInterface = null;
        } catch (InstantiationException e) {
            Logs.i("SollaFenSDKLog", " initChannelsBase  InstantiationException, e = " + e);
            mBaseInterface = null;
        }
        return mBaseInterface;
    }

    /**
     * getDeclaredMethod finds only methods declared directly on the Tapjoy class, not inherited
     * ones. Reflection errors are printed and swallowed, and an exception thrown inside
     * showTJPlacement arrives wrapped in InvocationTargetException, which is handled the same way.
     */
    public void callTapjoyTJPlacement(String placementName) {
        try {
            Class<?> tapjoyClass = Class.forName(Tapjoy_ClassName);
            Method method_tapjoy = tapjoyClass.getDeclaredMethod("showTJPlacement", String.class);
            method_tapjoy.invoke(mSollaFen_TabJoyLibrary_Charging,placementName);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
