// Stand-in for the host SDK's net-init data: what the SDK's init request answers (the servers'
// URLs and the session), handed in here by the host; the example sets the URLs, the rest stays empty.
package com.zenmelin.sdk.base.bean;

public class LTNetInitData {

    private String billingUrl = "";
    private String userCentreUrl = "";
    private String ucenterPrivacy = "";
    private String accountSwittchLoginUrl = "";
    private String accountLoginUrl = "";
    private String userCenterPageUrl = "";
    private String cdkPromptUrl = "";
    private String sessionId = "";
    private String activateTokenId = "";
    private String userVersion = "";

    public String getBillingUrl() { return billingUrl; }
    public void setBillingUrl(String billingUrl) { this.billingUrl = billingUrl; }
    public String getUserCentreUrl() { return userCentreUrl; }
    public void setUserCentreUrl(String userCentreUrl) { this.userCentreUrl = userCentreUrl; }
    public String getUcenterPrivacy() { return ucenterPrivacy; }
    public void setUcenterPrivacy(String ucenterPrivacy) { this.ucenterPrivacy = ucenterPrivacy; }
    public String getAccountSwittchLoginUrl() { return accountSwittchLoginUrl; }
    public void setAccountSwittchLoginUrl(String accountSwittchLoginUrl) { this.accountSwittchLoginUrl = accountSwittchLoginUrl; }
    public String getAccountLoginUrl() { return accountLoginUrl; }
    public void setAccountLoginUrl(String accountLoginUrl) { this.accountLoginUrl = accountLoginUrl; }
    public String getUserCenterPageUrl() { return userCenterPageUrl; }
    public void setUserCenterPageUrl(String userCenterPageUrl) { this.userCenterPageUrl = userCenterPageUrl; }
    public String getCdkPromptUrl() { return cdkPromptUrl; }
    public String getSessionId() { return sessionId; }
    public String getActivateTokenId() { return activateTokenId; }
    public String getUserVersion() { return userVersion; }
}
