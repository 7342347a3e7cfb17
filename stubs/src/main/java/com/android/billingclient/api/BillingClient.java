// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (library 4.x): connects at once and
// answers every call on the main thread from TestOnlyPlayStore, which holds no product and no purchase unless a test
// puts them there, so without one it answers unpaid: empty lists and no purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

	public interface BillingResponseCode {
		int FEATURE_NOT_SUPPORTED = -2;
		int SERVICE_DISCONNECTED = -1;
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_UNAVAILABLE = 2;
		int BILLING_UNAVAILABLE = 3;
		int ITEM_UNAVAILABLE = 4;
		int DEVELOPER_ERROR = 5;
		int ERROR = 6;
		int ITEM_ALREADY_OWNED = 7;
		int ITEM_NOT_OWNED = 8;
	}

	public interface SkuType {
		String INAPP = "inapp";
		String SUBS = "subs";
	}

	public interface FeatureType {
		String SUBSCRIPTIONS = "subscriptions";
	}

	private final Context context;
	private final PurchasesUpdatedListener purchasesUpdatedListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean ready;

	private BillingClient(Context context, PurchasesUpdatedListener listener) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.purchasesUpdatedListener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public static final class Builder {
		private final Context context;
		private PurchasesUpdatedListener listener;

		private Builder(Context context) {
			this.context = context;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Does nothing here; in Play Billing 4.x, build() throws IllegalArgumentException unless
		 * this was called.
		 */
		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(context, listener);
		}
	}

	private static BillingResult result(int code, String message) {
		return new BillingResult(code, message);
	}

	private static BillingResult disconnected() {
		return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
	}

	public void startConnection(final BillingClientStateListener listener) {
		// Ready at once with OK here, unlike Play Billing, which binds to the Play Store service
		// and can fail setup.
		ready = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
			}
		});
	}

	public BillingResult isFeatureSupported(String feature) {
		if (!ready) return disconnected();
		// Only SUBSCRIPTIONS is OK here, whereas Play Billing can support other features.
		if (FeatureType.SUBSCRIPTIONS.equals(feature)) return result(BillingResponseCode.OK, "");
		return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature " + feature + " is not supported.");
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
		final BillingResult res = ready ? result(BillingResponseCode.OK, "") : disconnected();
		final List<SkuDetails> list = ready ? TestOnlyPlayStore.findProducts(params.getSkusList(), params.getSkuType())
				: new ArrayList<SkuDetails>();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSkuDetailsResponse(res, list);
			}
		});
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		final BillingResult res;
		final List<Purchase> purchases;
		if (!ready) {
			res = disconnected();
			purchases = null;
		} else {
			Object[] answer = TestOnlyPlayStore.flow(context.getPackageName(), params);
			res = result((Integer) answer[0], (String) answer[1]);
			purchases = answer[2] == null ? null : Collections.singletonList((Purchase) answer[2]);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				purchasesUpdatedListener.onPurchasesUpdated(res, purchases);
			}
		});
		// Returns OK whenever connected, even when the flow answer is an error, which then reaches
		// only the listener; Play Billing returns the launch's own result.
		return ready ? result(BillingResponseCode.OK, "") : res;
	}

	public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
		final BillingResult res = ready ? result(BillingResponseCode.OK, "") : disconnected();
		final List<Purchase> list = ready ? TestOnlyPlayStore.heldPurchases(skuType) : new ArrayList<Purchase>();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryPurchasesResponse(res, list);
			}
		});
	}

	public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
		final BillingResult res = !ready ? disconnected() : TestOnlyPlayStore.consume(params.getPurchaseToken())
				? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeResponse(res, params.getPurchaseToken());
			}
		});
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
		final BillingResult res = !ready ? disconnected() : TestOnlyPlayStore.acknowledge(params.getPurchaseToken())
				? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAcknowledgePurchaseResponse(res);
			}
		});
	}
}
