package com.zenmelin.android.channels.GooglePayLibrary;

/**
 * 支付结果回调：code 11 成功，16 下单成功，其余为失败码（102 校验失败，103 用户取消）
 */
public interface SollaFenGooglePaymentListener {

	public void SollaFenSDKPayCallBack(int code, String pbid, String orderID);

}
