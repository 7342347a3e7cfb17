// Stand-in for AIHelp's net.aihelp.config.UserConfig and its Builder: the player AIHelp serves and their push token.
package net.aihelp.config;

import net.aihelp.config.enums.PushPlatform;

public class UserConfig {
    private String userId;
    private String userName;
    private String serverId;
    private String userTags;
    private String customData;
    private boolean syncCrmInfo;
    private String pushToken;
    private PushPlatform pushPlatform;

    public String getUserId() {
        return userId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    @Override
    public String toString() {
        return "UserConfig{userId='" + userId + "', userName='" + userName + "', serverId='" + serverId + "', userTags='"
                + userTags + "', customData='" + customData + "', syncCrmInfo=" + syncCrmInfo + ", pushToken='" + pushToken
                + "', pushPlatform=" + pushPlatform + "}";
    }

    public static class Builder {
        public UserConfig build(String userId, String userName, String serverId, String userTags, String customData,
                                boolean isSyncCrmInfo, String pushToken, PushPlatform pushPlatform) {
            UserConfig config = new UserConfig();
            config.userId = userId;
            config.userName = userName;
            config.serverId = serverId;
            config.userTags = userTags;
            config.customData = customData;
            config.syncCrmInfo = isSyncCrmInfo;
            config.pushToken = pushToken;
            config.pushPlatform = pushPlatform;
            return config;
        }
    }
}
