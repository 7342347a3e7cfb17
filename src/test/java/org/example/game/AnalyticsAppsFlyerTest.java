/*
 * Checks the AppsFlyer analytics plug-in as the game's application start and GameActivity set it
 * up, by sending events through SollaFenSDK and reading what AppsFlyerLib logged. Before each test
 * the SDK's analytics registrations and the logged events are cleared and tracking is switched
 * back on. A fresh game is then started, which loads and registers the plug-in again.
 */
package org.example.game;

import com.appsflyer.AppsFlyerLib;
import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.android.channels.AppsFlyer.Zenmelin_AppsFlyer_GlobalApplication;
import com.zenmelin.android.channels.analytics.AppsFlyer.Zenmelin_Analytics_AppsFlyer;
import com.zenmelin.android.channels.analytics.base.Zenmelin_Analytics_Base;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AppsFlyer as the game's application start and GameActivity load it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAppsFlyerTest {

    private GameActivity game;

    @Before
    public void reset() throws Exception {
        SollaFenSDK.clearAnalytics();
        AppsFlyerLib.testOnlyClearEvents();
        // stop(false, null) resumes tracking, undoing any stopTracking left by an earlier test.
        AppsFlyerLib.getInstance().stop(false, null);
        game = Game.start().get();
    }

    /** Sends an event the way the host does: SollaFenSDK hands it to the loaded analytics plug-ins. */
    static void send(GameActivity game, String key, Object... keysAndValues) {
        HashMap<String, Object> values = new HashMap<>();
        // Arguments alternate key and value, so send(game, "shop", "af_revenue", 250f, "item",
        // "sword") builds {af_revenue=250.0, item=sword}; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        SollaFenSDK.getInstance(game).SollaFenSDKSendAnalyticsInfoLog(key, values);
    }

    private static String events() {
        return AppsFlyerLib.getLoggedEvents().toString();
    }

    @Test
    public void applicationStartKeepsAppsFlyerId() {
        // The application start stores the AppsFlyer id under this key through LTSDKSPUtil, and it
        // must match the id AppsFlyerLib reports.
        String id = (String) LTSDKSPUtil.get(RuntimeEnvironment.getApplication(), "sollafen_sp_appsflyer_id_Key", "");
        assertFalse(id.isEmpty());
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication()), id);
        assertEquals("demoAppsFlyerKey", Zenmelin_AppsFlyer_GlobalApplication.AppsFlyer_APPKey);
    }

    @Test
    public void eventsAreMappedToAppsFlyerEvents() {
        // Purchase revenue is divided by 100, 499f becoming 4.99f, and a custom event's af_revenue
        // of 250f becomes price 2.5f; level12 keeps its name and gains af_level 12, and exit and
        // shop pass through by name.
        send(game, "purchase", "af_revenue", 499f);
        send(game, "registration", "userId", "u1");
        send(game, "login");
        send(game, "exit");
        send(game, "level12");
        send(game, "shop", "af_revenue", 250f, "item", "sword");
        List<AppsFlyerLib.Event> events = AppsFlyerLib.getLoggedEvents();
        assertEquals(List.of("af_purchase", "af_complete_registration", "af_login", "exit", "level12", "shop"),
                events.stream().map(e -> e.name).collect(Collectors.toList()));
        assertEquals(Map.of("af_revenue", 4.99f), events.get(0).values);
        assertEquals(Map.of("userId", "u1"), events.get(1).values);
        assertEquals(Map.of("af_level", 12), events.get(4).values);
        assertEquals(Map.of("price", 2.5f, "item", "sword"), events.get(5).values);
    }

    @Test
    public void stopTrackingKeepsNoEventUntilStartTracking() {
        Zenmelin_Analytics_Base appsFlyer = game.analytics.stream()
                .filter(p -> p instanceof Zenmelin_Analytics_AppsFlyer).findFirst().get();
        // While tracking is stopped the event is dropped, and it is not replayed after
        // startTracking: only the second login is logged.
        appsFlyer.stopTracking();
        send(game, "login");
        assertTrue(AppsFlyerLib.getLoggedEvents().isEmpty());
        appsFlyer.startTracking();
        send(game, "login");
        assertEquals("[af_login {}]", events());
    }

    @Test
    public void badValuesAreDroppedOrZeroed() {
        // Revenue as an Integer rather than a Float drops the whole event, as does a level event
        // with no number after "level"; a purchase with no revenue is logged with af_revenue 0f.
        send(game, "purchase", "af_revenue", 499);
        send(game, "levelx");
        assertTrue(events(), AppsFlyerLib.getLoggedEvents().isEmpty());
        send(game, "purchase");
        assertEquals("af_purchase", AppsFlyerLib.getLoggedEvents().get(0).name);
        assertEquals(Map.of("af_revenue", 0f), AppsFlyerLib.getLoggedEvents().get(0).values);
    }
}
