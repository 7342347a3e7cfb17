/*
 * Acts as the host for the SDK plug-ins inside a plain Activity. onCreate first gives
 * SollaFenUnionCallBack a listener that logs every event, and hands the shared
 * SollaFenDataCollector this activity and the server addresses. It then creates the share-login,
 * push, channel, analytics and AIHelp plug-ins, initialises each one that exists and keeps it in a
 * field or in the analytics list. The later lifecycle callbacks pass each call on to whatever was
 * kept, skipping null fields. All output goes through print into the static REPORTS list, which
 * every instance shares.
 */
package org.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.android.channels.analytics.base.Zenmelin_Analytics_Base;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.bean.LTNetInitData;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelp;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpInterface;
import com.zenmelin.sdk.base.push.LTPushChannelsInterface;
import com.zenmelin.sdk.base.share.SollaFenShareLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The example game's activity, with the host's part: it hands the host its data, loads each
 * plug-in by the name the host uses, calls Init, forwards its lifecycle and prints what comes back.
 * It sits outside the app's package, as a game engine's activity does.
 */
public class GameActivity extends Activity {

    /**
     * Names an Info class rather than the plug-in itself; infoClassName turns it into the
     * plug-in's class name, and when the Info class is absent the fallback name fails too and load
     * reports it as not packaged.
     */
    public static final String SHARE_INFO = "com.zenmelin.android.channels.ShareLogin.Info.SollaFen_Channels_Info";
    public static final String PUSH_INFO = "com.zenmelin.android.channels.Push.Info.SollaFen_Channels_Info";
    /**
     * Plug-in class names used directly, with no Info lookup; each one that loads is initialised
     * and kept in this order, and a missing one is only reported.
     */
    public static final String[] ANALYTICS = {
            "com.zenmelin.android.channels.analytics.AppsFlyer.Zenmelin_Analytics_AppsFlyer",
            "com.zenmelin.android.channels.analytics.Firebase.Zenmelin_Analytics_Firebase"};

    /** What the host reported to the game, oldest first. */
    public static final List<String> REPORTS = new ArrayList<>();

    /**
     * Stays null when the plug-in is not packaged, so every forwarding method checks it before
     * calling.
     */
    public SollaFenShareLogin share;
    public LTPushChannelsInterface push;
    /**
     * Lifecycle calls for the channel go through the LTChannelsManage singleton, not through this
     * reference.
     */
    public LTChannelsBaseInterface channel;
    public SollaFenAIHelpInterface aiHelp;
    /**
     * Holds only the analytics plug-ins that loaded, in ANALYTICS order; the forwarding loops and
     * the tests read it.
     */
    public final List<Zenmelin_Analytics_Base> analytics = new ArrayList<>();

    /** The game's server: the user centre and the billing server (the server stand-in in the example). */
    public static String serverUrl = gameserver.GameServerStandIn.BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any plug-in is created, so reports made during their Init already have a
        // listener; each event is logged with its data array.
        SollaFenUnionCallBack.setListener((event, data) -> print("game got " + event + " " + Arrays.toString(data)));
        SollaFenDataCollector collector = SollaFenDataCollector.getInstance();
        // Must come before the plug-ins are initialised: the Google login plug-in, for one, takes
        // its activity from the collector.
        collector.setmActivity(this);
        // The billing URL is serverUrl itself and the other addresses are paths under it, so a
        // server at S gives a user centre at S + /ucenter/main.do.
        LTNetInitData netInit = collector.getNetInitData();
        netInit.setBillingUrl(serverUrl);
        netInit.setUserCentreUrl(serverUrl + "/ucenter/main.do");
        netInit.setUcenterPrivacy(serverUrl + "/privacy.html");
        netInit.setAccountLoginUrl(serverUrl + "/account/login.html");
        netInit.setAccountSwittchLoginUrl(serverUrl + "/account/switch.html");
        netInit.setUserCenterPageUrl(serverUrl + "/account/center.html");

