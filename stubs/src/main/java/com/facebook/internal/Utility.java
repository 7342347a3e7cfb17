// Stand-in for the Facebook SDK's com.facebook.internal.Utility: the Graph "me" request, answered
// from the profile that the login result of that token carried (there is no Graph server here).
package com.facebook.internal;

import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class Utility {

    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    private static final Map<String, JSONObject> profileCache = new HashMap<>();

    /** Kept by the login for its token: the "me" answer ({id, name}) of the profile it carried. */
    public static void putProfileInformation(String accessToken, JSONObject me) {
        profileCache.put(accessToken, me);
    }

    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        JSONObject me = profileCache.get(accessToken);
        if (me != null) {
            callback.onSuccess(me);
        } else {
            // The Facebook SDK asks the Graph API on a cache miss; this fails instead.
            callback.onFailure(new FacebookException("No profile for this access token"));
        }
    }
}
