// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase: reads the purchase's original JSON as the real one does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject(jsonPurchaseInfo);
	}

	public String getOrderId() {
		return json.optString("orderId");
	}

	/** The product ids: here the one "productId" that the store puts in each purchase. */
	public ArrayList<String> getSkus() {
		ArrayList<String> skus = new ArrayList<>();
		skus.add(json.optString("productId"));
		return skus;
	}

	/** 1 purchased, 2 pending (JSON purchaseState 4). */
	public int getPurchaseState() {
		return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged", true);
	}

	public AccountIdentifiers getAccountIdentifiers() {
		String profileId = json.optString("obfuscatedProfileId", null);
		return new AccountIdentifiers(profileId);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase. Json: " + originalJson;
	}
}