        // load returns null for a missing class and the cast lets null through; a loaded class of
        // another type would throw ClassCastException here.
        share = (SollaFenShareLogin) load(infoClassName(SHARE_INFO));
        if (share != null) {
            share.Init(this);
            // Because it is created inside onCreate, the share plug-in is the one plug-in here
            // that is handed the saved state.
            share.onCreate(savedInstanceState);
        }
        push = (LTPushChannelsInterface) load(infoClassName(PUSH_INFO));
        if (push != null) {
            push.Init(this);
            // The listener goes in before getPushToken, so the token answer has a receiver however
            // soon it arrives.
            push.setPushListener((code, token) -> print("push token " + code + " " + token));
            push.getPushToken();
        }
        // The channel is loaded by the manager, and then the manager, not the channel, is
        // initialised.
        channel = LTChannelsManage.getInstance().loadChannel();
        print("channel " + channel);
        LTChannelsManage.getInstance().Init();
        // Empties the SDK's analytics registrations before this activity adds its own, so events
        // sent through SollaFenSDK go to the instances created below.
        SollaFenSDK.clearAnalytics();
        for (String name : ANALYTICS) {
            Zenmelin_Analytics_Base plugin = (Zenmelin_Analytics_Base) load(name);
            // A plug-in that failed to load is skipped, and the loop goes on with the next name.
            if (plugin != null) {
                plugin.Init(this);
                analytics.add(plugin);
                SollaFenSDK.addAnalytics(plugin);
            }
        }
        aiHelp = SollaFenAIHelp.getInstance().getAIHelp();
        print("AIHelp " + aiHelp);
        if (aiHelp != null) {
            aiHelp.Init(this);
            // The tests show this reaching AIHelp as zh-CN, unless the data collector already
            // holds a user locale.
            aiHelp.LTAIHelpInit("zh_CN"); // the game's language
        }
    }

    /** The class an Info class names: its getPackageName() + "." + getClassName(). */
    static String infoClassName(String infoClass) {
        // Builds the Info object reflectively, so it needs a public no-argument constructor and
        // both getters are found by name at run time; package a.b and class C give a.b.C.
        try {
            Object info = Class.forName(infoClass).newInstance();
            return info.getClass().getMethod("getPackageName").invoke(info) + "."
                    + info.getClass().getMethod("getClassName").invoke(info);
        } catch (Exception e) {
            // Any failure, from an absent class to a missing getter, falls back to the Info name
            // itself.
            return infoClass;
        }
    }

    /**
     * Creates the object through its public no-argument constructor, or reports it as not packaged
     * and returns null when any Exception is thrown; Errors such as a failed static initialiser
     * are not caught.
     */
    static Object load(String className) {
        try {
            Object plugin = Class.forName(className).newInstance();
            print("loaded " + className);
            return plugin;
        } catch (Exception e) {
            print("not packaged: " + className);
            return null;
        }
    }

    static void print(String line) {
        // Appends under the list's own lock so concurrent callers cannot corrupt it; the line is
        // also echoed to standard output.
        synchronized (REPORTS) {
            REPORTS.add(line);
        }
        System.out.println("[game] " + line);
    }

    @Override
    protected void onStart() {
        // Each forwarding method calls super first, then the share, push, channel manager,
        // analytics and AIHelp targets in that order, leaving out whichever are absent.
        super.onStart();
        if (share != null) share.onStart();
        if (push != null) push.onStart();
        LTChannelsManage.getInstance().onStart();
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onStart();
        if (aiHelp != null) aiHelp.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (share != null) share.onResume();
        if (push != null) push.onResume();
        LTChannelsManage.getInstance().onResume();
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onResume();
        if (aiHelp != null) aiHelp.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (share != null) share.onPause();
        if (push != null) push.onPause();
        LTChannelsManage.getInstance().onPause();
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onPause();
        if (aiHelp != null) aiHelp.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (share != null) share.onStop();
        if (push != null) push.onStop();
        LTChannelsManage.getInstance().onStop();
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onStop();
        if (aiHelp != null) aiHelp.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (share != null) share.onRestart();
        if (push != null) push.onRestart();
        LTChannelsManage.getInstance().onRestart();
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onRestart();
        if (aiHelp != null) aiHelp.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (share != null) share.onConfigurationChanged(newConfig);
        if (push != null) push.onConfigurationChanged(newConfig);
        LTChannelsManage.getInstance().onConfigurationChanged(newConfig);
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onConfigurationChanged(newConfig);
        if (aiHelp != null) aiHelp.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the share plug-in and the analytics plug-ins receive new intents.
        super.onNewIntent(intent);
        if (share != null) share.onNewIntent(intent);
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the share plug-in, the channel manager and the analytics
        // plug-ins; push and AIHelp do not receive them.
        super.onActivityResult(requestCode, resultCode, data);
        if (share != null) share.onActivityResult(requestCode, resultCode, data);
        LTChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (share != null) share.Destroyed();
        if (push != null) push.Destroyed();
        LTChannelsManage.getInstance().Destroyed();
        for (Zenmelin_Analytics_Base plugin : analytics) plugin.Destroyed();
        if (aiHelp != null) aiHelp.Destroyed();
    }
}
