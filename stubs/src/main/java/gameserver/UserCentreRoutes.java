// Stand-in for the game's user centre (/ucenter/main.do): answers the third-party login
// (ThirdUserLoginServer), the account logins (UserLoginServer by loginType) and the bind
// (BindThirdUserServer) from the JSON request it gets, with a user made from the platform and its
// id (a third-party user gets a token as its userPwd, which its later access-token login sends).
// An id (or account name) that starts with "refuse" is refused, one with "limit" is limited.
// It also serves the account pages (login, switch, user centre), whose buttons run the SDK's
// third-party logins through the JS bridge. It remembers each user's bound platforms and answers them as they stood before the request.
package gameserver;

import org.json.JSONObject;

import org.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserCentreRoutes {

    private static final String PATH = "/ucenter/main.do";

    private static final AtomicInteger tourists = new AtomicInteger();
    private static final Map<String, JSONArray> boundPlatforms = new ConcurrentHashMap<>();

    static final String ACCOUNT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Account</title></head><body>"
            + "<h1>Account</h1><button onclick=\"login('GoogleLogin')\">Google</button> "
            + "<button onclick=\"login('FBLogin')\">Facebook</button><p id=\"answer\"></p>"
            + "<script>function login(name){window.SollaFenBridge.callHandler('invokeSdkThirdLogin',btoa(name),'login');}"
            + "window.SollaFenBridgeCallback=function(id,answer){document.getElementById('answer').textContent=atob(answer);};"
            + "</script></body></html>";

    private UserCentreRoutes() {
    }

    public static void register() {
        GameServerStandIn.route(PATH, params -> answer(new JSONObject(params.get("body"))));
        for (String page : new String[]{"login", "switch", "center"}) {
            GameServerStandIn.route("/account/" + page + ".html", params -> ACCOUNT_PAGE);
        }
    }

    static String answer(JSONObject req) throws Exception {
        String service = req.optString("service");
        JSONObject sdk = req.optJSONObject("sdkParams");
        JSONObject user = new JSONObject();
        String id;
        if (service.endsWith(".ThirdUserLoginServer") || service.endsWith(".BindThirdUserServer")) {
            // The platform's own user id: Google's Id, Facebook's Uid, Twitter's userId, Apple's token.
            id = first(sdk, "Id", "Uid", "userId", "identityToken");
            String platform = req.optString("userPlatformId");
            boolean bind = service.endsWith(".BindThirdUserServer");
            user.put("userId", bind ? req.optString("originalUserId") : platform + "_" + id)
                    .put("userName", first(sdk, "DisplayName", "NickName", "userName", "Email"))
                    .put("platformId", platform).put("loginType", "thirdHiddenLogin")
                    .put("userPwd", "token_" + user.optString("userId"));
        } else if (service.endsWith(".UserLoginServer")) {
            String type = req.optString("loginType");
            if ("touristLogin".equals(type)) {
                id = "tourist" + tourists.incrementAndGet();
            } else {
                id = req.optString("accountNameLogin".equals(type) ? "accountName" : "userId");
            }
            user.put("userId", "accountNameLogin".equals(type) ? "account_" + id : id).put("loginType", type)
                    .put("userType", type.startsWith("tourist") ? 1 : 0)
                    .put("userName", "accountNameLogin".equals(type) ? id : req.optString("userName"))
                    .put("userPwd", req.optString("accessTokenLogin".equals(type) ? "accessToken" : "userPwd"))
                    .put("currentUserType", req.optString("currentUserType"));
            if ("phone".equals(req.optString("currentUserType"))) user.put("userPhone", id);
            if ("email".equals(req.optString("currentUserType"))) user.put("userEmail", id);
        } else {
            return new JSONObject().put("status", "0").put("errorCode", "404").put("errorDesc", "unknown service " + service).toString();
        }
        if (id.startsWith("refuse")) {
            return new JSONObject().put("status", "0").put("errorCode", "1").put("errorDesc", "account refused: " + id).toString();
        }
        boolean limited = id.startsWith("limit");
        JSONArray bound = boundPlatforms.computeIfAbsent(user.optString("userId"), key -> new JSONArray());
        user.put("bindPlatformIds", new JSONArray(bound.toString()));
        if (service.endsWith(".BindThirdUserServer")) {
            bound.put(req.optString("userPlatformId"));
        }
        user.put("tokenId", "token_" + user.optString("userId"))
                .put("limit", new JSONObject().put("isLimit", limited ? "1" : "0").put("limitDesc", limited ? "This account is limited." : ""));
        return new JSONObject().put("status", "1").put("errorCode", "0").put("errorDesc", "").put("data", user).toString();
    }

    private static String first(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json != null && json.optString(key).length() > 0) {
                return json.optString(key);
            }
        }
        return "";
    }
}
