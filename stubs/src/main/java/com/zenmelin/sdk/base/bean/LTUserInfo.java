// Stand-in for the host SDK's current-user bean: the user that the user centre answers (read by
// praseToBaseInfo_Server) plus the login state the channel sets; toString is its JSON form, which
// LTUserInfoDatabase saves and reads back through praseToBaseInfo_Server.
package com.zenmelin.sdk.base.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTUserInfo {

    private String userID = "";
    private String userID_V1 = "";
    private String userID_V2 = "";
    private String userName = "";
    private String userPwd = "";
    private String userToken = "";
    private String userPhone = "";
    private String userEmail = "";
    private String currentUserType = "";
    private String userLoginType = "";
    private String userPlatformID = "";
    private JSONArray userBindPlatformId;
    private int userType;
    private int userLoginFlag;
    private int userLoginOtherType;
    private int userIsLTUser;
    private int userLoginIsLimit;

    /**
     * Becomes the user of the user centre's answer (its "data" object, or the object itself); the
     * login state kept on this device (loginFlag, loginOtherType, isLTUser) stays unless given.
     */
    public void praseToBaseInfo_Server(JSONObject json) {
        JSONObject d = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        userID = d.optString("userId");
        userID_V1 = d.optString("userIdV1");
        userID_V2 = d.optString("userIdV2");
        userName = d.optString("userName");
        userPwd = d.optString("userPwd");
        userToken = d.optString("tokenId");
        userPhone = d.optString("userPhone");
        userEmail = d.optString("userEmail");
        currentUserType = d.optString("currentUserType");
        userLoginType = d.optString("loginType");
        userPlatformID = d.optString("platformId");
        userBindPlatformId = d.optJSONArray("bindPlatformIds");
        userType = d.optInt("userType");
        userLoginIsLimit = d.optJSONObject("limit") != null ? d.optJSONObject("limit").optInt("isLimit") : 0;
        userLoginFlag = d.optInt("loginFlag", userLoginFlag);
        userLoginOtherType = d.optInt("loginOtherType", userLoginOtherType);
        userIsLTUser = d.optInt("isLTUser", userIsLTUser);
    }

    public void praseToBaseInfo_Server(String json) {
        try {
            praseToBaseInfo_Server(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserID() { return userID; }
    public String getUserID_V1() { return userID_V1; }
    public String getUserID_V2() { return userID_V2; }
    public String getUserName() { return userName; }
    public String getUserPwd() { return userPwd; }
    public String getUserToken() { return userToken; }
    public String getUserPhone() { return userPhone; }
    public String getUserEmail() { return userEmail; }
    public String getCurrentUserType() { return currentUserType; }
    public String getUserLoginType() { return userLoginType; }
    public void setUserLoginType(String userLoginType) { this.userLoginType = userLoginType; }
    public String getUserPlatformID() { return userPlatformID; }
    public void setUserPlatformID(String userPlatformID) { this.userPlatformID = userPlatformID; }
    public JSONArray getUserBindPlatformId() { return userBindPlatformId; }
    public void setUserBindPlatformId(JSONArray userBindPlatformId) { this.userBindPlatformId = userBindPlatformId; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getUserLoginFlag() { return userLoginFlag; }
    public void setUserLoginFlag(int userLoginFlag) { this.userLoginFlag = userLoginFlag; }
    public int getUserLoginOtherType() { return userLoginOtherType; }
    public void setUserLoginOtherType(int userLoginOtherType) { this.userLoginOtherType = userLoginOtherType; }
    public int getUserIsLTUser() { return userIsLTUser; }
    public void setUserIsLTUser(int userIsLTUser) { this.userIsLTUser = userIsLTUser; }
    public int getUserLoginIsLimit() { return userLoginIsLimit; }

    /** The user as JSON, in the keys praseToBaseInfo_Server reads. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userID).put("userIdV1", userID_V1).put("userIdV2", userID_V2)
                    .put("userName", userName).put("userPwd", userPwd).put("tokenId", userToken)
                    .put("userPhone", userPhone).put("userEmail", userEmail)
                    .put("currentUserType", currentUserType).put("loginType", userLoginType)
                    .put("platformId", userPlatformID).put("bindPlatformIds", userBindPlatformId)
                    .put("userType", userType).put("limit", new JSONObject().put("isLimit", userLoginIsLimit))
                    .put("loginFlag", userLoginFlag).put("loginOtherType", userLoginOtherType)
                    .put("isLTUser", userIsLTUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
