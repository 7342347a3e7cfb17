/*
 * Runs Google Play billing for one-time and subscription products. It connects a BillingClient,
 * looks up product details, launches the purchase flow, then consumes in-app purchases or
 * acknowledges subscriptions and reports each one to a billing server for checking. Live purchases
 * and those found at startup by queryPurchases (the supplement path) share mConsumeMap, keyed by
 * purchase token, and meet in server_check. server_check saves a local record, encrypts the
 * payload and posts it through ExecuteTask, and Result turns the reply into callbacks and deletes
 * the record. A Runnable_paydata thread resends saved records until none remain, and Init must run
 * before any other call because it builds mBillingClient and starts that thread.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPayWebView;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;
import com.zenmelin.sdk.utils.secret.LTMD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_GooglePay_Charging {

	/**
	 * Version string added to the init log and to every SendDebugLogs detail.
	 */
	public final static String GooglePay_Ver = "50034.017"; // 插件版本号
	/**
	 * Held in mBillingClientResponseCode until the first onBillingSetupFinished replaces it with a
	 * real response code.
	 */
	public static final int BILLING_MANAGER_NOT_INITIALIZED = -1; // 这个判断是否链接上google，1查询指令用

	/**
	 * server_check_Thread posts server_check here, so the check runs on a later pass of the main
	 * loop instead of inside the consume or acknowledge callback.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static final int QUERYSKU_DETAILS_TYPE_PAY = 1; // 在支付流程中进行的查询,查完以后要直接支付
	public static final int QUERYSKU_DETAILS_TYPE_QUERYSKU = 2; // 启动服务后进行的查询，只需要查完存到map中即可。

	/**
	 * Passed to startServiceConnection as StartType. Only START_SERVICE_TYPE_PAY changes behaviour
	 * there (a failed setup then sends IAP_PAYHANDLER_FLAG_FAIL); the other values are only
	 * logged.
	 */
	public static final int START_SERVICE_TYPE_INIT = 1; // 启动google服务，前期查询类接口跟充值接口 (查询商品信息)
	public static final int START_SERVICE_TYPE_PAY = 2; // 启动google服务，充值接口必须确定连上service 不然发出去请求就会超时
	public static final int START_SERVICE_TYPE_QUERY_PURCHASES = 3; // 查询未消耗商品（补单）
	public static final int START_SERVICE_TYPE_QUERYSKU_DETAILS = 4; // 查询完填充到map里面
	public static final int START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK = 5; // sdk接口获取币种，不填充map

	/**
	 * Message codes for iapPayHandler. SUCCESS leads to callback 11, FAIL to 102, ORDER_SUCCESS to
	 * 16 and USER_CANCEL to 103.
	 */
	public static final int IAP_PAYHANDLER_FLAG_SUCCESS = 0;
	public static final int IAP_PAYHANDLER_FLAG_FAIL = 1;
	public static final int IAP_PAYHANDLER_FLAG_ORDER_SUCCESS = 2;
	public static final int IAP_PAYHANDLER_FLAG_USER_CANCEL = 3;

	public static final int SKU_DETAILS_HANDLER_FLAG_SUCCESS = 0;
	public static final int SKU_DETAILS_HANDLER_FLAG_FAIL = 1;
	public static final int SKU_DETAILS_LIST_HANDLER_FLAG_SUCCESS = 2;
	public static final int SKU_DETAILS_LIST_HANDLER_FLAG_FAIL = 3;

	/**
	 * Carried through server_check and ExecuteTask as the strings "1" or "0". Result fires user
	 * callbacks only for "1", so supplement checks succeed or fail without notifying the caller.
	 */
	public static final int GOOGLE_CALLBACK_FLAG_PAY = 1;
	public static final int GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT = 0;

	public final static String TAG = "lt_GooglePay";
	public final static String Log_Tag = TAG;

	// =============== definition =================

	private final static String App_KEY = "LTGoogleEncodedPublicKey"; // 谷歌公钥标记
	/**
	 * Meta-data keys read from the manifest in Init.
	 */
	private final static String App_Default_PropID = "LTGooglePay_Default_PropID"; // 谷歌默认商品
	private final static String preRegisterProductId_KEY = "com.sollafen.sdk.productId.preregister";
	private final static String giftGroupProductId_KEY = "com.sollafen.sdk.productId.giftgroup";
	/**
	 * Appended to the billing base URL to build SYNOK_URL in server_check and net_run.
	 */
	private final static String App_Url = "/palmBilling/googlePlayPay/query.do?"; // 服务端验证地址接口

	// =================google===================

	// sku 商品海
	private String SKU;

	/**
	 * Product type for the next purchase, set by Pay(JSONObject) or Analysis_ChargrInfo.
	 * purchasesUpdated also reads it to choose consume or acknowledge, so changing it while a
	 * purchase flow is open changes how that purchase is finished.
	 */
	private String SKUType = BillingClient.SkuType.INAPP;

	/* ============================================ */
	private SollaFen_GooglePay_SaveResult SaveResult = null;

	/**
	 * Retry loop. GetData stops it while a request is in flight and Result starts it again.
	 */
	private Runnable_paydata mRunnable_paydata;

	private boolean ISGooglePlay = true;
	private boolean IsunbindService = true;
	private ExecuteTask mTask;
	/**
	 * Verification URL, rebuilt from the billing base URL plus App_Url before each request.
	 */
	private String SYNOK_URL;
	private String base64EncodedPublicKey = null; // base64 公钥

	private BillingClient mBillingClient; // 核心的部分BillingClient
	private static final int RC_REQUEST = 10001;

	/**
	 * Maps purchase token to Purchase. purchasesConsumeParams fills it before consuming or
	 * acknowledging, because the consume listener only gets the token back and server_check needs
	 * the full purchase.
	 */
	private HashMap<String, Purchase> mConsumeMap;
	/**
	 * Set true only by a successful setup and cleared on disconnect; executeServiceRequest
	 * reconnects while it is false.
	 */
	private boolean mIsServiceConnected;
	private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
	private String defaultPropID;

	private SollaFenGooglePaymentListener mSollaFenGooglePaymentListener;

	private SollaFen_GoolePay_GetPropList mSollaFen_GoolePay_GetPropList;

	/**
	 * Formatted price of the last product sent to the purchase flow; it is reported only for live
	 * purchases.
	 */
	private String showPrice;

	/**
	 * SKU prefixes. In the supplement path, a purchase whose first SKU starts with either prefix
	 * goes to sendPreRegisterNet instead of normal consumption.
	 */
	private String preRegisterProductId;
	private String giftGroupProductId;
	private SollaFen_GooglePay_PreRegistration mPreRegistrationNet;

	/** 初始化参数 */
	public void Init() {
		// Startup entry point: reads manifest meta-data, reports init, then connects to Play
		// billing.
		Logs.fi(Log_Tag, "lt_GooglePayInit  start." + "V5.2.0" + "  SDK version " + GooglePay_Ver);
		ApplicationInfo Info = null;
		// GET_META_DATA is needed, or metaData below would not hold the manifest keys.
		try {
			Info = SollaFenDataCollector.getInstance().getmActivity().getPackageManager()
					.getApplicationInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(),
							PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 添加插件初始化日志上报
		HashMap<String, Object> logValue = new HashMap<String, Object>();
		logValue.put("actId","channels_init");
		logValue.put("actName","插件初始化");
		logValue.put("actType","init");
		logValue.put("actTypeName","初始化");
		logValue.put("detail","ltversion: "+GooglePay_Ver + " google_pay:V5.2.0");
		SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("2990","sdk-custom-debug",logValue);

		base64EncodedPublicKey = Info.metaData.getString(App_KEY);
		defaultPropID = Info.metaData.getString(App_Default_PropID);
		preRegisterProductId = Info.metaData.getString(preRegisterProductId_KEY);
		giftGroupProductId = Info.metaData.getString(giftGroupProductId_KEY);

		// Defaults are used when the manifest omits the prefixes, so the startsWith checks in the
		// supplement path never compare against null.
		if(LTSDKUtils.isEmpty(preRegisterProductId)){
			preRegisterProductId = "com.base.platform.pre";
		}

		if(LTSDKUtils.isEmpty(giftGroupProductId)){
			giftGroupProductId = "com.base.platform.giftcode";
		}

		Logs.i(Log_Tag, "lt_GooglePayinit_Google  defaultPropID = " + defaultPropID + " preRegisterProductId:"
				+ preRegisterProductId + " giftGroupProductId:" + giftGroupProductId);

		// Comes last because the query that runs on connect compares purchase SKUs with the
		// prefixes loaded above.
		init_Google();
	}

	/**
	 * Builds the BillingClient with the purchase listener, connects, and once connected looks for
	 * unfinished purchases.
	 */
	private void init_Google() {
		Logs.i(Log_Tag, "lt_GooglePayinit_Google  start. 初始化谷歌支付流程");
		// Created only once, so entries survive a second Init.
		if (mConsumeMap == null)
			mConsumeMap = new HashMap<>();
		// The Billing library builder requires enablePendingPurchases before build;
		// mPurchasesUpdatedListener receives every purchase flow result.
		mBillingClient = BillingClient.newBuilder(SollaFenDataCollector.getInstance().getmActivity())
				.setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
		// On a successful connection, any unconsumed purchases are picked up through the
		// supplement path.
		startServiceConnection(START_SERVICE_TYPE_INIT, new Runnable() {
			@Override
			public void run() {
				Logs.i(Log_Tag, "Setup successful. Querying inventory. 查询补单" );
				queryPurchases();
			}
		});
		// start creates the thread only on its first call; later calls just set the run flag.
		mRunnable_paydata = new Runnable_paydata();
		mRunnable_paydata.start();
	}

	/**
	 * Runs the request at once if connected. Otherwise it reconnects and runs the request only if
	 * setup returns OK; after a failed setup the request is dropped, and only
	 * START_SERVICE_TYPE_PAY reports that failure.
	 */
	private void executeServiceRequest(int StartType, Runnable runnable) {
		if (mIsServiceConnected) {
			runnable.run();
		} else {
			// If billing service was disconnected, we try to reconnect 1 time.
			startServiceConnection(StartType, runnable);
		}
	}

	/**
	 * Public so callers can reconnect directly. Each call registers a new state listener bound to
	 * its own StartType and runnable.
	 */
	public void startServiceConnection(final int StartType, final Runnable executeOnSuccess) {
		Logs.i(Log_Tag, " startServiceConnection  start. 尝试连接谷歌"+" StartType = " + StartType);
		mBillingClient.startConnection(new BillingClientStateListener() {
			@SuppressLint("WrongConstant")
            @Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				Logs.f(Log_Tag, " StartType = " + StartType + "  Setup finished. Response code: "
						+ billingResult.getResponseCode());
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

					// Each successful connection refreshes the product list with the new client
					// (flag false), before the pending request runs.
					SollaFen_GooglePay_GetSkuDetails.getInstance().getGscPropList(false,mBillingClient);
					mIsServiceConnected = true;
					if (executeOnSuccess != null) {
						executeOnSuccess.run();
					}
				}
				// A failed connection during payment must end the flow, or the caller would get no
				// callback; here that becomes fail code 102.
				if (StartType == START_SERVICE_TYPE_PAY) {
					if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
						iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
					}
				}
				// Recorded after executeOnSuccess has run, so code inside that runnable still sees
				// the previous value, which is -1 on the first connection.
				mBillingClientResponseCode = billingResult.getResponseCode();
			}

			@Override
			public void onBillingServiceDisconnected() {
				Logs.f(Log_Tag, " StartType = " + StartType + "onBillingServiceDisconnected() 和谷歌失去连接 ");
				// Only marks the state; the next executeServiceRequest calls
				// startServiceConnection again.
				mIsServiceConnected = false;
			}
		});
	}

	public int getBillingClientResponseCode() {
		return mBillingClientResponseCode;
	}

	/**
	 * Receives the outcome of launchBillingFlow and sends it down the live (non-supplement) path.
	 */
	private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			Logs.fi(Log_Tag, " mPurchasesUpdatedListener  getResponseCode = " + billingResult.getResponseCode()
					+ " msg：" + billingResult.getDebugMessage());
			purchasesUpdated(billingResult.getResponseCode(), purchases);
		}

	};

	/** 设置支付回调 */
	public void setPaymentListener(SollaFenGooglePaymentListener listener) {
		mSollaFenGooglePaymentListener = listener;
	}

	/** 跳转到Google Play商店 */
	public void transferToGooglePlay() {
		// Opens this app's Play Store page through the store app package; any failure, such as no
		// store app installed, is only logged.
		try {
			Uri uri = Uri.parse("market://details?id=" + SollaFenDataCollector.getInstance().getmActivity().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage("com.android.vending");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SollaFenDataCollector.getInstance().getmActivity().startActivity(intent);
		} catch (Exception e) {
			Logs.fi(Log_Tag, "transferToGooglePlay e:" + e.getMessage());
		}

	}

	/** 谷歌充值 */

	public boolean Pay(String skuId) { // 谷歌充值
		// An empty id falls back to SKU, which Pay(JSONObject) or Analysis_ChargrInfo set earlier.
		if(LTSDKUtils.isEmpty(skuId)){
			skuId = SKU;
		}
		Logs.i(Log_Tag, "Pay 购买流程 start skuId： " + skuId+" SKUType:"+SKUType);

		// Records the type for this product so purchasesConsumeParams can look it up by SKU later.
		SollaFen_GooglePay_GetSkuDetails.getInstance().setSkuType(skuId,SKUType);

		// Starts a query for unfinished purchases before the detail lookup. Both calls are
		// asynchronous, so the order of their results is not fixed.
		queryPurchases();
		final String finalSkuId = skuId;
		Runnable queryRequest = new Runnable() {
			public void run() {
				// Looks up a single product of the current SKUType; the first result is used to
				// launch the purchase.
				List<String> skuList = new ArrayList<>();
				skuList.add(finalSkuId);
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				params.setSkusList(skuList).setType(SKUType);
				Logs.i(Log_Tag, " pay 购买流程 "+"启动查询");
				mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
						// Process the result.
						Logs.i(Log_Tag, " Pay billingResult.getResponseCode: " + billingResult.getResponseCode()
								+ " billingResult.getDebugMessage: " + billingResult.getDebugMessage()
								+ " skuDetailsList.size " + skuDetailsList.size());
						// OK with a non-empty list launches the purchase; OK with an empty list
						// (product unknown to Play) gives 102, USER_CANCELED gives 103, and
						// anything else gives 102.
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
								&& skuDetailsList != null) {
							if (skuDetailsList.size() > 0) {
								initiatePurchaseFlow(skuDetailsList.get(0));
							} else {
								iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
							}
						} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
							iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_USER_CANCEL); // 用户中途取消
						} else {
							iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
						}
					}

				});
			}
		};

		executeServiceRequest(START_SERVICE_TYPE_PAY, queryRequest);
		// Always returns true; the real outcome arrives later through iapPayHandler or the
		// listener callbacks.
		return true;
	}

	/**
	 * Stores price data in the charge info, then opens the Play purchase sheet once connected.
	 */
	public void initiatePurchaseFlow(final SkuDetails skuDetails) {

		Logs.i(Log_Tag, " initiatePurchaseFlow  start  启动购买  检查是否连接 ");
		Runnable purchaseFlowRequest = new Runnable() {
			public void run() {
				Logs.i(Log_Tag, "initiatePurchaseFlow 已经检查是否连接，检查完成，购买商品信息 skuDetails = " + skuDetails.toString());
				// Currency code such as "USD" is kept for the server report in server_check.
				SollaFenDataCollector.getInstance().getChargeInfo().setOthercCurrencyType(skuDetails.getPriceCurrencyCode());

				// Micros divided by 10,000 gives hundredths of the currency unit: 4,990,000 micros
				// (4.99) becomes 499, stored as the string "499".
				long PriceMicros = skuDetails.getPriceAmountMicros();
				long Price = PriceMicros / 10_000; // 10000
				String strPrice = Long.toString(Price);
				Logs.fi(Log_Tag, " initiatePurchaseFlow strPrice:" + strPrice);
				SollaFenDataCollector.getInstance().getChargeInfo().setOtherPrice(strPrice);

				showPrice = skuDetails.getPrice();
				Logs.i(Log_Tag, "SollaFen_GooglePay_HookUtil orderid = "
						+ SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
				// The account id holds the user id and the profile id holds the order id;
				// server_check reads the profile id back as developerPayloadid to tie the Play
				// purchase to the order.
				BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
						.setObfuscatedAccountId(SollaFenDataCollector.getInstance().getUserInfo().getUserID())
						.setObfuscatedProfileId(SollaFenDataCollector.getInstance().getChargeInfo().getOrderId()).build();
				Logs.i(Log_Tag, "即将开始支付 biubiubiubiu... ");
				// The result of this call arrives in mPurchasesUpdatedListener, not here.
				mBillingClient.launchBillingFlow(SollaFenDataCollector.getInstance().getmActivity(), purchaseParams);
			}
		};

		executeServiceRequest(START_SERVICE_TYPE_PAY, purchaseFlowRequest);
	}

	/**
	 * Only OK returns true; every listed code and any other code falls to false. It logs every
	 * result, not only errors.
	 */
	public boolean areSubscriptionsSupported() {
		BillingResult response = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);

		Logs.f(Log_Tag, "areSubscriptionsSupported() got an error response: "
				+ response.getResponseCode() + " mes = " + response.getDebugMessage());
		switch (response.getResponseCode()){
			case BillingClient.BillingResponseCode.OK:
				return true;
			case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
			case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
			case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
			case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
			case BillingClient.BillingResponseCode.ERROR:
			case BillingClient.BillingResponseCode.USER_CANCELED:
			case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
			case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
			default:
				return false;
		}
	}

	/** 充值和计费代码点 */

	public boolean Pay(final JSONObject data, final LTOfficialPayWebView show) {// 充值和计费代码点
		// A host dialog, if given, is closed before the purchase starts.
		try {
			if (show != null)
				show.closeDialog();
			// Throws JSONException if google_product_id is missing; the catch then reports fail
			// code -4.
			SKU = data.getString("google_product_id");

			if (data.has("subscribe_goods")) {
				String subscribe_goods = data.getString("subscribe_goods");
				// subscribe_goods equal to "1" selects SUBS; any other value, or no key, selects
				// INAPP.
				if (subscribe_goods != null && subscribe_goods.equals("1")) { // 属于订阅类型
					SKUType = BillingClient.SkuType.SUBS;

				} else {
					SKUType = BillingClient.SkuType.INAPP;
				}
			} else {
				SKUType = BillingClient.SkuType.INAPP;
			}
			// Uses the one-argument Pay, which starts the query and purchase flow asynchronously.
			Pay(SKU);
		} catch (Exception e) {
			e.printStackTrace();
			paymentFailCallback(-4);
		}
		return true;
	}

	/** 查询补单 */

	public void queryPurchases() {
		// Queries in-app purchases, then subscriptions if supported; each list goes to the
		// supplement path through onQueryPurchasesFinished.
		Logs.i(Log_Tag, "queryPurchases start. 查询补单开始 ");
		Runnable queryToExecute = new Runnable() {
			@Override
			public void run() {
				long time = System.currentTimeMillis();
				if (mBillingClient == null) {
					Logs.fi(Log_Tag, " queryPurchases queryToExecute  mBillingClient == null");
					return;
				}
				// Each type has its own listener so the result carries its SKU type to
				// purchasesUpdated_Supplement.
				mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, mPurchasesResponseListener);
				if (areSubscriptionsSupported()) {
					mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, mPurchasesSubsResponseListener);
				}
			}
		};

		executeServiceRequest(START_SERVICE_TYPE_QUERY_PURCHASES, queryToExecute);
	}

	private PurchasesResponseListener mPurchasesResponseListener = new PurchasesResponseListener() {

		@Override
		public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
			onQueryPurchasesFinished(billingResult,list, BillingClient.SkuType.INAPP);
		}
	};

	private PurchasesResponseListener mPurchasesSubsResponseListener = new PurchasesResponseListener() {

		@Override
		public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
			onQueryPurchasesFinished(billingResult,list, BillingClient.SkuType.SUBS);
		}
	};

	/**
	 * Common handler for both purchase queries.
	 */
	private void onQueryPurchasesFinished(BillingResult billingResult,List<Purchase> list,final String skuType) {
		// Have we been disposed of in the meantime? If so, quit.
		if (mBillingClient == null ||  billingResult.getResponseCode()!=0) {
			Logs.i(Log_Tag, "Billing client was null or result code (" + billingResult.getResponseCode()
					+ ") was bad - quitting");
			return;
		}
		Logs.i(Log_Tag, "Query inventory was successful.  skuType:"
				+skuType + " list:"+list.size());

		// Always passes 0, so purchasesUpdated_Supplement takes its OK branch.
		purchasesUpdated_Supplement(0, list,skuType);
	}

	/** purchase 回调 */
	public void purchasesUpdated(int resultCode, List<Purchase> purchases) {
		Logs.i(Log_Tag, " purchasesUpdated start resultCode = " + resultCode);
		switch (resultCode) {
			case BillingClient.BillingResponseCode.OK:
				Logs.i(Log_Tag, " purchasesUpdated() - BillingClient.BillingResponseCode.OK purchases.size = "
						+ purchases.size());

				for (Purchase purchase : purchases) {
					purchasesConsumeParams(purchase, false,SKUType);
				}
				break;

			case BillingClient.BillingResponseCode.USER_CANCELED:
				Logs.i(Log_Tag, " purchasesUpdated() - user cancelled the purchase flow - USER_CANCELED ");
				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_USER_CANCEL); // 用户中途取消
				break;
			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
				Logs.i(Log_Tag, " purchasesUpdated() - user cancelled the purchase flow - ITEM_ALREADY_OWNED ");
				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
				break;
			default:
				Logs.i(Log_Tag, " purchasesUpdated() got unknown resultCode: " + resultCode);

				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
				break;
		}
	}

	/**
	 * Supplement result. Non-OK codes are only logged and produce no user callback.
	 */
	public void purchasesUpdated_Supplement(int resultCode, List<Purchase> purchases,final String skuType) {
		Logs.i(Log_Tag, " purchasesUpdated_Supplement start resultCode = " + resultCode);
		switch (resultCode) {
			case BillingClient.BillingResponseCode.OK:
				Logs.i(Log_Tag, " purchasesUpdated_Supplement() - BillingClient.BillingResponseCode.OK purchases.size():"
						+ (purchases == null ? "0" : purchases.size()));
				for (Purchase purchase : purchases) {
                    // Only the first SKU is used to classify the purchase.
                    String purchaseSku = purchase.getSkus().get(0);
                    // Pre-registration or gift-code purchases go to their own server report, and
                    // are consumed only if that report succeeds.
                    if (purchaseSku.startsWith(preRegisterProductId)||purchaseSku.startsWith(giftGroupProductId)) {
						Logs.i(Log_Tag, " purchasesUpdated_Supplement() - BillingClient.BillingResponseCode.OK 预订或者礼包码兑换, purchase:"+purchase.toString());
						SendDebugLogs(" 预订或者礼包码兑换, purchase:"+purchase.toString());
                        sendPreRegisterNet(purchase,skuType);
                    }else{
						purchasesConsumeParams(purchase, true,skuType);
					}
				}
				break;

			case BillingClient.BillingResponseCode.USER_CANCELED:
				Logs.i(Log_Tag, " purchasesUpdated_Supplement() - user cancelled the purchase flow - USER_CANCELED ");
				break;
			default:
				Logs.i(Log_Tag, " purchasesUpdated_Supplement() got unknown resultCode: " + resultCode);
				break;
		}
	}

	/** 消耗参数 */
	private void purchasesConsumeParams(Purchase purchase, final boolean isSupplement,final String skuType) {

		Logs.i(Log_Tag, " purchasesConsumeParams start purchase = " + purchase.toString()
		+"  isSupplement:"+isSupplement);

		SendDebugLogs("补单回调 skuType:"+skuType+" purchase:"+(purchase==null?"null":purchase.toString())+" 是否是补单:"+isSupplement);

		if (mBillingClient == null) {
			Logs.i(Log_Tag, " purchasesConsumeParams mBillingClient = null ");
			// A missing client fails only the live flow; the supplement path stays silent.
			if (!isSupplement) {
				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
			}
			return;
		}

		// Stored before the asynchronous call so the consume listener can find the Purchase by
		// token. A duplicate token replaces the earlier entry.
		mConsumeMap.put(purchase.getPurchaseToken(), purchase);
		ConsumeParams.Builder consumeParamsBuilder = ConsumeParams.newBuilder();
		consumeParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());

		ConsumeParams consumeParams = consumeParamsBuilder.build();
		final String skuName = purchase.getSkus().get(0);
		// The Play order id goes into the charge info for both paths.
		if (SollaFenDataCollector.getInstance().getChargeInfo() != null)
			SollaFenDataCollector.getInstance().getChargeInfo().setOtherOrderid(purchase.getOrderId());
		// googleskuType falls back to the caller's type but only appears in the logs; the branches
		// below decide on skuType.
		String googleskuType = SollaFen_GooglePay_GetSkuDetails.getInstance().getSkuType(skuName);
		if(LTSDKUtils.isEmpty(googleskuType))googleskuType = skuType;

		AcknowledgePurchaseParams.Builder mAcknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder();
		mAcknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
		AcknowledgePurchaseParams mAcknowledgePurchaseParams = mAcknowledgePurchaseParamsBuilder.build();

		if (!isSupplement) {
			Logs.fi(Log_Tag, " purchasesConsumeParams mConsumeResponseListener 消耗 "+purchase.getSkus()+" googleskuType:"+googleskuType);
			// An already acknowledged subscription gets no acknowledge call, so no server check
			// follows for it.
			if (BillingClient.SkuType.SUBS.equals(skuType)) {
				if (!purchase.isAcknowledged()) {
					mBillingClient.acknowledgePurchase(mAcknowledgePurchaseParams,
							new LTAcknowledgePurchaseResponse(purchase, false,false));
				}
			} else {
				mBillingClient.consumeAsync(consumeParams, mConsumeResponseListener);
			}
		}else {
			Logs.fi(Log_Tag, " purchasesConsumeParams mConsumeResponseListener_Supplement 消耗 "+purchase.getSkus()+" googleskuType:"+googleskuType);
			if (BillingClient.SkuType.SUBS.equals(skuType)) {
				if (!purchase.isAcknowledged()) {
					mBillingClient.acknowledgePurchase(mAcknowledgePurchaseParams,
							new LTAcknowledgePurchaseResponse(purchase, true,false));
				}
			} else {
				mBillingClient.consumeAsync(consumeParams, mConsumeResponseListener_Supplement);
			}
		}

	}

	/** 消耗异步处理 应用接收购买产品的通知之后就可以进行消耗了 */
	private ConsumeResponseListener mConsumeResponseListener = new ConsumeResponseListener() {
		@Override
		public void onConsumeResponse(BillingResult billingResult, final String purchaseToken) {
			Logs.i(Log_Tag, " mConsumeResponseListener start purchase = " + billingResult.getResponseCode() + " messg = "
					+ billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			SendDebugLogs("计费消耗 mConsumeResponseListener start purchase = " + billingResult.getResponseCode() + " messg = "
					+ billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				Logs.fi(Log_Tag, " mConsumeResponseListener 消耗成功  start");
				server_check_Thread(billingResult, purchaseToken, GOOGLE_CALLBACK_FLAG_PAY);
				Logs.fi(Log_Tag, " mConsumeResponseListener 消耗成功  end");
			} else {
				Logs.fi(Log_Tag, "  mConsumeResponseListener 消耗失败 ");
				mConsumeMap.remove(purchaseToken);
				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
			}
		}
	};

	/**
	 * Defers server_check to the main looper, passing the token and flag unchanged.
	 */
	private void server_check_Thread(final BillingResult result,final String purchaseToken,final int flag) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				server_check(result,purchaseToken,flag);
			}
		});
	}

	/**
	 * Supplement consume result. OK leads to a server check with flag 0; failure still sends FAIL,
	 * so the user callback receives 102.
	 */
	private ConsumeResponseListener mConsumeResponseListener_Supplement = new ConsumeResponseListener() {
		@Override
		public void onConsumeResponse(BillingResult billingResult, final String purchaseToken) {
			Logs.i(Log_Tag, " mConsumeResponseListener_Supplement start purchase = " + billingResult.getResponseCode()
					+ " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			SendDebugLogs("计费消耗补单 mConsumeResponseListener_Supplement start purchase = " + billingResult.getResponseCode()
					+ " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				Logs.fi(Log_Tag, " mConsumeResponseListener_Supplement 消耗成功 start");
				server_check_Thread(billingResult, purchaseToken, GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT);
				Logs.fi(Log_Tag, " mConsumeResponseListener_Supplement 消耗成功 end");
			} else {
				Logs.fi(Log_Tag, " mConsumeResponseListener_Supplement 消耗失败 ");
				mConsumeMap.remove(purchaseToken);
				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
			}
		}
	};

	/**
	 * Consume result for pre-registration or gift-code purchases; it only logs, with no server
	 * check or callback.
	 */
	private ConsumeResponseListener mConsumeResponseListener_pre = new ConsumeResponseListener() {
		@Override
		public void onConsumeResponse(BillingResult billingResult, final String purchaseToken) {
			Logs.i(Log_Tag, " mConsumeResponseListener_pre start purchase = " + billingResult.getResponseCode()
					+ " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				Logs.fi(Log_Tag, " mConsumeResponseListener_pre 消耗成功 start");
				SendDebugLogs("预订&礼包码 消耗 mConsumeResponseListener_pre 消耗成功 purchase = " + billingResult.getResponseCode()
						+ " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			} else {
				Logs.fi(Log_Tag, " mConsumeResponseListener_pre 消耗失败 ");
				SendDebugLogs("预订&礼包码 消耗 mConsumeResponseListener_pre 消耗失败 purchase = " + billingResult.getResponseCode()
						+ " messg = " + billingResult.getDebugMessage() + " purchaseToken = " + purchaseToken);
			}
		}
	};

	/**
	 * Runs on the main looper and turns message codes into callbacks. An unknown code also gives
	 * 102.
	 */
	Handler iapPayHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == IAP_PAYHANDLER_FLAG_SUCCESS) {
				Logs.i(Log_Tag, "iapPayHandler == 支付成功  启动查询");
				// 直接进入支付成功回调界面
				PaymentSuccessCallback();
			} else if (msg.what == IAP_PAYHANDLER_FLAG_FAIL) {
				Logs.i(Log_Tag, "iapPayHandler == 支付失败 ");
				// 调用支付失败回调接口
				paymentFailCallback(102);
			} else if (msg.what == IAP_PAYHANDLER_FLAG_ORDER_SUCCESS) {
				Logs.i(Log_Tag, "iapPayHandler == 下单成功 ");
				PaymentOrderSuccess();
			} else if (msg.what == IAP_PAYHANDLER_FLAG_USER_CANCEL) {
				paymentFailCallback(103);
			} else {
				Logs.i(Log_Tag, "iapPayHandler == 支付失败  异常失败 ");
				paymentFailCallback(102);
			}
		}
	};

	/**
	 * Reports a pre-registration or gift-code purchase and finishes it only after the report
	 * succeeds. On failure the purchase stays unfinished, so a later queryPurchases sends it
	 * again.
	 */
	private void sendPreRegisterNet(final Purchase purchase,final String skuType) {

		Logs.i(Log_Tag, "lt_GooglePay 发送预订信息到服务端 开启服务器验证  sendPreRegisterNet = " + purchase.toString());
		if(mPreRegistrationNet == null){
			mPreRegistrationNet = new SollaFen_GooglePay_PreRegistration(SollaFenDataCollector.getInstance().getmActivity());
		}
		// Type "1" means pre-registration and "2" means gift code; "1" is kept if neither prefix
		// matches.
		String type = "1";
		String purchaseSku = purchase.getSkus().get(0);
		if (purchaseSku.startsWith(preRegisterProductId)) {
			type = "1";
		}else if(purchaseSku.startsWith(giftGroupProductId)){
			type = "2";
		}

		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("result", purchase.getPurchaseState());
			dataJson.put("other_ssid", purchase.getOrderId());
			// The SKU list is sent in its toString form, for example "[sku_a]".
			dataJson.put("goodid", purchase.getSkus().toString());
			dataJson.put("purchase_Info", purchase.getOriginalJson());
			dataJson.put("purchase_sign", purchase.getSignature());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SendDebugLogs(" 上报预订或者兑换码数据 PreRegistration :" + dataJson.toString());
		mPreRegistrationNet.PreRegistration(type,dataJson.toString(),new SollaFen_GooglePay_PreRegistration.LTPreRegistration_Net_callback() {
            @Override
            public void Fail(String code,String msg) {
                Logs.i(Log_Tag,"lt_GooglePay sendPreRegisterNet mPreRegistrationNet Fail reset= "+code + " msg:"+msg);
				SendDebugLogs(" sendPreRegisterNet mPreRegistrationNet Fail reset= "+code + " msg:"+msg);
            }

            @Override
            public void Success(String code,String msg) {
				Logs.i(Log_Tag,"lt_GooglePay sendPreRegisterNet mPreRegistrationNet  Success  reset= "+code + " msg:"+msg);
				SendDebugLogs(" sendPreRegisterNet mPreRegistrationNet  Success  reset=  :"+code + " msg:"+msg);

				// isPre true tells the acknowledge callback to skip the server check.
				if (BillingClient.SkuType.SUBS.equals(skuType)) {
					if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams.Builder mAcknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                        mAcknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                        AcknowledgePurchaseParams mAcknowledgePurchaseParams = mAcknowledgePurchaseParamsBuilder.build();
						mBillingClient.acknowledgePurchase(mAcknowledgePurchaseParams,
								new LTAcknowledgePurchaseResponse(purchase, false,true));
					}
				} else {
					ConsumeParams.Builder consumeParamsBuilder = ConsumeParams.newBuilder();
					consumeParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
					ConsumeParams consumeParams = consumeParamsBuilder.build();
					mBillingClient.consumeAsync(consumeParams, mConsumeResponseListener_pre);
				}
            }
        });
	}

	/**
	 * 充值验证：保存购买结果到本地，并通知服务器验证
	 **/
	private void server_check(BillingResult result,String purchaseToken,final int flag) {

		Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check  开启服务器验证  purchaseToken = " + purchaseToken+" flag = "+flag);
		// An unknown token ends the check silently with no callback.
		Purchase purchase = mConsumeMap.get(purchaseToken);
		if (purchase == null) {
			Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check  开启服务器验证  purchase = null 没有支付的详细信息 ");
			return;
		}

		// 提交服务器数据
		String developerPayloadid = purchase.getAccountIdentifiers().getObfuscatedProfileId();

		Logs.i(Log_Tag, "lt_GooglePay 开启服务器验证  developerPayloadid =  " + developerPayloadid);

		// Only the live flow shows the loading view (the callback methods stop it) and falls back
		// to the current order id.
		if(flag == GOOGLE_CALLBACK_FLAG_PAY){
            LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                    LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_loading"),false);

			if (LTSDKUtils.isEmpty(developerPayloadid) && SollaFenDataCollector.getInstance().getChargeInfo() != null) {
				developerPayloadid = SollaFenDataCollector.getInstance().getChargeInfo().getOrderId();
			}
		}

		// Example: order "o1", Play order "p1", state 1, SKUs [a] gives "o1|p1|1|[a]|null", which
		// is then hashed to MD5 as the sign.
		String SignMd5Str = developerPayloadid + "|" + purchase.getOrderId() + "|" + purchase.getPurchaseState() + "|"
				+ purchase.getSkus().toString() + "|null";
		Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check  开启服务器验证  SignMd5Str =  " + SignMd5Str);
		String Sign = LTMD5Utils.Create_MD5(SignMd5Str);

		// The record is saved before the URL check below, so it stays on disk for the retry thread
		// even if this request is never sent.
		SaveResult = new SollaFen_GooglePay_SaveResult();
		SaveResult.setGoodid(purchase.getSkus().toString());
		SaveResult.setOther_ssid(purchase.getOrderId());
		SaveResult.setPurchase_Info(purchase.getOriginalJson());
		SaveResult.setPurchase_sign(purchase.getSignature());
		SaveResult.setResult(Integer.toString(purchase.getPurchaseState()));
		SaveResult.setSign(Sign);
		SaveResult.setssid(developerPayloadid);
		SaveResult.setSynok_url(SYNOK_URL);

		// Price fields start empty and are filled only for the live flow, since a supplement
		// purchase may belong to an order other than the current charge info.
		SaveResult.setPrice("");
		SaveResult.setCurrency("");
		SaveResult.setShowPrice("");


		if(flag == GOOGLE_CALLBACK_FLAG_PAY&&SollaFenDataCollector.getInstance().getChargeInfo()!=null){
			SaveResult.setPrice(SollaFenDataCollector.getInstance().getChargeInfo().getOtherPrice());
			SaveResult.setCurrency(SollaFenDataCollector.getInstance().getChargeInfo().getOthercCurrencyType());
			SaveResult.setShowPrice(showPrice);
		}

		if (SaveResult != null) {
			Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check 保存到本地数据库 SaveResult =  " + SaveResult);
			SollaFen_GooglePay_SaveResult.save(SollaFenDataCollector.getInstance().getmActivity(), SaveResult);
		}

		// The base URL comes from the network init data, then from the initBillingUrl config; with
		// neither, the check reports 102.
		if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())) { // 切换端口用地址
			Logs.f(Log_Tag, "lt_GooglePay 支付流程 server_check 服务器地址 为null ");
			String BillingUrl = LTSDKUtils.getCfgValue("initBillingUrl");
			if (LTSDKUtils.isEmpty(BillingUrl)) {
				iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
				return;
			}
			SYNOK_URL = BillingUrl + App_Url;
		} else {
			SYNOK_URL = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + App_Url;
		}

		JSONObject data = new JSONObject();
		try {
			data.put("ssid", developerPayloadid);
			data.put("result", purchase.getPurchaseState());
			data.put("other_ssid", purchase.getOrderId());
			data.put("goodid", purchase.getSkus().toString());
			data.put("sign", Sign);
			data.put("purchase_Info", purchase.getOriginalJson());
			data.put("purchase_sign", purchase.getSignature());
			data.put("originalActualCost", SaveResult.getPrice());
			data.put("originalCurrencyType", SaveResult.getCurrency());
			data.put("showPrice", SaveResult.getShowPrice());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logs.i(Log_Tag, "lt_GooglePay 支付流程 server_check 通知服务器验证 data = " + data.toString());
		// A fresh key per request encrypts the payload with DES; the key itself is encrypted with
		// the default key, and both travel as the jsonStr and dk form fields.
		String key = LTSDKUtils.CreateSecretKey();
		String dataEn = LTCreateSecret.EncryptByDESFromStringKey(data.toString(), key);
		String keyEn = LTSDKUtils.EncryptByDESFromdefKey(key);

		mTask = new ExecuteTask();
		// Argument order must match GetData: URL, body, flag, Play order id, order id.
		mTask.execute(SYNOK_URL, "jsonStr=" + dataEn + "&dk=" + keyEn,String.valueOf(flag),
				purchase.getOrderId(),developerPayloadid);
	}

	public void Destroyed() {
	}

	/**
	 * 应用层，需要根据各应用的参数来解析data,并从中获取支付信息
	 * 
	 * @return 解析成功返回true
	 **/

	public boolean Analysis_ChargrInfo(JSONObject data) { // 返回充值固定类
		Logs.i(Log_Tag, "Analysis_ChargrInfo  data = " + data);
		try {
			SKU = data.getString("google_product_id");
			if (data.has("subscribe_goods")) {
				String subscribe_goods = data.getString("subscribe_goods");
				if (subscribe_goods != null && subscribe_goods.equals("1")) { // 属于订阅类型
					SKUType = BillingClient.SkuType.SUBS;
				} else {
					SKUType = BillingClient.SkuType.INAPP;
				}
			} else {
				SKUType = BillingClient.SkuType.INAPP;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 在暂停和退出时候调用,返回是否停止整个activity <br>
	 * 
	 * @return true.代表退出整个层级<br>
	 *         false.在本层循环<br>
	 **/

	public boolean Action_Pause() { // 在暂停和退出时候调用，判断是否退出
		// Always false.
		return false;
	}

	public void onStart() {
		Logs.i(Log_Tag, " onStart  start ");
	}

	public void onResume() {
		Logs.i(Log_Tag, " onResume  start ");
	}

	public void onPause() {
		Logs.i(Log_Tag, " onPause  start ");
	}

	public void onStop() {
		Logs.i(Log_Tag, " onStop  start ");
	}

	public void onRestart() {
		Logs.i(Log_Tag, " onRestart  start ");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Logs.i(Log_Tag, " onConfigurationChanged  start ");
	}

	public void onDestroy() {
		Logs.i(Log_Tag, " onDestroy  start ");
	}

	/**
	 * Only logs. Billing results arrive through mPurchasesUpdatedListener, not through activity
	 * results.
	 */
	public void onActivityResultPay(int requestCode, int resultCode, Intent data) {
		Logs.i(Log_Tag, " onActivityResultPay  requestCode = " + requestCode + " resultCode = " + resultCode);
		if (data != null && !LTSDKUtils.isEmpty(data.toString()))
			return;
		Logs.i(Log_Tag, "onActivityResultPay null");

	}

	/**
	 * Runs GetData on a background thread and hands its JSON to Result on the main thread, unless
	 * the task was cancelled.
	 */
	private class ExecuteTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return GetData(params[0], params[1],params[2],params[3],params[4]); // 传地址
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(String result) {
			if (isCancelled()) { // 检查一下当前任务是否取消，如果取消，就不执行了。
				return;
			}
			Result(result);
		}
	}


	/**
	 * Sends one verification request and wraps the reply with the flag and both ids, so Result
	 * knows which record and which callback path it belongs to.
	 */
	private String GetData(String url, String data ,String flag,String orderId,String ssid) {
		// Stops the retry loop while this request is in flight; Result starts it again.
		mRunnable_paydata.stop();
		JSONObject mapres = new JSONObject();
		String res = null;
		LTHttpGoHttp go_http = null;
		try {
			SendDebugLogs("googleplay send http orderId ="+(ssid==null?"NULL":ssid)+", google_orderId = "+(orderId==null?"NULL":orderId));
			Logs.i(Log_Tag, " data:" + data);
			go_http = new LTHttpGoHttp(SollaFenDataCollector.getInstance().getmActivity());
			res = go_http.Get_HttpString(url, data, false, true,SollaFenDataCollector.getInstance().getNetHeader(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mapres.put("flag", flag);
			mapres.put("ssid", orderId);
			mapres.put("zenmelin_ssid", ssid);
			// A null response becomes an empty string. A non-JSON response throws, so "res" is
			// left out and Result sees no data.
			mapres.put("res", res == null ? "" : new JSONObject(res));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mapres.toString();
	}

	/**
	 * Reads the wrapped reply and restarts the retry loop. Here "ssid" holds the Play order id and
	 * "zenmelin_ssid" holds the order id.
	 */
	private void Result(String json) {
		Logs.i(Log_Tag, " Result json =  " + json);
		JSONObject data = null;
		String ssid = null;
		String flag = "0";
		String zenmelin_ssid = null;
		try {
			JSONObject mapres = new JSONObject(json);
			 flag = mapres.getString("flag");
			 ssid = mapres.getString("ssid");
			zenmelin_ssid = mapres.getString("zenmelin_ssid");
			if (mapres.has("res")) {
				String resJsondata = mapres.getString("res");
				if (!LTSDKUtils.isEmpty(resJsondata)) {
					data = new JSONObject(resJsondata);
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		SendDebugLogs("googleplay Result orderId ="+(zenmelin_ssid==null?"NULL":zenmelin_ssid)+", google_orderId"
				+(ssid==null?"NULL":ssid)+", data ="+(data == null?"NULL":data.toString()));
		mRunnable_paydata.start();
		Logs.i(Log_Tag, "Result  data = " + data);
		// With no reply body, only flag "1" reports 102; the saved record is kept for the retry
		// thread.
		if (data == null) {
			if(flag.equals("1")) {
				paymentFailCallback(102);
			}
			return;
		}
		String result = null;
		try {
			result = data.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// "OK" reports success for flag "1" and deletes the record by Play order id. "fail"
		// reports 102 and deletes it. Any other result reports 102 for flag "1" and keeps the
		// record for a retry.
		if (result != null && result.equals("OK")) { // 与服务器交易完成后的这个记录要清除
			/** 充值成功回调 */
				SaveResult = null;
				if(flag.equals("1")) { //支付成功
					if (SollaFenDataCollector.getInstance().getChargeInfo() != null) {
						SollaFenDataCollector.getInstance().getChargeInfo().setOtherOrderid(ssid); // 更新其他订单
						PaymentSuccessCallback();
					} else {
						PaymentSuccessCallback();
					}
				}
			SollaFen_GooglePay_SaveResult.delete(SollaFenDataCollector.getInstance().getmActivity(),ssid);
		} else if (result != null && result.equals("fail")) {
			if(flag.equals("1"))
				paymentFailCallback(102);
			SollaFen_GooglePay_SaveResult.delete(SollaFenDataCollector.getInstance().getmActivity(),ssid);
		} else { //服务器断了，其他原因失败
			if(flag.equals("1"))
				paymentFailCallback(102);
		}
	}

	/** 这是个应用自定义接口 */

	public String Channel_Spreads(String... data) {
		if (data[0].equals("SkuDetails")) {
			getGscPropList();
		} else if (data[0].equals("getPayCurrency")) {
			// Gets currency information for the default product from the manifest.
			SollaFen_GooglePay_GetSkuDetails.getInstance().getPayCurrency(mBillingClient,getDefSkuInfo());
		}else if(data[0].equals("transferToGooglePlay")){
			transferToGooglePlay();
		}
		return null;

	}

	private String getDefSkuInfo() {
		return defaultPropID;
	}
	/************************************ 回调 ***************************************************************/
	private void paymentFailCallback(int code) {
		LTLoading.stop_Loading();
		if (mSollaFenGooglePaymentListener != null) {
			mSollaFenGooglePaymentListener.SollaFenSDKPayCallBack(code, "", "");
		} else {
			SollaFenUnionCallBack.PaymentFail(code); // 充值失败
		}
	}

	/**
	 * Code 11 with prop id and order id. If the charge info is null, the union callback is used
	 * even when a listener is set.
	 */
	private void PaymentSuccessCallback() {
		LTLoading.stop_Loading();
		if (mSollaFenGooglePaymentListener != null && SollaFenDataCollector.getInstance().getChargeInfo() != null) {
			mSollaFenGooglePaymentListener.SollaFenSDKPayCallBack(11,
					SollaFenDataCollector.getInstance().getChargeInfo().getPropId(),
					SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
		} else {
			SollaFenUnionCallBack.PaymentSuccess(); // 充值成功
		}
	}

	/**
	 * Same routing as the success callback, with code 16 for an order created.
	 */
	private void PaymentOrderSuccess() {
		LTLoading.stop_Loading();
		if (mSollaFenGooglePaymentListener != null && SollaFenDataCollector.getInstance().getChargeInfo() != null) {
			mSollaFenGooglePaymentListener.SollaFenSDKPayCallBack(16,
					SollaFenDataCollector.getInstance().getChargeInfo().getPropId(),
					SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
		} else {
			SollaFenUnionCallBack.PaymentOrderSuccess(); // 下单成功
		}
	}
/**********************************************************************************************/
	
	
	
	class Runnable_paydata implements Runnable {
		private Thread mThread = null;
		private boolean run = false;

		@Override
		public void run() {
			Logs.i(Log_Tag, "Runnable_paydata run = " + run);
			// 线程一直运行，是否发起请求由 run 在 net_run 中决定
			while (true) {
				try {
					Thread.sleep(30000);
					net_run();
					Thread.sleep(2 * 60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Sets run and creates the thread on the first call only.
		 */
		public void start() {
			Logs.i(Log_Tag, "Runnable_paydata start");
			run = true;
			if (mThread == null) {
				mThread = new Thread(this);
				mThread.start();
			}
		}

		public void stop() {
			Logs.i(Log_Tag, " Runnable_paydata stop");
			run = false;
		}

		/**
		 * Posts one saved record with flag 0, so no user callback fires. When no record is left it
		 * stops itself; Result starts the loop again after each reply, so sending continues until
		 * the store is empty.
		 */
		private void net_run() {
			Logs.i(Log_Tag, "Runnable_paydata net_run  run = " + run);
			if (!run)
				return;
			Logs.i(Log_Tag, "Runnable_paydata net_run  url  = " + SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl());
			if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())) {
				String BillingUrl = LTSDKUtils.getCfgValue("initBillingUrl");
				if (LTSDKUtils.isEmpty(BillingUrl))
					return;
				SYNOK_URL = BillingUrl + App_Url;
			} else {
				SYNOK_URL = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + App_Url;
			}
			Logs.i(Log_Tag, "Runnable_paydata net_run  SYNOK_URL  = " + SYNOK_URL);
			SollaFen_GooglePay_SaveResult SaveResult = SollaFen_GooglePay_SaveResult
					.getSaveResult(SollaFenDataCollector.getInstance().getmActivity());
			if (SaveResult != null) {
				Logs.i(Log_Tag, "Runnable_paydata net_run  SaveResult  != null ");
				JSONObject data = new JSONObject();
				try {
					data.put("ssid", SaveResult.getssid());
					data.put("result", SaveResult.getResult());
					data.put("other_ssid", SaveResult.getOther_ssid());
					data.put("goodid", SaveResult.getGoodid());
					data.put("sign", SaveResult.getSign());
					data.put("purchase_Info", SaveResult.getPurchase_Info());
					data.put("purchase_sign", SaveResult.getPurchase_sign());
					data.put("originalActualCost", SaveResult.getPrice());
					data.put("originalCurrencyType", SaveResult.getCurrency());
					data.put("showPrice", SaveResult.getShowPrice());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Logs.i(Log_Tag, " Runnable_paydata 发起请求 biu biu biu biu biu biu... ");
				String key = LTSDKUtils.CreateSecretKey();
				String dataEn = LTCreateSecret.EncryptByDESFromStringKey(data.toString(), key);
				String keyEn = LTSDKUtils.EncryptByDESFromdefKey(key);
				mTask = new ExecuteTask();
				mTask.execute(SYNOK_URL, "jsonStr=" + dataEn + "&dk=" + keyEn,String.valueOf(GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT),
						SaveResult.getOther_ssid(),SaveResult.getssid());
			} else {
				Logs.i(Log_Tag, "Runnable_paydata net_run  SaveResult  === null 没有数据了！ 暂停检查！ ");
				// Refers to the outer field, which is this same instance, since init_Google
				// creates only one.
				mRunnable_paydata.stop();
			}
		}
	}
	
	/*********************************** 商品信息 开始********************************************/

	private void getGscPropList() {
		SollaFen_GooglePay_GetSkuDetails.getInstance().getGscPropList(true,mBillingClient);
	}

	/**
	 * Acknowledge callback for subscriptions. It starts a server check whatever the response code
	 * is, unless isPre is set.
	 */
	class LTAcknowledgePurchaseResponse implements AcknowledgePurchaseResponseListener {
		Purchase mPurchase;
		boolean Supplement;
		boolean isPre = false;//是否为预订
		public LTAcknowledgePurchaseResponse(Purchase purchase, boolean isSupplement,boolean pre) {
			mPurchase = purchase;
			Supplement = isSupplement;
			isPre = pre;
		}

		@Override
		public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
			Logs.i(Log_Tag, " mAcknowledgePurchaseResponseListener code:" + billingResult.getResponseCode()+ "  DebugMessage: "
					+billingResult.getDebugMessage());

			Logs.i(Log_Tag, " mAcknowledgePurchaseResponseListener purchaseToken:" + mPurchase.getPurchaseToken()
					+ "  Supplement: " + Supplement);
			SendDebugLogs("确认交易回调 purchaseToken = " + mPurchase.getPurchaseToken()
					+ "  Supplement: " + Supplement+" 是否是预订&兑换码:"+isPre+" billingResult code:"+billingResult.getResponseCode()+" debugmsg:"+billingResult.getDebugMessage());
			if(!isPre) {
				if (Supplement) {
					server_check_Thread(billingResult, mPurchase.getPurchaseToken(), GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT);
				} else {
					server_check_Thread(billingResult, mPurchase.getPurchaseToken(), GOOGLE_CALLBACK_FLAG_PAY);
				}
			}
		}
	}


	/*********************************** 商品信息 结束********************************************/
	public static void SendDebugLogs(String logs){
		HashMap<String,Object> logValue = new HashMap<String, Object>();
		logValue.put("actId","google_pay");
		logValue.put("actName","谷歌支付");
		logValue.put("actType","google_pay");
		logValue.put("actTypeName","谷歌支付");

		logValue.put("detail","ltversion: "+GooglePay_Ver + " logs:"+logs);
		SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("2990","sdk-custom-debug",logValue);
	}

}
