/*
 * Tests Google Play billing through the channel. Pay runs the purchase on a test Play store; the
 * purchase is then consumed or acknowledged and sent to the billing server's query path to be
 * verified, and the game receives PaymentSuccess or PaymentFail reports. Before every test, reset
 * clears the store, the product ids, the server requests, the Firebase events and the charge info,
 * and sets user u1. A test adds products with product, sets the answer to the next purchase flow
 * and calls pay. Results are read from the host's reports, the purchases the store still holds,
 * request counts per path, and whether a result is still saved for retry.
 */
package org.example.game;

import android.content.Intent;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestOnlyPlayStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenmelin.android.channels.GooglePayLibrary.SollaFen_GooglePay_SaveResult;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.channels.LTChannelsManage;

import gameserver.BillingRoutes;
import gameserver.GameServerStandIn;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Google Play pay through the channel the example loads: purchase and verification, pending and gift purchases, products and store. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Paths are matched as a prefix followed by "?", so the query string does not matter.
     */
    private static final String QUERY = "/palmBilling/googlePlayPay/query.do";
    private static final String MAIN = "/gameClient/main.do";

    private GameActivity game;

    @Before
    public void reset() throws Exception {
        TestOnlyPlayStore.clear();
        BillingRoutes.PRODUCT_IDS.clear();
        GameServerStandIn.REQUESTS.clear();
        FirebaseAnalytics.loggedEvents.clear();
        SollaFenDataCollector.getInstance().setChargeInfo(new LTChargeInfo());
        // Every test starts with user u1, so gift purchases have a user to reward unless a test
        // replaces it.
        SollaFenDataCollector.getInstance().setUserInfo(user("u1"));
    }

    @Test
    public void payConsumesVerifiesAndLogsThePurchase() throws Exception {
        start();
        product("gem100", SkuType.INAPP, "USD");
        TestOnlyPlayStore.answerNextFlow(BillingResponseCode.OK);
        // A subscribe flag of "0" marks an in-app product; "1" below marks a subscription.
        pay("gem100", "0", "order-1");
        assertTrue(Game.until(() -> Game.reported("PaymentSuccess")));
        // A paid in-app purchase is consumed, so the store holds none after success.
        assertTrue(TestOnlyPlayStore.heldPurchases(SkuType.INAPP).isEmpty());
        assertTrue(requests(QUERY) > 0);
        // No result is left saved for retry, and both firstPurchase and purchase are logged to
        // Firebase.
        assertFalse(saved());
        assertTrue(logged("firstPurchase") && logged("purchase"));
    }

    @Test
    public void unpaidCancelledAndRefusedPaymentsFail() throws Exception {
        start();
        pay("gem100", "0", "order-2"); // the store lists no product
        // An unlisted product fails with code 102. A user cancel below fails with 103 and sends no
        // query.
        assertTrue(Game.until(() -> Game.reported("PaymentFail [102]")));
        assertFalse(saved());

        product("gem100", SkuType.INAPP, "USD");
        TestOnlyPlayStore.answerNextFlow(BillingResponseCode.USER_CANCELED);
        pay("gem100", "0", "order-2");
        assertTrue(Game.until(() -> Game.reported("PaymentFail [103]")));
        assertEquals(0, requests(QUERY));

        // Cleared so that the next 102 must come from the refused order, not from the first case.
        GameActivity.REPORTS.clear();
        TestOnlyPlayStore.answerNextFlow(BillingResponseCode.OK);
        pay("gem100", "0", ""); // no order of the game: the server refuses it
        assertTrue(Game.until(() -> Game.reported("PaymentFail [102]")));
        // The refused order is still queried, but nothing is saved for retry: a refusal from the
        // server ends the purchase, unlike a server that cannot be reached.
        assertTrue(requests(QUERY) > 0);
        assertFalse(saved());
        assertFalse(Game.reported("PaymentSuccess"));
    }

    @Test
    public void subscriptionIsAcknowledgedNotConsumed() throws Exception {
        start();
        product("vip_month", SkuType.SUBS, "USD");
        TestOnlyPlayStore.answerNextFlow(BillingResponseCode.OK);
        pay("vip_month", "1", "order-3");
        assertTrue(Game.until(() -> Game.reported("PaymentSuccess")));
        List<Purchase> held = TestOnlyPlayStore.heldPurchases(SkuType.SUBS);
        assertEquals(1, held.size());
        // A subscription stays held by the store and is acknowledged instead of consumed.
        assertTrue(held.get(0).isAcknowledged());
    }

    @Test
    public void unconsumedPurchaseIsConsumedAndVerifiedAtConnection() throws Exception {
        // A purchase already in the store before start is handled when billing connects: it is
        // consumed and verified, and nothing is reported to the game.
        TestOnlyPlayStore.putPurchase(SkuType.INAPP, "gem100", "order-4");
        start();
        assertTrue(Game.until(() -> TestOnlyPlayStore.heldPurchases(SkuType.INAPP).isEmpty() && requests(QUERY) > 0 && !saved()));
        assertFalse(Game.reported("PaymentSuccess") || Game.reported("PaymentFail"));
    }

    @Test
    public void unverifiedResultIsSentAgainByTheRetryLoop() throws Exception {
        start();
        product("gem100", SkuType.INAPP, "USD");
        TestOnlyPlayStore.answerNextFlow(BillingResponseCode.OK);
        SollaFenDataCollector.getInstance().getNetInitData().setBillingUrl("http://127.0.0.1:1"); // the server can't be reached
        pay("gem100", "0", "order-5");
        assertTrue(Game.until(() -> Game.reported("PaymentFail [102]")));
        // Unlike a refusal, a server that cannot be reached leaves the result saved for retry.
        assertTrue(saved());
        SollaFenDataCollector.getInstance().getNetInitData().setBillingUrl(GameServerStandIn.BASE_URL);
        // Each Game.until advances the main looper by at most 10 s (200 steps of 50 ms), so three
        // rounds reach the send at 30 s; five rounds leave some room.
        for (int i = 0; i < 5 && saved(); i++) {
            Game.until(() -> !saved()); // the loop sends 30 s after the channel starts
        }
        assertFalse(saved());
        assertTrue(requests(QUERY) > 0);
    }

    @Test
    public void preRegistrationAndGiftCodeAreConsumedOnlyWhenRewarded() throws Exception {
        SollaFenDataCollector.getInstance().setUserInfo(user("")); // no user to reward
        TestOnlyPlayStore.putPurchase(SkuType.INAPP, "com.base.platform.pre.hero", null);
        start();
        // The held purchase leads to one main.do request, but with an empty user id it is not
        // rewarded.
        assertTrue(Game.until(() -> requests(MAIN) == 1));
        int[] turns = {0};
        // The condition turns true on its twelfth call, which gives eleven idle steps of 50 ms,
        // about 550 ms, for the purchase to show it stays unconsumed.
        Game.until(() -> turns[0]++ > 10);
        assertEquals(1, TestOnlyPlayStore.heldPurchases(SkuType.INAPP).size());

        SollaFenDataCollector.getInstance().setUserInfo(user("u1"));
        // With user u1 the same held purchase is rewarded and consumed; the gift code purchase
        // below goes the same way.
        start();
        assertTrue(Game.until(() -> TestOnlyPlayStore.heldPurchases(SkuType.INAPP).isEmpty()));
        TestOnlyPlayStore.putPurchase(SkuType.INAPP, "com.base.platform.giftcode.spring", null);
        start();
        assertTrue(Game.until(() -> TestOnlyPlayStore.heldPurchases(SkuType.INAPP).isEmpty()));
        // Three starts give three main.do requests, one each, and none of these purchases goes to
        // the billing query.
        assertEquals(3, requests(MAIN));
        assertEquals(0, requests(QUERY));
    }

    @Test
    public void productsCurrencyStoreAndLoginCommandsReachGoogle() throws Exception {
        product("demo_default_prop", SkuType.INAPP, "EUR");
        product("vip_month", SkuType.SUBS, "EUR");
        // Both ids are listed by the server route before start, and both must then appear in the
        // SkuDetails report.
        BillingRoutes.PRODUCT_IDS.add("demo_default_prop");
        BillingRoutes.PRODUCT_IDS.add("vip_month");
        start();
        LTChannelsManage.getInstance().Channel_Extend("SkuDetails");
        assertTrue(Game.until(() -> Game.reported("SkuDetails")));
        assertTrue(Game.reported("\"productId\":\"demo_default_prop\"") && Game.reported("\"productId\":\"vip_month\""));
        LTChannelsManage.getInstance().Channel_Extend("getPayCurrency");
        // The pay currency reported is the products' currency code, EUR.
        assertTrue(Game.until(() -> Game.reported("getPayCurrency [EUR]")));
        LTChannelsManage.getInstance().Channel_Extend("transferToGooglePlay");
        // transferToGooglePlay opens the details page for this app's package in the Play Store
        // app.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("market://details?id=" + game.getPackageName(), intent.getDataString());
        LTChannelsManage.getInstance().Channel_Extend("GLoginMethodName_signOut"); // to Google login
        assertTrue(Game.until(() -> Game.reported("LogoutSuccess")));
    }

    private void start() throws Exception {
        game = Game.start().get();
    }

    private static LTUserInfo user(String id) throws Exception {
        LTUserInfo user = new LTUserInfo();
        user.praseToBaseInfo_Server(new JSONObject().put("userId", id));
        return user;
    }

    private static void product(String id, String type, String currency) throws Exception {
        TestOnlyPlayStore.putProduct(new JSONObject().put("productId", id).put("type", type).put("price", "0.99")
                .put("price_amount_micros", 990000).put("price_currency_code", currency).toString());
    }

    /** The host's charge info, then Analysis_ChargrInfo and Pay through the channel. */
    private static void pay(String sku, String subscribe, String orderId) throws Exception {
        LTChargeInfo charge = SollaFenDataCollector.getInstance().getChargeInfo();
        // Order id and prop id go into the shared charge info; an empty order id is what the
        // server refuses in the failure test.
        charge.setOrderId(orderId);
        charge.setPropId("prop_" + sku);
        LTChannelsManage.getInstance().Analysis_ChargrInfo(new JSONObject().put("google_product_id", sku).put("subscribe_goods", subscribe));
        LTChannelsManage.getInstance().Pay();
    }

    private static boolean saved() {
        // A saved result is a purchase that is not yet verified and is waiting for the retry loop.
        return SollaFen_GooglePay_SaveResult.getSaveResult(SollaFenDataCollector.getInstance().getmActivity()) != null;
    }

    private static long requests(String path) {
        // Locked while streamed, so that a request added at the same moment cannot disturb the
        // count.
        synchronized (GameServerStandIn.REQUESTS) {
            return GameServerStandIn.REQUESTS.stream().filter(r -> r.startsWith(path + "?")).count();
        }
    }

    private static boolean logged(String event) {
        synchronized (FirebaseAnalytics.loggedEvents) {
            return FirebaseAnalytics.loggedEvents.stream().anyMatch(e -> e.first.equals(event));
        }
    }
}
