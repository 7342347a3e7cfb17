// Stand-in for the host SDK's local init data: the game's ids from its own configuration
// (service, channel, device group, locale) that every server request carries; the example game
// configures none, so they stay empty.
package com.zenmelin.sdk.base.bean;

public class LTLocalInitData {

    private String serviceId = "";
    private String channelId = "";
    private String deviceGroupId = "";
    private String localeId = "";

    public String getServiceId() { return serviceId; }
    public String getChannelId() { return channelId; }
    public String getDeviceGroupId() { return deviceGroupId; }
    public String getLocaleId() { return localeId; }
}
