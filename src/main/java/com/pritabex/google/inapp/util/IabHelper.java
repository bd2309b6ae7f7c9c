/*
 * Wraps the in-app billing service, API version 3, behind callbacks. startSetup binds the service
 * and sets mSetupDone only when in-app billing is supported, and checkService guards every later
 * remote call on that flag. Inventory queries and consumption each run on a new thread and post
 * their result to the main looper. launchPurchaseFlow starts the purchase screen, and
 * handleActivityResult, called from the activity, matches the request code and finishes the
 * purchase. Purchases are accepted only when their signature verifies against the app's public
 * key, and errors reach listeners as IabResult codes, not exceptions.
 */
package com.pritabex.google.inapp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * 스토어의 인앱 결제 서비스(billing API 3)를 쓰는 도우미.
 * 서비스에 연결(startSetup)하고, 상품/구매를 조회하고(queryInventoryAsync), 구매를 띄우고(launchPurchaseFlow,
 * handleActivityResult), 소비한다(consumeAsync). 구매는 앱의 공개키로 서명을 확인한 것만 받는다.
 * 결과는 UI 스레드의 리스너로 돌려준다.
 */
public class IabHelper {
	/**
	 * Response codes returned by the billing service. They index BILLING_DESC directly, where
	 * index 2 has no constant and reads Unknown.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/**
	 * Codes made by the helper itself count down from -1000, so they stay apart from service
	 * codes. getResponseDesc finds their text by their distance below IABHELPER_ERROR_BASE.
	 */
	public static final int IABHELPER_ERROR_BASE = -1000;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;

	public static final String ITEM_TYPE_INAPP = "inapp";

