/*
 * Lists the game's products for the host and records each product's type. getGscPropList asks the
 * billing server for product ids, then queries Google Play Billing for them first as in-app
 * products and then as subscriptions, collects both answers into one JSON array and reports it
 * under "SkuDetails" when the game asked. getPayCurrency queries a single in-app product and
 * reports its currency. The instance from getInstance holds the sku-to-type map that the detail
 * queries write and getSkuType reads.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息：从计费服务器取游戏的商品 id，再向谷歌查询商品详情，记下每个商品的类型（inapp / subs）。
 * 游戏调用 "SkuDetails" 时把详情（谷歌原始 JSON 数组）回给游戏，"getPayCurrency" 回默认商品的币种。
 */
public class SollaFen_GooglePay_GetSkuDetails {

	private static final String Log_Tag = SollaFen_GooglePay_Charging.Log_Tag;

	private static SollaFen_GooglePay_GetSkuDetails mInstance;

	/**
	 * Filled only by successful detail queries, a later answer overwriting an earlier type for the
	 * same sku; getSkuType returns null for any sku not yet queried. The map is not synchronized
	 * and is written from billing callbacks.
	 */
	private final HashMap<String, String> mSkuTypeMap = new HashMap<>(); // sku -> 类型

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized SollaFen_GooglePay_GetSkuDetails getInstance() {
		if (mInstance == null) {
			mInstance = new SollaFen_GooglePay_GetSkuDetails();
		}
		return mInstance;
	}

	public void setSkuType(String sku, String skuType) {
		mSkuTypeMap.put(sku, skuType);
	}

	public String getSkuType(String sku) {
		return mSkuTypeMap.get(sku);
	}

	/**
	 * @param isCallBack true：游戏调用 "SkuDetails"，查完回给游戏；false：连上谷歌后只查询并记下类型
	 */
	public void getGscPropList(final boolean isCallBack, final BillingClient billingClient) {
		Logs.i(Log_Tag, "getGscPropList start isCallBack:" + isCallBack);
		new SollaFen_GoolePay_GetPropList(SollaFenDataCollector.getInstance().getmActivity())
				.startGetPropList(new SollaFen_GoolePay_GetPropList.GetGSCPropList_Net_callback() {
			@Override
			public void Success(int result, JSONArray list) {
				// 每项是一个商品 id
				List<String> skuList = new ArrayList<>();
				// optString turns a non-string item into its text, so the list ["gem_100", 5]
				// gives the ids gem_100 and 5.
				for (int i = 0; i < list.length(); i++) {
					skuList.add(list.optString(i));
				}
				// The chain starts with in-app products and an empty array that both queries fill.
				querySkuDetails(isCallBack, billingClient, skuList, BillingClient.SkuType.INAPP, new JSONArray());
			}

			@Override
			public void Fail(int result, String msg) {
				Logs.i(Log_Tag, "getGscPropList Fail result:" + result + " msg:" + msg);
				// When the game asked, a failure still answers it, with an empty array.
				if (isCallBack) {
					SollaFenUnionCallBack.report("SkuDetails", new JSONArray().toString());
				}
			}
		});
	}

	/** 先查 inapp 再查 subs，两次结果合在一起 */
	private void querySkuDetails(final boolean isCallBack, final BillingClient billingClient, final List<String> skuList,
			final String skuType, final JSONArray details) {
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
		billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				Logs.i(Log_Tag, "querySkuDetails " + skuType + " code:" + billingResult.getResponseCode());
				// A failed query or a null list adds nothing but does not stop the chain: if the
				// in-app query fails and the subscription query returns one product, the game gets
				// an array of one.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
					for (SkuDetails skuDetails : skuDetailsList) {
						// The type is recorded before parsing, so it is kept even when the
						// product's JSON fails to parse and is left out of the array.
						setSkuType(skuDetails.getSku(), skuDetails.getType());
						try {
							details.put(new JSONObject(skuDetails.getOriginalJson()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// Only the in-app step recurses, so the chain ends after the subscription step,
				// which alone reports to the game.
				if (BillingClient.SkuType.INAPP.equals(skuType)) {
					querySkuDetails(isCallBack, billingClient, skuList, BillingClient.SkuType.SUBS, details);
				} else if (isCallBack) {
					SollaFenUnionCallBack.report("SkuDetails", details.toString());
				}
			}
		});
	}

	/** 查询默认商品，把它的币种回给游戏（查不到为 ""） */
	public void getPayCurrency(BillingClient billingClient, String defSkuId) {
		List<String> skuList = new ArrayList<>();
		skuList.add(defSkuId);
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
		billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				// The game always gets an answer: the currency of the first returned product, or
				// an empty string when the query failed or found nothing.
				String currency = "";
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null
						&& skuDetailsList.size() > 0) {
					currency = skuDetailsList.get(0).getPriceCurrencyCode();
				}
				Logs.i(Log_Tag, "getPayCurrency " + defSkuId + " currency:" + currency);
				SollaFenUnionCallBack.report("getPayCurrency", currency);
			}
		});
	}
}
