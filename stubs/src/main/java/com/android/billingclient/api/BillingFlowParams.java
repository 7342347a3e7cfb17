// Stand-in for Google Play Billing's com.android.billingclient.api.BillingFlowParams: the product to buy and the obfuscated account and profile ids.
package com.android.billingclient.api;

public final class BillingFlowParams {
	private SkuDetails skuDetails;
	private String obfuscatedAccountId;
	private String obfuscatedProfileId;

	public static Builder newBuilder() {
		return new Builder();
	}

	SkuDetails getSkuDetails() {
		return skuDetails;
	}

	String getObfuscatedAccountId() {
		return obfuscatedAccountId;
	}

	String getObfuscatedProfileId() {
		return obfuscatedProfileId;
	}

	public static final class Builder {
		private final BillingFlowParams params = new BillingFlowParams();

		public Builder setSkuDetails(SkuDetails skuDetails) {
			params.skuDetails = skuDetails;
			return this;
		}

		public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
			params.obfuscatedAccountId = obfuscatedAccountId;
			return this;
		}

		public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
			params.obfuscatedProfileId = obfuscatedProfileId;
			return this;
		}

		/**
		 * Returns the builder's own object and checks nothing here; the Play Billing library's
		 * build throws when no SkuDetails was set.
		 */
		public BillingFlowParams build() {
			return params;
		}
	}
}
