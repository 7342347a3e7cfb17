// Stand-in for the host SDK's local init data: the game's ids from its own configuration
// (service, channel, device group, locale) that every server request carries.
package com.zenmelin.sdk.base.bean;

public class LTLocalInitData {

    private String serviceId = "";
    private String channelId = "";
    private String deviceGroupId = "";
    private String localeId = "";

    public String getServiceId() { return serviceId; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getDeviceGroupId() { return deviceGroupId; }
    public void setDeviceGroupId(String deviceGroupId) { this.deviceGroupId = deviceGroupId; }
    public String getLocaleId() { return localeId; }
    public void setLocaleId(String localeId) { this.localeId = localeId; }
}
