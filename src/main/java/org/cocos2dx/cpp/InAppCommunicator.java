/*
 * Drives Google Play in-app billing through the bound IInAppBillingService using version 3 calls,
 * with an IabHelper set up alongside it. The order is setActivity, then any addNoConsume calls,
 * then bindInApp. When helper setup finishes, AlreadyPurchaseItems consumes each owned item except
 * the registered non-consumables, whose product IDs it records in buyItems. Buy launches the
 * purchase flow with request code 1001, and buyCallBack takes the returned intent, reports the
 * product to native code and re-runs the owned-items pass. onDestroy disposes the helper and
 * unbinds the service.
 */
package org.cocos2dx.cpp;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.inapp.inapp.IabHelper;
import com.inapp.inapp.IabResult;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppCommunicator {
	static AppActivity mActivity = null;
	static IabHelper mHelper = null;
	/**
	 * Product IDs that must stay owned, compared exactly against each purchase's productId.
	 */
	static Vector<String> nocs;
	/**
	 * A semicolon-terminated list: kept items a and b give "a;b;". The list is rebuilt on each
	 * owned-items pass.
	 */
	static String buyItems = "";
	static int item_count = 0;

	static IInAppBillingService mService;

	public static ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Turns the binder into the billing interface used by every purchase, consume and
			// query call below.
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	static IabHelper getHelper() {
		return mHelper;
	}

	static void setActivity(AppActivity activity) {
		mActivity = activity;
		nocs = new Vector<String>();
	}

	static void addNoConsume(String key) {
		nocs.addElement(key);
	}

	static native void buySuccess(String pid, String dataToCrypt);

	static native void buyFail();

	public static void bindInApp(final String key) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent serviceIntent = new Intent(
						"com.android.vending.billing.InAppBillingService.BIND");
				serviceIntent.setPackage("com.android.vending");
				mActivity.bindService(serviceIntent, mServiceConn, Service.BIND_AUTO_CREATE);
				mHelper = new IabHelper(mActivity, key);
				mHelper.enableDebugLogging(true);
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {
							Log.v("inapp", "fail");
						}
						// Runs even when setup fails, because the owned-items pass uses mService
						// rather than the helper.
						AlreadyPurchaseItems();
					}
				});
			}
		});
	}

	public static void AlreadyPurchaseItems() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so that items kept from an earlier pass are not listed twice.
				buyItems = "";
				try {
					Bundle ownedItems = mService.getPurchases(3, mActivity.getPackageName(), "inapp",
							null);

					int response = ownedItems.getInt("RESPONSE_CODE");
					// 0 is the billing success code. Any other code leaves buyItems empty.
					if (response == 0) {
						ArrayList<String> purchaseDataList = ownedItems
								.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						String[] tokens = new String[purchaseDataList.size()];
						for (int i = 0; i < purchaseDataList.size(); i++) {

							String purchaseData = purchaseDataList.get(i);

							JSONObject jo = new JSONObject(purchaseData);

							// check is no consume
							boolean is_no_consume = false;
							for (int index = 0; index < nocs.size(); index++) {
								if (jo.getString("productId").equals(nocs.elementAt(index))) {
									is_no_consume = true;

									// 소비되지 않았다면 리스트에 추가
									buyItems += jo.getString("productId");
									buyItems += ";";

									break;
								}
							}

							// Each owned product not registered through addNoConsume is consumed,
							// so it can be bought again.
							if (false == is_no_consume) {
								tokens[i] = jo.getString("purchaseToken");
								Log.v("inapp", "Play consume : " + tokens[i]);

								mService.consumePurchase(3, mActivity.getPackageName(),
										tokens[i]);

							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static String getBuyKeyArray() {
		return buyItems;
	}

	public static void Buy(final String key) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle buyIntentBundle = mService
							.getBuyIntent(3, mActivity.getPackageName(), key, "inapp", "buy");
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					// When the bundle carries no buy intent, native code is told the purchase
					// failed. Exceptions are only logged and send no callback.
					if (pendingIntent != null) {
						mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001,
								new Intent(), 0, 0, 0);
					} else {
						Log.v("inapp", "fail");
						buyFail();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	public static void buyCallBack(int requestCode, int resultCode, Intent data)
			throws JSONException {
		int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

		// 구글결제후 성공시 콜백
		JSONObject json_data = new JSONObject(purchaseData);

		// The forwarded JSON holds packageName, productId and the purchase token under the key
		// token, and it becomes buySuccess's second argument.
		JSONObject sendParam = new JSONObject();
		sendParam.put("packageName", json_data.getString("packageName"));
		sendParam.put("productId", json_data.getString("productId"));
		sendParam.put("token", json_data.getString("purchaseToken"));

		// 결제성공
		buySuccess(json_data.getString("productId"), sendParam.toString());
		// Re-running the owned-items pass consumes the new purchase unless it is registered as
		// non-consumable, and refreshes buyItems.
		AlreadyPurchaseItems();
	}

	public static void onDestroy() {
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
		// mService is set to null only by the disconnect callback, so this unbinds whenever a
		// connection was made and not lost.
		if (mService != null) {
			mActivity.unbindService(mServiceConn);
		}
	}

}
