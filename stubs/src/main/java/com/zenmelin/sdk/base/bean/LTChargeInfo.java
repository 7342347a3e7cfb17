// Stand-in for the host SDK's charge info: the order the game asked to pay, which the host fills
// before Pay, and the store's own price, currency and order id that the pay channel sets.
package com.zenmelin.sdk.base.bean;

public class LTChargeInfo {

    private String orderId = "";
    private String propId = "";
    private int paymentNum;
    private String currencyType = "";
    private String currencyPrice = "";
    private String otherPrice = "";
    private String othercCurrencyType = "";
    private String otherOrderid = "";

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getPropId() { return propId; }
    public void setPropId(String propId) { this.propId = propId; }
    /** How many payments the user made before this one. */
    public int getPaymentNum() { return paymentNum; }
    public String getCurrencyType() { return currencyType; }
    public String getCurrencyPrice() { return currencyPrice; }
    public String getOtherPrice() { return otherPrice; }
    public void setOtherPrice(String otherPrice) { this.otherPrice = otherPrice; }
    public String getOthercCurrencyType() { return othercCurrencyType; }
    public void setOthercCurrencyType(String othercCurrencyType) { this.othercCurrencyType = othercCurrencyType; }
    public void setOtherOrderid(String otherOrderid) { this.otherOrderid = otherOrderid; }
}
