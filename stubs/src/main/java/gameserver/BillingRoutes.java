// Stand-in for the game's billing server: Google Play verification (query.do, answered plain),
// pre-registration and gift-code rewards (main.do) and the game's product ids (list.do), both
// answered encrypted. Each request's jsonStr is read with its own key, which dk carries encrypted
// with the default key (see LTCreateSecret).
package gameserver;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;
import com.zenmelin.sdk.utils.secret.LTMD5Utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingRoutes {

    /** The game's products that list.do names; the game's operator (here a test) adds them. */
    public static final List<String> PRODUCT_IDS = new CopyOnWriteArrayList<>();

    private interface Work {
        JSONObject answer(JSONObject request) throws JSONException;
    }

    private BillingRoutes() {
    }

    public static void register() {
        GameServerStandIn.route("/palmBilling/googlePlayPay/query.do", params -> verify(read(params)));
        GameServerStandIn.route("/gameClient/main.do", params -> encrypted(params, BillingRoutes::reward));
        GameServerStandIn.route("/getProductId/list.do", params -> encrypted(params, request ->
                common("0", "0", "").put("options", new JSONObject().put("props", new JSONArray(PRODUCT_IDS)))));
    }

    private static String key(Map<String, String> params) {
        return LTSDKUtils.DecryptByDESFromStringKey(params.get("dk"), LTSDKUtils.DES_DEF_KEY);
    }

    private static JSONObject read(Map<String, String> params) throws JSONException {
        return new JSONObject(LTSDKUtils.DecryptByDESFromStringKey(params.get("jsonStr"), key(params)));
    }

    private static String encrypted(Map<String, String> params, Work work) throws JSONException {
        return LTCreateSecret.EncryptByDESFromStringKey(work.answer(read(params)).toString(), key(params));
    }

    /** OK when the sign matches the purchase's fields and it names the game's order (ssid); else fail. */
    private static String verify(JSONObject d) throws JSONException {
        String sign = LTMD5Utils.Create_MD5(d.optString("ssid") + "|" + d.optString("other_ssid") + "|"
                + d.optString("result") + "|" + d.optString("goodid") + "|null");
        boolean ok = !d.optString("ssid").isEmpty() && sign.equals(d.optString("sign"));
        return new JSONObject().put("result", ok ? "OK" : "fail").toString();
    }

    /** Interface 0012: rewards a pre-registration (type 1) or gift-code (type 2) purchase to the user it names. */
    private static JSONObject reward(JSONObject request) throws JSONException {
        JSONObject options = request.optJSONObject("options");
        if (!"0012".equals(request.optJSONObject("common").optString("interfaceId")) || options == null) {
            return common("1", "-1", "unknown interface");
        }
        String receipt = new JSONObject(options.optString("receipt", "{}")).optString("purchase_Info");
        if (options.optString("userId").isEmpty() || receipt.isEmpty() || !options.optString("type").matches("[12]")) {
            return common("1", "121", "no user or purchase to reward");
        }
        return common("0", "120", "rewarded");
    }

    private static JSONObject common(String status, String reset, String desc) throws JSONException {
        return new JSONObject().put("common", new JSONObject().put("status", status).put("reset", reset).put("desc", desc));
    }
}