	private static final String[] BILLING_DESC = { "OK", "User Canceled", "Unknown", "Billing Unavailable", "Item unavailable",
			"Developer Error", "Error", "Item Already Owned", "Item not owned" };
	private static final String[] HELPER_DESC = { "0:OK", "-1001:Remote exception during initialization", "-1002:Bad response received",
			"-1003:Purchase signature verification failed", "-1004:Send intent failed", "-1005:User cancelled",
			"-1006:Unknown purchase response", "-1007:Missing token", "-1008:Unknown error" };

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	private Context mContext;
	private String mSignatureBase64;
	private boolean mDebugLog = false;
	private boolean mSetupDone = false;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Bound to the main looper, so results from the background threads reach listeners on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Saved by launchPurchaseFlow and read by handleActivityResult to recognise its own result. A
	 * new launch overwrites both values, so only one purchase can be pending.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// The application context is kept instead of the caller's, so the helper holds no
		// reference to an activity.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	private void logDebug(String msg) {
		if (mDebugLog) Log.d("IabHelper", msg);
	}

	/**
	 * The listener is called either at once, when the service cannot be found or bound, or later
	 * from onServiceConnected once the binding is made.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					if (mService == null) {
						result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
					} else {
						// Setup counts as done only when the service answers OK for in-app items.
						// Any other response leaves mSetupDone false, and later calls then fail in
						// checkService with BILLING_UNAVAILABLE.
						int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
						mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
						result = new IabResult(response, mSetupDone ? "Setup successful." : "Error checking for billing v3 support.");
					}
				} catch (Exception e) {
					// Any exception from the remote isBillingSupported call is reported as
					// IABHELPER_REMOTE_EXCEPTION.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				logDebug(result.toString());
				if (listener != null) listener.onIabSetupFinished(result);
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Limiting the intent to the store package makes the bind reach only that package's
		// service.
		serviceIntent.setPackage("com.android.vending");
		List<?> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
		// Binding is tried only when a matching service is installed. If none is, or bindService
		// refuses, the connection is dropped so dispose does not try to unbind it.
		if (services == null || services.isEmpty() || !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			if (listener != null)
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/**
	 * Can be called more than once because unbinding errors are swallowed. All state is reset, so
	 * setup must be run again before further use.
	 */
	public void dispose() {
		if (mServiceConn != null) {
			try {
				mContext.unbindService(mServiceConn);
			} catch (Exception e) {
			}
		}
		mSetupDone = false;
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	/**
	 * querySkuDetails takes effect only with a non-empty moreSkus list. Each call starts its own
	 * thread, and when the query fails the listener runs on the main thread with a null inventory.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				Inventory inv = null;
				try {
					inv = queryInventory(querySkuDetails, moreSkus);
				} catch (IabException e) {
					result = e.result;
				}
				final IabResult fResult = result;
				final Inventory fInv = inv;
				mHandler.post(new Runnable() {
					public void run() {
						if (listener != null) listener.onQueryInventoryFinished(fResult, fInv);
					}
				});
			}
		}).start();
	}

	/**
	 * Runs on the worker thread and reports every failure as an IabException; the caller hands its
	 * result to the listener.
	 */
	private Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		IInAppBillingService service = checkService();
		Inventory inv = new Inventory();
		try {
			// The null continuation token asks for the first page of owned items, and no further
			// pages are fetched.
			Bundle owned = service.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = getResponseCode(owned);
			if (response != BILLING_RESPONSE_RESULT_OK)
				throw new IabException(new IabResult(response, response, "Error refreshing inventory (querying owned items)."));
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> sigs = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			for (int i = 0; data != null && i < data.size(); i++) {
				// Data and signatures are paired by index. A missing signature becomes the empty
				// string, which verifyPurchase rejects, so that purchase is left out of the
				// inventory.
				String sig = sigs != null && i < sigs.size() ? sigs.get(i) : "";
				if (verifyPurchase(data.get(i), sig))
					inv.addPurchase(new Purchase(data.get(i), sig));
			}
			// Details are fetched only for the SKUs the caller names; owned SKUs are not added to
			// the query.
			if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
				Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
				Bundle details = service.getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
				response = getResponseCode(details);
				if (response != BILLING_RESPONSE_RESULT_OK)
					throw new IabException(new IabResult(response, response, "Error refreshing inventory (querying prices of items)."));
				ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
				for (int i = 0; list != null && i < list.size(); i++)
					inv.addSkuDetails(new SkuDetails(list.get(i)));
			}
		} catch (IabException e) {
			throw e;
		} catch (Exception e) {
			// Catches remote exceptions and JSON errors from Purchase and SkuDetails alike.
			throw new IabException(new IabResult(IABHELPER_BAD_RESPONSE, "Error refreshing inventory."));
		}
		return inv;
	}

	/**
	 * On success the listener is kept and called later by handleActivityResult. On every failure
	 * it is called at once with a null purchase.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		try {
			IInAppBillingService service = checkService();
			Bundle buyIntentBundle = service.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				result = new IabResult(response, response, "Unable to buy item");
			} else {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// Stored before the screen is started; handleActivityResult compares the incoming
				// result against these values.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		} catch (IabException e) {
			result = e.result;
		} catch (Exception e) {
			result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
		}
		if (listener != null) listener.onIabPurchaseFinished(result, null);
	}

	/**
	 * launchPurchaseFlow 가 띄운 구매 화면의 결과를 처리한다. 이 요청이 아니면 false.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, or results arriving when no purchase is pending, are
		// left to the caller.
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before any callback, so each purchase reports only once; a repeated result with
		// the same code returns false.
		mPurchaseListener = null;

		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		Object oCode = data.getExtras() != null ? data.getExtras().get("RESPONSE_CODE") : null;
		// A missing RESPONSE_CODE extra counts as OK.
		int responseCode = oCode == null ? BILLING_RESPONSE_RESULT_OK : ((Number) oCode).intValue();
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

		// Both the activity result and the billing response must be OK. A purchase is then passed
		// on only when data and signature are present, the signature verifies, and Purchase can
		// parse the JSON.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || dataSignature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
			} else if (!verifyPurchase(purchaseData, dataSignature)) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
			} else {
				try {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData, dataSignature));
				} catch (Exception e) {
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				}
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, responseCode, "Problem purchashing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, responseCode, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * An empty or missing token is reported as IABHELPER_MISSING_TOKEN without calling the
	 * service. The listener gets the same purchase object back on the main thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					IInAppBillingService service = checkService();
					String token = purchase.getToken();
					if (token == null || token.length() == 0) {
						result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
					} else {
						int response = service.consumePurchase(3, mContext.getPackageName(), token);
						result = new IabResult(response, response, response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
					}
				} catch (IabException e) {
					result = e.result;
				} catch (Exception e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
				}
				final IabResult fResult = result;
				mHandler.post(new Runnable() {
					public void run() {
						if (listener != null) listener.onConsumeFinished(purchase, fResult);
					}
				});
			}
		}).start();
	}

	/**
	 * Helper codes map by their distance below -1000: -1003 gives index 3, "-1003:Purchase
	 * signature verification failed", and -1000 itself gives index 0, "0:OK". Service codes index
	 * BILLING_DESC directly, so 9 gives "9:Unknown" and -5 gives "-5:Unknown".
	 */
	public static String getResponseDesc(int code) {
		if (code <= IABHELPER_ERROR_BASE) {
			int index = IABHELPER_ERROR_BASE - code;
			if (index >= 0 && index < HELPER_DESC.length) return HELPER_DESC[index];
			return String.valueOf(code) + ":Unknown IAB Helper Error";
		}
		if (code < 0 || code >= BILLING_DESC.length)
			return String.valueOf(code) + ":Unknown";
		return BILLING_DESC[code];
	}

	/**
	 * Every remote call goes through this check, so nothing reaches the service before a
	 * successful setup or after dispose.
	 */
	private IInAppBillingService checkService() throws IabException {
		if (!mSetupDone || mService == null)
			throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up."));
		return mService;
	}

	private static int getResponseCode(Bundle b) {
		// A missing bundle or a missing code counts as OK; a value of any type other than Number
		// becomes IABHELPER_BAD_RESPONSE.
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Number) return ((Number) o).intValue();
		return IABHELPER_BAD_RESPONSE;
	}

	/** 구매 데이터의 서명을 앱의 공개키(Base64, X.509)로 확인한다 (SHA1withRSA). */
	private boolean verifyPurchase(String signedData, String signature) {
		try {
			// Without a key or a signature the purchase is rejected before any cryptography runs,
			// and any decode or key error also returns false.
			if (mSignatureBase64 == null || mSignatureBase64.length() == 0 || signature == null || signature.length() == 0)
				return false;
			// The key is decoded and rebuilt on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the UTF-8 bytes of the purchase JSON exactly as received, so
			// the original string must be passed, not a re-serialized one.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Carries an IabResult out of the helper's internal calls; its message is the result's
	 * message.
	 */
	private static class IabException extends Exception {
		final IabResult result;

		IabException(IabResult r) {
			super(r.getMessage());
			result = r;
		}
	}
}
