// Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of a login, made from the
// login result, and the current token of the process.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final long expires;

    public AccessToken(String token, String applicationId, String userId, long expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only keeps the token in a static field here; the Facebook SDK also caches it and broadcasts
     * the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expires > 0 && System.currentTimeMillis() >= expires;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " userId:" + userId + " applicationId:" + applicationId + "}";
    }
}
