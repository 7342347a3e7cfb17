// Stand-in for the Google Play store behind Play Billing (test-only hooks): the products and unconsumed purchases that
// the BillingClient stand-in answers from. It starts empty, so Billing answers unpaid; only a test's own call puts a
// product, a purchase or the user's next answer to a billing flow here. The example never calls it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TestOnlyPlayStore {
	private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
	private static final List<Held> held = new ArrayList<>(); // purchases not consumed yet
	private static Integer nextFlowAnswer;
	private static int orderCount;

	private static final class Held {
		final String skuType;
		final JSONObject json;
		final String signature;

		Held(String skuType, JSONObject json, String signature) {
			this.skuType = skuType;
			this.json = json;
			this.signature = signature;
		}

		Purchase purchase() {
			try {
				return new Purchase(json.toString(), signature);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private TestOnlyPlayStore() {
	}

	/** Test-only: lists a product, from SkuDetails JSON (productId, type, price, price_amount_micros, price_currency_code, title, description). */
	public static synchronized SkuDetails putProduct(String skuDetailsJson) throws JSONException {
		SkuDetails details = new SkuDetails(skuDetailsJson);
		products.put(details.getSku(), details);
		return details;
	}

	/** Test-only: what the user answers to the next billing flow: OK buys, USER_CANCELED cancels, another code fails with it. */
	public static synchronized void answerNextFlow(int responseCode) {
		nextFlowAnswer = responseCode;
	}

	/** Test-only: puts an unconsumed, unacknowledged purchase of a product, made as a billing flow makes it. */
	public static synchronized Purchase putPurchase(String skuType, String productId, String obfuscatedProfileId) {
		Held h = makePurchase(skuType, productId, null, null, obfuscatedProfileId);
		held.add(h);
		return h.purchase();
	}

	/** The purchases of a type that are not consumed yet. */
	public static synchronized List<Purchase> heldPurchases(String skuType) {
		List<Purchase> list = new ArrayList<>();
		for (Held h : held) {
			if (h.skuType.equals(skuType)) list.add(h.purchase());
		}
		return list;
	}

	/** Test-only: empties the store. */
	public static synchronized void clear() {
		products.clear();
		held.clear();
		nextFlowAnswer = null;
	}

	// ---- what the BillingClient stand-in asks ----

	static synchronized List<SkuDetails> findProducts(List<String> skus, String skuType) {
		List<SkuDetails> list = new ArrayList<>();
		for (String sku : skus) {
			SkuDetails details = products.get(sku);
			if (details != null && details.getType().equals(skuType)) list.add(details);
		}
		return list;
	}

	/** Runs a billing flow: the user's answer, and the purchase made when it is OK. */
	static synchronized Object[] flow(String packageName, BillingFlowParams params) {
		SkuDetails details = params.getSkuDetails();
		Integer answer = nextFlowAnswer;
		nextFlowAnswer = null;
		if (!products.containsKey(details.getSku())) {
			return new Object[]{BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.", null};
		}
		for (Held h : held) {
			if (h.purchase().getSkus().contains(details.getSku())) {
				return new Object[]{BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.", null};
			}
		}
		if (answer == null || answer == BillingClient.BillingResponseCode.USER_CANCELED) {
			return new Object[]{BillingClient.BillingResponseCode.USER_CANCELED, "User canceled the purchase.", null};
		}
		if (answer != BillingClient.BillingResponseCode.OK) {
			return new Object[]{answer, "Purchase failed.", null};
		}
		Held h = makePurchase(details.getType(), details.getSku(), packageName,
				params.getObfuscatedAccountId(), params.getObfuscatedProfileId());
		held.add(h);
		return new Object[]{BillingClient.BillingResponseCode.OK, "", h.purchase()};
	}

	/** Consumes a held purchase: true when it was held and purchased (not pending). */
	static synchronized boolean consume(String purchaseToken) {
		Held h = find(purchaseToken);
		if (h == null || h.purchase().getPurchaseState() != 1) return false;
		held.remove(h);
		return true;
	}

	static synchronized boolean acknowledge(String purchaseToken) {
		Held h = find(purchaseToken);
		if (h == null || h.purchase().getPurchaseState() != 1) return false;
		try {
			h.json.put("acknowledged", true);
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	private static Held find(String purchaseToken) {
		for (Held h : held) {
			if (h.purchase().getPurchaseToken().equals(purchaseToken)) return h;
		}
		return null;
	}

	private static Held makePurchase(String skuType, String productId, String packageName, String accountId, String profileId) {
		orderCount++;
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", String.format("GPA.0000-0000-0000-%05d", orderCount));
			if (packageName != null) json.put("packageName", packageName);
			json.put("productId", productId);
			json.put("purchaseTime", System.currentTimeMillis());
			// Always purchased: this store never makes a pending purchase, which the Play store
			// can.
			json.put("purchaseState", 0);
			json.put("purchaseToken", UUID.randomUUID().toString());
			if (accountId != null) json.put("obfuscatedAccountId", accountId);
			if (profileId != null) json.put("obfuscatedProfileId", profileId);
			json.put("quantity", 1);
			if (BillingClient.SkuType.SUBS.equals(skuType)) json.put("autoRenewing", true);
			json.put("acknowledged", false);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new Held(skuType, json, sign(json.toString()));
	}

	/** The store's signature of a purchase: here a Base64 SHA-256 digest of its JSON, not Google's RSA signature. */
	private static String sign(String json) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
